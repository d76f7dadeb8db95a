package unnamed;

/** Applies changes to the node tree, as collectParam sees it. */
public interface NodeApplier extends ComposeRecord {
}
