package unnamed;

/** The node a child belongs to. */
public interface ParentNode {
}
