package unnamed;

/** One row of the permissions onboarding screen: icon, title, description and the permissions it asks for. */
public final class PermissionRow {
    public final int iconRes;
    public final int titleRes;
    public final int descriptionRes;
    public final String[] permissions;

    /**
     * An explicit array is stored by reference, so later changes to it show here. No permissions
     * gives an empty array.
     */
    public PermissionRow(int iconRes, int titleRes, int descriptionRes, String... permissions) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.permissions = permissions;
    }
}
