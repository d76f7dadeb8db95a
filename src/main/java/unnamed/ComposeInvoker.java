package unnamed;

/** Interpolation helper. */
public final class ComposeInvoker {
    private ComposeInvoker() {
    }

    /** The value fraction of the way from start to stop. */
    public static float lerp(float start, float stop, float fraction) {
        // Fraction is not clamped: for example, lerp(0, 10, 1.5) = 15.
        return start + (stop - start) * fraction;
    }

    /** A width and height packed in one long, width in the high 32 bits. */
    public static long pack(int width, int height) {
        return PackedCoordinates.pack(width, height);
    }
}
