package unnamed;

import java.util.concurrent.Executor;

/**
 * Delivers a sink's events to its listener on the listener's executor; positionReset is set when
 * the position went back to 0.
 */
public final class SinkHandler {
    public final Executor executor;
    public final PlaybackStateSource listener;
    /**
     * This stays false until a caller sets it. Nothing here clears it.
     */
    public boolean positionReset;

    public SinkHandler(Executor executor, PlaybackStateSource listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
