package unnamed;

/** The parameters a recorded change is applied with. */
public interface ComposeScope {
    int getInt(int index);

    Object getObject(int index);

    /**
     * Children are read from the object parameters, with the same index.
     */
    default Object getChild(int index) {
        return getObject(index);
    }
}
