package unnamed;

/** What a value transform belongs to. */
public interface TransformOwner {
}
