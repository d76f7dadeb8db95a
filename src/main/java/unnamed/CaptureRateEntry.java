package unnamed;

/** Metadata entry giving the frame rate a video was captured at. */
public final class CaptureRateEntry {
    /**
     * Frames per second, a float since capture rates may be fractional.
     */
    public final float rate;

    public CaptureRateEntry(float rate) {
        this.rate = rate;
    }
}
