package unnamed;

/** What a shader stage tells the stage feeding it. */
public interface FrameInputListener {
    /**
     * The stage can take another input frame.
     */
    void onReadyForInput();

    /** The stage is done with an input frame. */
    void enqueueFrame(TextureFrame frame);

    /**
     * Pending frames are dropped and the stage starts over.
     */
    void onFlush();
}
