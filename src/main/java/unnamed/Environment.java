package unnamed;

/** Applies changes to the node tree, as layout sees it. */
public interface Environment extends NodeApplier {
}
