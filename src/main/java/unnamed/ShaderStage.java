package unnamed;

/** One GL shader stage of a frame-processing chain: it takes input frames and draws them. */
public interface ShaderStage {
    void queueInputFrame(GlObjectsSource objectsSource, TextureFrame frame, long presentationTimeUs);

    void signalEndOfCurrentInputStream();
}
