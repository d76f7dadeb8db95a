package unnamed;

/** Transforms a value within a transform scope. */
public interface ValueTransformer {
    /**
     * The scope is passed along with every value.
     */
    Object applyTransform(TransformScope scope, Object value);
}
