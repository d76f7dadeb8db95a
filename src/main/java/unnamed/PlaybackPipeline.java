/*
 * Coordinates playback state for a Pipeline. It keeps the current position, index and format, and
 * applyState pushes them to the pipeline after each change. Seeks from the user are handed to the
 * synchronizer when one is set. Other seeks are matched against the stamps rules, then forwarded
 * to the pipeline and checked against the end time. resetPending flushes the pipeline and raises
 * suspendDepth, and any nonzero suspendDepth makes onSeek return at once. Listener events go to
 * each listener's own executor.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Surface;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public final class PlaybackPipeline implements PipelineListener {

  public static final Token TOKEN = new Token(1);
  public final Context context;
  public ConditionRule stamps;
  public final boolean enabled;
  public final SinkFactory factory;
  public final SparseArray stateMap;
  public final ImmutableList cues;
  public final Frame frame;
  public TickTimer timer;
  public final Clock clock;
  public final long delayUs;
  public long endUs;
  public boolean endOfStream;
  public FormatWrapper format;
  public long pendingSeekUs;
  public int currentIndex;
  public long positionUs;
  public int state;
  public Pair pendingPair;
  public int pendingOps;
  public int suspendDepth;
  public int pendingStamp;
  public TaskHandler handler;
  public Synchronizer synchronizer;
  public final CopyOnWriteArraySet listeners;
  public final Scheduler scheduler;
  public final Pipeline pipeline;
  public final TickAdapter tickAdapter;

    public PlaybackPipeline(SinkBuilder builder) {
        this.context = builder.context;
        this.stamps = new ConditionRule(5, false);
        ClientFactory tempFactory = builder.factory;
        tempFactory.getClass();
        this.factory = tempFactory;
        this.stateMap = new SparseArray();
        ReadOnlyListIterator emptyIterator = ListConstants.EMPTY_ITERATOR;
        this.cues = ImmutableList.EMPTY;
        this.frame = Frame.EMPTY;
        this.enabled = builder.enabled;
        this.clock = builder.clock;
        long offset = builder.offsetUs;
        // -9223372036854775807L marks an unset time
        this.delayUs = offset != -9223372036854775807L ? -offset : -9223372036854775807L;
        this.scheduler = builder.scheduler;
        this.pipeline = new Pipeline(builder.looper, this.scheduler, this.clock);
        this.tickAdapter = new TickAdapter(this);
        this.listeners = new CopyOnWriteArraySet();
        FormatBuilder fb = new FormatBuilder();
        this.format = new FormatWrapper(fb);
        // Position, pending seek and end time all start out unset, pendingStamp starts at -1, and
        // state starts at 0.
        this.positionUs = -9223372036854775807L;
        this.pendingSeekUs = -9223372036854775807L;
        this.endUs = -9223372036854775807L;
        this.pendingStamp = -1;
        this.state = 0;
    }

  public static void resetPending(PlaybackPipeline pipeline, boolean releaseRequested) {
    // Acts only in state 1.
    if (pipeline.state != 1) {
      return;
    }
    pipeline.suspendDepth += 1;
    pipeline.pipeline.flush(releaseRequested);
    // Pops until a single entry remains; that last entry is popped as well, and its start time and
    // index become current before the format is re-sent.
    while (pipeline.stamps.size() > 1) {
      pipeline.stamps.pop();
    }
    if (pipeline.stamps.size() == 1) {
      TimedRange stamp = (TimedRange) pipeline.stamps.pop();
      stamp.getClass();
      pipeline.positionUs = stamp.startTime;
      pipeline.currentIndex = stamp.index;
      pipeline.applyState();
    }
    pipeline.pendingSeekUs = -9223372036854775807L;
    // A release request also clears the end time and the end-of-stream flag.
    if (releaseRequested) {
      pipeline.endUs = -9223372036854775807L;
      pipeline.endOfStream = false;
    }
    TaskHandler h = pipeline.handler;
    // handler must be set before this point, or the getClass call throws a NullPointerException.
    h.getClass();
    h.post(new CountdownTicker(18, pipeline));
  }

  @Override
  public final void onEvent(ExecutableTask task) {
    CopyOnWriteArraySet listeners = this.listeners;
    // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed during
    // dispatch do not disturb the loop.
    for (Iterator it = listeners.iterator(); it.hasNext(); ) {
      ListenerEntry entry = (ListenerEntry) it.next();
      EventListener listener = entry.listener;
      Executor executor = entry.executor;
      executor.execute(new TaskRunnable(entry, listener, task, 21));
    }
  }

  @Override
  public final void onOffset(long offset) {
    CopyOnWriteArraySet listeners = this.listeners;
    for (Iterator it = listeners.iterator(); it.hasNext(); ) {
      ((ListenerEntry) it.next()).getClass();
    }
  }

  public final void setOutputSurface(Surface surface, int width, int height) {
    TickTimer renderer = this.timer;
    // Does nothing until the timer is set.
    if (renderer == null) {
      return;
    }
    Pipeline pipeline = this.pipeline;
    // A non-null surface goes to both the timer and the pipeline together with its size; a null
    // surface clears both.
    if (surface != null) {
      timer.setOutputSurface(new SurfaceInfo(surface, width, height, 0, false));
      pipeline.setSurface(surface, new androidx.media3.common.util.Size(width, height));
    } else {
      timer.setOutputSurface(null);
      pipeline.clearSurface();
    }
  }

  @Override
  public final void setVideoSize(int width, int height) {
    FormatBuilder builder = format.toBuilder();
    // Width and height are stored in the builder's channelMask and channelCount fields, and the
    // rebuilt format is pushed through applyState.
    builder.channelMask = width;
    builder.channelCount = height;
    format = new FormatWrapper(builder);
    applyState();
  }

  /**
   * Always sends an empty list as the last argument, together with the current index, position and
   * format.
   */
  public final void applyState() {
    FormatWrapper fmt = this.format;
    long pos = this.positionUs;
    int idx = this.currentIndex;

    ReadOnlyListIterator emptyIterator = ListConstants.EMPTY_ITERATOR;
    ImmutableList empty = ImmutableList.EMPTY;
    pipeline.update(idx, pos, fmt, empty);
  }

  @Override
  public final void onSeek(long positionUs, boolean fromUser) {
    if (suspendDepth > 0) {
      return;
    }
    CopyOnWriteArraySet listeners = this.listeners;
    for (Iterator it = listeners.iterator(); it.hasNext(); ) {
      ListenerEntry entry = (ListenerEntry) it.next();
      EventListener listener = entry.listener;
      Executor executor = entry.executor;
      Objects.requireNonNull(listener);
      executor.execute(new ListenerTask(listener, 0));
    }
    // A seek from the user goes only to the synchronizer, if there is one; the stamp lookup, the
    // pipeline seek and the end check are skipped.
    if (fromUser) {
      Synchronizer synchronizer = this.synchronizer;
      if (synchronizer != null) {
        synchronizer.seek(positionUs, -9223372036854775807L, format, null);
      }
      return;
    }
    this.pendingSeekUs = positionUs;
    // When a stamp rule matches the position, its start time and index replace the current ones
    // before the pipeline seeks.
    TimedRange stamp = (TimedRange) stamps.lookup(positionUs);
    if (stamp != null) {
      this.positionUs = stamp.startTime;
      this.currentIndex = stamp.index;
      applyState();
    }
    TickAdapter ticker = this.tickAdapter;
    Pipeline pipeline = this.pipeline;
    pipeline.seekTo(positionUs, ticker);
    // Reaching or passing a set end time stops the pipeline: with endUs at 5000000, a seek to
    // 5000000 stops it and sets endOfStream.
    if (endUs != -9223372036854775807L && positionUs >= endUs) {
      pipeline.stop();
      endOfStream = true;
    }
  }

  @Override
  public final void setPlaybackSpeed(float speed) {
    FormatBuilder builder = format.toBuilder();
    // The speed is stored as the frame rate, then re-sent like any other format change.
    builder.setFrameRate(speed);
    format = new FormatWrapper(builder);
    applyState();
  }
}
