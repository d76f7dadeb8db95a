package unnamed;

/** On the GL thread: the producing stage gets back a frame its consumer has finished with (kind 0). */
public final class FrameQueueTask implements Runnable {
    public final LoginCallback chain;
    public final int kind;
    public final TextureFrame frame;

    public FrameQueueTask(LoginCallback chain, int kind, TextureFrame frame) {
        this.chain = chain;
        this.kind = kind;
        this.frame = frame;
    }

    /**
     * The kind is not read. Every run gives the frame back to the chain's producing stage.
     */
    @Override
    public void run() {
        ((ShaderStage) chain.subject).releaseOutputFrame(frame);
    }
}
