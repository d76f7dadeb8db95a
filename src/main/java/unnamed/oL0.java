package unnamed;

import androidx.media3.extractor.SeekMap;

/** Seek map whose seek points can be asked for one track (trackId -1: every track). */
public interface oL0 extends SeekMap {
    boolean d();

    SeekPoints f(long timeUs);

    long h();

    /**
     * Pass -1 as trackId for every track. getSeekPoints uses f, not this.
     */
    SeekPoints i(long timeUs, int trackId);

    /**
     * The SeekMap methods forward to d, h and f.
     */
    @Override
    default boolean isSeekable() {
        return d();
    }

    @Override
    default long getDurationUs() {
        return h();
    }

    @Override
    default SeekPoints getSeekPoints(long timeUs) {
        return f(timeUs);
    }
}
