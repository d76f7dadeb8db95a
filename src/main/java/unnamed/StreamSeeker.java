package unnamed;

import androidx.media3.extractor.SeekMap;

/** Seek map of a stream that also maps byte positions back to times. */
public interface StreamSeeker extends SeekMap {
    /** The time of the sample at or before the byte position. */
    long getAdjustedSeekUs(long position);

    /** The byte position where the stream's data ends. */
    long getEndTimeUs();

    /** The average bitrate of the stream, or C.RATE_UNSET_INT if unknown. */
    int getPeriodCount();

    /** The byte position where the stream's data starts. */
    long getStartTimeUs();
}
