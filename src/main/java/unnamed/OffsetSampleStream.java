/*
 * Forwards every call to the wrapped sample stream and converts times between that stream's
 * timeline and one shifted by offsetUs: sample reads add the offset, skip positions subtract it.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.SampleStream;

import java.io.IOException;

/** Wraps a sample stream whose times are shifted by offsetUs: samples read get it added. */
public final class OffsetSampleStream implements SampleStream {
    public final SampleStream sampleStream;
    public final long offsetUs;

    public OffsetSampleStream(SampleStream sampleStream, long offsetUs) {
        this.sampleStream = sampleStream;
        this.offsetUs = offsetUs;
    }

    @Override
    public boolean isReady() {
        return this.sampleStream.isReady();
    }

    @Override
    public void maybeThrowError() throws IOException {
        this.sampleStream.maybeThrowError();
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        int result = this.sampleStream.readData(formatHolder, buffer, readFlags);
        // Only a read that filled the buffer carries a sample time; format reads and nothing-read
        // results pass through untouched.
        if (result == C.RESULT_BUFFER_READ) {
            buffer.timeUs += this.offsetUs;
        }
        return result;
    }

    @Override
    public int skipData(long positionUs) {
        // The position arrives on the shifted timeline, so it is moved back before the inner
        // stream sees it: with offsetUs 1,000,000, skipping to 1,500,000 asks the inner stream for
        // 500,000.
        return this.sampleStream.skipData(positionUs - this.offsetUs);
    }
}
