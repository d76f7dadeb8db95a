package unnamed;

/** Makes the value transform to use in a context. */
public interface TransformProvider {
    /**
     * Called once per context it is asked for.
     */
    ValueTransform createTransform(TransformContext context);
}
