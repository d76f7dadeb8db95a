package unnamed;

/** What a shader stage tells the stage it feeds. */
public interface FrameOutputListener {
    /**
     * A frame ready for the next stage, with its presentation time in microseconds.
     */
    void onFrameAvailable(TextureFrame frame, long presentationTimeUs);

    void onEndOfStream();
}
