package unnamed;

/** A chunk sample stream as its wrappers see it: the position it has read to. */
public class ChunkSampleStreamHost {
    public long position;

    public TrackOutputSink[] sampleQueues = new TrackOutputSink[0];
    public boolean loadingFinished;
    public LoadRetryPolicy loadErrorHandlingPolicy = new LoadRetryPolicy();
    public int dataType;
    public LoginCallback loader;
    /** The position a pending reset seeks to; Long.MIN_VALUE + 1 (unset) when none is pending. */
    public long pendingResetPositionUs = -9223372036854775807L;
    /** The tracks a read is under way on. */
    public boolean[] preparedTracks = new boolean[0];

    public boolean isPendingReset() {
        return pendingResetPositionUs != -9223372036854775807L;
    }

    /** Marks the track as being read. */
    public void prepareTrack(int track) {
        // The array grows just enough to fit. For example, track 4 on a length-2 array gives
        // length 5, and the new entries start false.
        if (track >= preparedTracks.length) {
            preparedTracks = java.util.Arrays.copyOf(preparedTracks, track + 1);
        }
        preparedTracks[track] = true;
    }

    /** Ends the read prepareTrack marked. */
    public void releaseTrack(int track) {
        // Releasing an index the array never reached does nothing.
        if (track < preparedTracks.length) {
            preparedTracks[track] = false;
        }
    }
}
