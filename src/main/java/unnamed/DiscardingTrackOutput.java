/*
 * Wraps a track sink and routes sample data either to that sink or to a private discard buffer,
 * depending on an atomically held mode. Format and sample-offset calls always reach the sink,
 * whatever the mode. When the mode is DISCARD_AFTER_NEXT_SAMPLE_METADATA, the next sampleMetadata
 * call is still written to the sink. The sink is then reset and the mode becomes DISCARDING, so
 * later sample data lands in the discard buffer.
 */
package unnamed;

import androidx.media3.extractor.TrackOutput;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public final class DiscardingTrackOutput implements StreamTracker {
    /**
     * delegate and sink are the same object given to the constructor, one typed as the interface
     * and one as the concrete sink.
     */
    public final StreamTracker delegate;
    public final StreamTrackerImpl discardBuffer;
    public final AtomicReference<DiscardMode> discardState;
    public final TrackOutputSink sink;

    public DiscardingTrackOutput(TrackOutputSink trackOutputSink) {
        this.delegate = trackOutputSink;
        this.sink = trackOutputSink;
        this.discardBuffer = new StreamTrackerImpl();
        this.discardState = new AtomicReference<>(DiscardMode.PASS_THROUGH);
    }

    public final StreamTracker activeOutput() {
        // Chooses the target per call, so a mode change takes effect from the next write onward.
        return this.discardState.get() == DiscardMode.DISCARDING ? this.discardBuffer : this.sink;
    }

    @Override
    public void format(FormatWrapper formatWrapper) {
        // Formats always reach the real sink, even while sample data is being discarded.
        this.delegate.format(formatWrapper);
    }

    @Override
    public int consumeSampleData(ByteReader byteReader, int i, boolean z) throws IOException {
        return activeOutput().consumeSampleData(byteReader, i, z);
    }

    @Override
    public int readSampleData(ByteReader byteReader, int i, boolean z) throws IOException {
        return activeOutput().readSampleData(byteReader, i, z);
    }

    @Override
    public void sampleData(BitReader bitReader, int i, int i2) {
        activeOutput().sampleData(bitReader, i, i2);
    }

    @Override
    public void sampleMetadata(long j, int i, int i2, int i3, TrackOutput.CryptoData cryptoData) {
        // Metadata goes to the current output before the mode is checked, so the sample it closes
        // still reaches the sink before the reset.
        activeOutput().sampleMetadata(j, i, i2, i3, cryptoData);
        AtomicReference<DiscardMode> state = this.discardState;
        if (state.get() == DiscardMode.DISCARD_AFTER_NEXT_SAMPLE_METADATA) {
            this.sink.reset(false);
            state.set(DiscardMode.DISCARDING);
        }
    }

    @Override
    public void setSampleOffsetUs(long j) {
        this.delegate.setSampleOffsetUs(j);
    }

    @Override
    public void vstreamWrite(int i, BitReader bitReader) {
        activeOutput().vstreamWrite(i, bitReader);
    }
}
