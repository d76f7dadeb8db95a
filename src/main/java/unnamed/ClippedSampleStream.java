/*
 * Wraps another SampleFeed so that it delivers only samples inside a ClippedPeriod's window. While
 * the period is blocked, reads and skips return nothing-read and isReady is false. In pass-through
 * mode, samples go straight through and only formats are clipped. Otherwise, the first buffer at
 * or past endUs is replaced by one end-of-stream buffer. After that, sentEndOfStream makes every
 * later read return the same flag without touching the inner stream.
 */
package unnamed;

import androidx.media3.exoplayer.FormatHolder;

public final class ClippedSampleStream implements SampleFeed {

  private static final int RESULT_NOTHING_READ = -3;
  private static final int RESULT_BUFFER_READ = -4;
  private static final int RESULT_FORMAT_READ = -5;
  private static final int FLAG_END_OF_STREAM = 4;
  private static final long TIME_UNSET = -9223372036854775807L;
  private static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

  public final ClippedPeriod period;

  public final SampleFeed stream;

  /**
   * Set once the clip end is reached; nothing in this class resets it.
   */
  public boolean sentEndOfStream;
  public final boolean useFlagMask;

  public ClippedSampleStream(ClippedPeriod period, SampleFeed stream, boolean useFlagMask) {
    this.period = period;
    this.stream = stream;
    this.useFlagMask = useFlagMask;
  }

  @Override
  public final boolean isReady() {
    return !period.isBlocked() && stream.isReady();
  }

  @Override
  public final void maybeThrowError() {
    stream.maybeThrowError();
  }

  @Override
  public final int readData(
      FormatHolder formatHolder, InputBuffer buffer, int readFlags) {
    if (period.isBlocked()) {
      return RESULT_NOTHING_READ;
    }
    if (period.passThrough) {
      int result = stream.readData(formatHolder, buffer, readFlags);
      if (result == RESULT_FORMAT_READ) {
        ClippedPeriod.clipFormat(formatHolder, period.startUs, period.endUs);
        return RESULT_FORMAT_READ;
      }
      return result;
    }
    if (sentEndOfStream) {
      buffer.flags = FLAG_END_OF_STREAM;
      return RESULT_BUFFER_READ;
    }
    // Captured before the inner read and used only by the end check below.
    long largestQueuedPts = period.getLargestQueuedTimestamp();
    int result = stream.readData(formatHolder, buffer, readFlags);
    // Any result other than nothing-read clears a pending seek position.
    if (period.pendingSeekUs != TIME_UNSET && result != RESULT_NOTHING_READ) {
      period.pendingSeekUs = TIME_UNSET;
    }
    if (result == RESULT_FORMAT_READ) {
      ClippedPeriod.clipFormat(formatHolder, period.startUs, period.endUs);
      return RESULT_FORMAT_READ;
    }
    long endUs = period.endUs;

    // Past the clip end, report a single end-of-stream buffer instead.
    if (endUs != TIME_END_OF_SOURCE
        && ((result == RESULT_BUFFER_READ && buffer.timeUs >= endUs)
            || (result == RESULT_NOTHING_READ
                && largestQueuedPts == TIME_END_OF_SOURCE
                && !buffer.waitingForKeys))) {
      // For example, with endUs at 5,000,000 a buffer at 5,000,000 is dropped: its contents are
      // cleared and only the end flag is returned.
      buffer.clear();
      buffer.flags = FLAG_END_OF_STREAM;
      sentEndOfStream = true;
      return RESULT_BUFFER_READ;
    }
    return result;
  }

  @Override
  public final int skipData(long positionUs) {
    if (period.isBlocked()) {
      return RESULT_NOTHING_READ;
    }
    return stream.skipData(positionUs);
  }

  @Override
  public final int getFlags() {
    int flags = stream.getFlags();
    // Bit 1 is added whenever the clip has a fixed end; with useFlagMask, bit 2 is then cleared
    // and bit 4 set, so inner flags 3 become 5.
    if (period.endUs != TIME_END_OF_SOURCE) {
      flags |= 1;
    }
    return useFlagMask
        ? (flags & ~2) | 4
        : flags;
  }
}
