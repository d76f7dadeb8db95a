/*
 * Extractor that switches on type. Types 0 and 1 forward every call to an ImageSampleExtractor.
 * Type 2 wraps a FormatWrapper instead: it accepts any input, publishes one unseekable track whose
 * format is the wrapped one with an unknown text MIME type, and then skips all input without
 * emitting samples.
 */
package unnamed;

import androidx.media3.common.MimeTypes;
import androidx.media3.extractor.SeekMap;

import java.io.IOException;

public final class ImageExtractor implements Extractor {
    /**
     * Holds an ImageSampleExtractor for types 0 and 1 and a FormatWrapper for type 2; the casts
     * below rely on this pairing.
     */
    public final Object delegate;
    public final int type;

    public ImageExtractor(FormatWrapper formatWrapper) {
        this.type = 2;
        this.delegate = formatWrapper;
    }

    private final void clearPending() {
    }

    private final void flushPending() {
    }

    private final void onSeekRange(long j, long j2) {
    }

    private final void resetState() {
    }

    /**
     * Type 1 builds a PNG sample extractor; any other value builds a BMP one.
     */
    public ImageExtractor(int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.delegate = new ImageSampleExtractor(35152, 2, "image/png");
                return;
            default:
                this.delegate = new ImageSampleExtractor(16973, 2, "image/bmp");
                return;
        }
    }

    @Override
    public final void init(WritableTrack writableTrack) {
        switch (this.type) {
            case 0:
                ((ImageSampleExtractor) this.delegate).init(writableTrack);
                return;
            case 1:
                ((ImageSampleExtractor) this.delegate).init(writableTrack);
                return;
            default:
                // Declares a single track, marks the stream unseekable and ends track registration
                // before the format is emitted on that track.
                StreamTracker track = writableTrack.track(0, 3);
                writableTrack.setSeekMap(new SeekMap.Unseekable(-9223372036854775807L));
                writableTrack.endTracks();
                FormatWrapper formatWrapper = (FormatWrapper) this.delegate;
                FormatBuilder formatBuilder = formatWrapper.buildUpon();
                // Copies the wrapped format and replaces only the sample MIME type, keeping the
                // original codecs string.
                formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType("text/x-unknown");
                formatBuilder.codecs = formatWrapper.codecs;
                track.format(new FormatWrapper(formatBuilder));
                return;
        }
    }

    @Override
    public final void release() {
        // Release does no work for any type.
        int type = this.type;
    }

    @Override
    public final void seek(long j, long j2) {
        switch (this.type) {
            case 0:
                ((ImageSampleExtractor) this.delegate).seek(j, j2);
                return;
            case 1:
                ((ImageSampleExtractor) this.delegate).seek(j, j2);
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean sniff(ReadableSource readableSource) throws IOException {
        switch (this.type) {
            case 0:
                return ((ImageSampleExtractor) this.delegate).sniff(readableSource);
            case 1:
                return ((ImageSampleExtractor) this.delegate).sniff(readableSource);
            default:
                // Type 2 claims any input without reading it.
                return true;
        }
    }

    @Override
    public final int read(ReadableSource readableSource, SeekPosition seekPosition) throws IOException {
        switch (this.type) {
            case 0:
                return ((ImageSampleExtractor) this.delegate).read(readableSource, seekPosition);
            case 1:
                return ((ImageSampleExtractor) this.delegate).read(readableSource, seekPosition);
            default:
                // Skips as much as possible in one call and returns 0 while data remains; once
                // skip reports -1 (end of input), read returns -1.
                return ((DefaultReadableSource) readableSource).skip(Integer.MAX_VALUE) != -1 ? 0 : -1;
        }
    }
}
