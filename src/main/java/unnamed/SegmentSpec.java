package unnamed;

/** One active segment of a progress indicator: its start and end fractions, colour and gap size. */
public final class SegmentSpec {
    /**
     * Fractions of the track, e.g. 0.25 to 0.5 covers its second quarter.
     */
    public float start;
    public float end;
    public int color;
    public int size;
}
