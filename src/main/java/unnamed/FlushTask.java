package unnamed;

/** On the GL thread: flushes a shader stage (kind 0). */
public final class FlushTask implements Runnable {
    public final ShaderStage stage;
    public final int kind;

    public FlushTask(ShaderStage stage, int kind) {
        this.stage = stage;
        this.kind = kind;
    }

    /**
     * kind is not read, so run always flushes; this must run on the GL thread.
     */
    @Override
    public void run() {
        stage.flush();
    }
}
