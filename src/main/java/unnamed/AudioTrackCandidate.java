package unnamed;

/** An audio track rated for selection: whether the renderer handles it, and its support level. */
public final class AudioTrackCandidate {
    public final FormatWrapper format;
    public final boolean isSupported;
    public final int score;

    public AudioTrackCandidate(int supportFlags, FormatWrapper format) {
        this.format = format;
        // Only support level 4 in the low three bits counts as supported. For example, flags 0x14
        // give score 4 and supported.
        this.isSupported = (supportFlags & 7) == 4;
        this.score = supportFlags & 7;
    }
}
