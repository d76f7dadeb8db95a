package unnamed;

/** Packs a width and height into one long. */
public final class SizePacking {
    private SizePacking() {
    }

    /** width in the high and height in the low 32 bits. */
    public static long pack(int width, int height) {
        // For example, 1920 by 1080 packs to 0x0000078000000438.
        return MathUtils.pack(width, height);
    }
}
