package unnamed;

/**
 * The crash reporter's access to the current session's attributes.
 */
public final class WorkSpecDao {
    public final AttributeHolder attributes;

    public WorkSpecDao(AttributeHolder attributes) {
        // Keeps a reference to attributes, so later changes to the holder show through.
        this.attributes = attributes;
    }
}
