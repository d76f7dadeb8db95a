package unnamed;

/** A text range: start in the high 32 bits, end in the low 32 bits. */
public final class IJ0 {
    public final long a;

    public IJ0(long a) {
        this.a = a;
    }
}
