package unnamed;

import androidx.media3.common.Format;

/** What a media session has done so far: bytes loaded, duration, loads finished, last format and error, state. */
public final class StreamStats {
    public long loadedBytes;
    /**
     * -1 until a duration is set; reset puts it back to -1.
     */
    public long durationMs = -1L;
    public int finishedLoads;
    public Format lastFormat;
    public int lastTrackType;
    public LoadError lastError;
    /** 0 idle, 1 completed, 6 restarting. */
    public int state;

    public void addProgress(long bytes) {
        loadedBytes += bytes;
    }

    public void setDuration(long durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * lastTrackType is left as it is.
     */
    public void reset() {
        loadedBytes = 0L;
        durationMs = -1L;
        finishedLoads = 0;
        lastFormat = null;
        lastError = null;
        state = 0;
    }

    /** A copy, safe to hand to listeners while this one keeps changing. */
    public StreamStats snapshot() {
        StreamStats copy = new StreamStats();
        copy.loadedBytes = loadedBytes;
        copy.durationMs = durationMs;
        copy.finishedLoads = finishedLoads;
        // The format and error objects are shared with the copy by reference; only the fields
        // themselves are copied.
        copy.lastFormat = lastFormat;
        copy.lastTrackType = lastTrackType;
        copy.lastError = lastError;
        copy.state = state;
        return copy;
    }
}
