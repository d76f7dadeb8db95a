/*
 * Continuation whose position is read from the wrapped stream's position field on every call
 * rather than stored.
 */
package unnamed;

public final class PositionWrapper extends ContinuationBase {
    public final ChunkSampleStreamHost source;

    public PositionWrapper(ChunkSampleStreamHost chunkSampleStream, FrameCallback frameCallback) {
        super(frameCallback);
        this.source = chunkSampleStream;
    }

    @Override
    public final long getPosition() {
        return this.source.position;
    }
}
