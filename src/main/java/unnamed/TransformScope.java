package unnamed;

/** The scope a value transform runs in. */
public interface TransformScope {
}
