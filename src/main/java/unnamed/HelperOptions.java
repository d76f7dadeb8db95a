package unnamed;

/** Options an AppHelper is built from; such helpers take no kind-specific role. */
public final class HelperOptions {
    /**
     * The helper's name, the only option it carries.
     */
    public final String name;

    public HelperOptions(String name) {
        this.name = name;
    }
}
