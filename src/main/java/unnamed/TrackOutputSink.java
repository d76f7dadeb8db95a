package unnamed;

import androidx.media3.extractor.TrackOutput;

/** A track output that queues the samples written to it; reset drops what it holds. */
public abstract class TrackOutputSink implements StreamTracker {
    /** Drops the queued samples, and the upstream format too when resetUpstreamFormat is set. */
    public abstract void reset(boolean resetUpstreamFormat);

    public DecryptionSession drmSession;
    /** Read and write positions, relative to the first sample still held. */
    public int readIndex;
    public int writeIndex;
    /** The absolute index of the first sample still held. */
    public int absoluteStartIndex;
    /** Where the first held sample sits in the circular arrays below. */
    public int relativeFirstIndex;
    /**
     * The starting size of the circular arrays below, which all share it.
     */
    public int capacity = 1000;
    /** The absolute index reading stops at, and its limit; -1 when unset. */
    public int endIndex = -1;
    public int endIndexLimit = -1;
    public long[] timesUs = new long[capacity];
    public int[] flags = new int[capacity];
    public long[] offsets = new long[capacity];
    public int[] sizes = new int[capacity];
    public TrackOutput.CryptoData[] cryptoDatas = new TrackOutput.CryptoData[capacity];
    public long largestQueuedTimestampUs = Long.MIN_VALUE;
    /** Whether the last sample of the stream has been queued. */
    public boolean endOfStream;
    public final FormatSpans formatHistory = new FormatSpans();
    public FormatWrapper downstreamFormat;
    public FormatWrapper pendingFormat;
    public final SampleExtras extrasHolder = new SampleExtras();
    public final SampleDataReader reader = new SampleDataReader();

    /** Whether a sample or format can be read, or the stream has ended. */
    public synchronized boolean isReady(boolean loadingFinished) {
        // Nothing unread: ready only at the end, or when a new format waits to be handed on.
        if (readIndex == writeIndex) {
            return loadingFinished || endOfStream || (pendingFormat != null && pendingFormat != downstreamFormat);
        }
        // A format change must be read before the next sample, whatever the state of its keys.
        if (formatHistory.valueAt(absoluteStartIndex + readIndex).format != downstreamFormat) {
            return true;
        }
        return isBufferReady(toBufferIndex(readIndex));
    }

    /** The slot in the circular arrays of the sample offset places after the first held one. */
    public int toBufferIndex(int offset) {
        int index = relativeFirstIndex + offset;
        // Wraps only once, so offset must stay below capacity: 990 + 15 in 1000 slots gives slot
        // 5.
        return index < capacity ? index : index - capacity;
    }

    /**
     * How many of length samples from bufferIndex lie before the last one (a key frame when
     * keyframe is set) at or before timeUs; -1 when there is none.
     */
    public int countSamplesBefore(int bufferIndex, int length, long timeUs, boolean keyframe) {
        int count = -1;
        int index = bufferIndex;
        // Stops at the first sample after timeUs, and an exact match ends the search. E.g. times
        // 0, 10, 20, 30 with timeUs 25 give 2.
        for (int i = 0; i < length && timesUs[index] <= timeUs; i++) {
            if (!keyframe || (flags[index] & 1) != 0) {
                count = i;
                if (timesUs[index] == timeUs) {
                    break;
                }
            }
            index++;
            if (index == capacity) {
                index = 0;
            }
        }
        return count;
    }

    /** Whether the sample can be read: no session, a session with its keys, or a clear sample it may play. */
    public boolean isBufferReady(int bufferIndex) {
        return drmSession == null || drmSession.getState() == 4 || ((flags[bufferIndex] & 1073741824) == 0 && drmSession.playClearSamplesWithoutKeys());
    }

    /** Hands the format downstream, with the decryption session. */
    public void setFormat(FormatWrapper format, FormatInput formatHolder) {
        formatHolder.format = format;
        formatHolder.drmSession = drmSession;
        // Recorded so isReady no longer reports this format as a change.
        downstreamFormat = format;
    }
}
