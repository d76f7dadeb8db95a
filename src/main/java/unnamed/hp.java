package unnamed;

/** The parameters of a recorded change. */
public final class hp {
    public final Object[] objects;

    public hp(Object[] objects) {
        this.objects = objects;
    }

    /** The object parameter at this offset. */
    public Object d(int offset) {
        // offset must lie within objects, or ArrayIndexOutOfBoundsException is thrown.
        return objects[offset];
    }
}
