package unnamed;

/** Something that gives access to a node of the UI tree. */
public interface NodeHandle {
}
