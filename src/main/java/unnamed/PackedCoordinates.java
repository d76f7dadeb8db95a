package unnamed;

/** An x, y pair packed in one long: x in the high and y in the low 32 bits. */
public final class PackedCoordinates {
    public static long pack(int x, int y) {
        // y is masked so that a negative y does not fill x's bits with ones.
        return ((long) x << 32) | (y & 0xffffffffL);
    }
}
