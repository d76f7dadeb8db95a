package unnamed;

/** Lays children out by a style key. */
public interface StyleResolver {
}
