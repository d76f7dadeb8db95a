package unnamed;

/** A loaded resource held while in use: its type, its size in bytes, the value, and its release. */
public interface HeldResource {
    /**
     * The class of the value that get returns.
     */
    Class getType();

    Object get();

    int getSize();

    void release();
}
