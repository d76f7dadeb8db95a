package unnamed;

/**
 * Holds shared transforms; has no instances.
 */
public final class ValueTransforms {
    /** The transform shared by all users that keep values as they are. */
    public static final ValueTransform SHARED = value -> value;

    private ValueTransforms() {
    }
}
