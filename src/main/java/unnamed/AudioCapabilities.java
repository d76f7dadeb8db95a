package unnamed;

/** The audio encodings and channel count the device's output takes; DEFAULT is stereo PCM. */
public final class AudioCapabilities {
    public static final AudioCapabilities DEFAULT = new AudioCapabilities(new int[]{2}, 8);

    /**
     * The array is kept as passed, not copied, so changing it later changes these capabilities.
     */
    public final int[] encodings;
    public final int maxChannelCount;

    public AudioCapabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }
}
