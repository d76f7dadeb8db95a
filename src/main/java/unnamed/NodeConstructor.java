package unnamed;

/** Creates the node a composer emits. */
public interface NodeConstructor {
    Object create();
}
