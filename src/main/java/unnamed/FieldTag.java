package unnamed;

/** The number a field is written under in the binary encoding. */
public final class FieldTag {
    public final int tag;

    public FieldTag(int tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        // Equal tags make equal objects, and the tag itself is the hash code.
        return o instanceof FieldTag && ((FieldTag) o).tag == tag;
    }

    @Override
    public int hashCode() {
        return tag;
    }

    @Override
    public String toString() {
        return "FieldTag(" + tag + ")";
    }
}
