package unnamed;

/** The attribute a remembered default value is kept for. */
public interface Key {
}
