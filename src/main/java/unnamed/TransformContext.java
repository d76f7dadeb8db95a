package unnamed;

/** Where a transform is asked for: the type of the values it will see. */
public final class TransformContext {
    /**
     * The class of the values the transform will be given.
     */
    public final Class<?> valueType;

    public TransformContext(Class<?> valueType) {
        this.valueType = valueType;
    }
}
