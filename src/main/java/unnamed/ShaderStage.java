package unnamed;

/** One GL shader stage of a frame-processing chain: it takes input frames and draws them. */
public interface ShaderStage {
    /**
     * presentationTimeUs is the frame's presentation time in microseconds.
     */
    void queueInputFrame(GlObjectsSource objectsSource, TextureFrame frame, long presentationTimeUs);

    /**
     * Ends only the current input stream.
     */
    void signalEndOfCurrentInputStream();

    /** Drops the frames in flight, e.g. after a seek. */
    void flush();

    /** The next stage is done with a frame this stage produced, so its texture can be reused. */
    void releaseOutputFrame(TextureFrame frame);
}
