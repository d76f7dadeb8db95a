package unnamed;

/** Applies changes to the tree that a composition builds. */
public interface r8 {
}
