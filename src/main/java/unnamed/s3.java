package unnamed;

/** Marks a group in the slot table; its location follows the group when the table changes. */
public final class s3 {
    /**
     * Mutable because the table moves it; read it when needed rather than keeping a copy.
     */
    public int location;

    public s3(int location) {
        this.location = location;
    }
}
