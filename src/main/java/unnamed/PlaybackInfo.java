/*
 * Immutable snapshot of player state: timeline, current and loading periods, positions, track
 * selection, state flags and parameters. Each with method copies every field and replaces one or a
 * few, so a change always yields a new instance and an older snapshot keeps its values for anyone
 * holding it. The position is stored with the elapsed-realtime stamp of its update. While playing,
 * getCurrentPositionUs extrapolates from that pair by playback speed, and withUpdatedPosition
 * folds the extrapolation back into a fresh snapshot.
 */
package unnamed;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.TrackGroupArray;

import android.os.SystemClock;

import java.util.Collections;
import java.util.List;

public final class PlaybackInfo {
  /**
   * The period id is built on a fresh Object, so it matches only ids made from that same uid; the
   * empty state uses it as both the current and the loading period.
   */
  public static final MediaPeriodId DUMMY_PERIOD_ID = new MediaPeriodId(new Object());
  public final boolean isLoading;
  /**
   * Reason that accompanies the last playWhenReady change; among the copy methods only
   * withPlayWhenReady replaces it.
   */
  public final int playWhenReadyChangeReason;
  public final MediaPeriodId periodId;
  /**
   * Content position the period was requested at, kept apart from positionUs; among the copy
   * methods only resetToNewPosition replaces it.
   */
  public final long requestedContentPositionUs;
  public final List staticMetadata;
  public final Timeline timeline;
  /**
   * isPlaying compares this with 3; createDummy starts it at 1.
   */
  public final int playbackState;
  public final ExoPlaybackException playbackError;
  public final TrackGroupArray trackGroups;
  /**
   * Its speed scales the elapsed time when the position is extrapolated.
   */
  public final PlaybackParameters playbackParameters;
  public final TokenStore trackSelectorResult;
  /**
   * Can differ from periodId; withLoadingMediaPeriodId changes it alone.
   */
  public final MediaPeriodId loadingMediaPeriodId;
  public final boolean playWhenReady;
  public final boolean sleepingForOffload;
  /**
   * Replaced together with a new period by resetToNewPosition.
   */
  public final long discontinuityPositionUs;
  /**
   * Any nonzero value makes isPlaying false even when playWhenReady is true.
   */
  public final int playbackSuppressionReason;
  /**
   * The position values are volatile; positionUs and positionUpdateTimeMs belong together and are
   * read as a pair in getCurrentPositionUs.
   */
  public volatile long bufferedPositionUs;
  public volatile long totalBufferedDurationUs;
  public volatile long positionUs;
  /**
   * Elapsed-realtime milliseconds at which positionUs was taken; getCurrentPositionUs measures the
   * drift from it.
   */
  public volatile long positionUpdateTimeMs;

  /**
   * Stores every argument unchanged; callers supply all twenty values in this order.
   */
  public PlaybackInfo(
		  Timeline timeline,
			MediaPeriodId periodId,
			long requestedContentPositionUs,
			long discontinuityPositionUs,
			int playbackState,
			ExoPlaybackException playbackError,
			boolean isLoading,
			TrackGroupArray trackGroups,
			TokenStore trackSelectorResult,
			List staticMetadata,
			MediaPeriodId loadingMediaPeriodId,
			boolean playWhenReady,
			int playWhenReadyChangeReason,
			int playbackSuppressionReason,
			PlaybackParameters playbackParameters,
			long bufferedPositionUs,
			long totalBufferedDurationUs,
			long positionUs,
			long positionUpdateTimeMs,
			boolean sleepingForOffload
  ) {
    this.timeline = timeline;
    this.periodId = periodId;
    this.requestedContentPositionUs = requestedContentPositionUs;
    this.discontinuityPositionUs = discontinuityPositionUs;
    this.playbackState = playbackState;
    this.playbackError = playbackError;
    this.isLoading = isLoading;
    this.trackGroups = trackGroups;
    this.trackSelectorResult = trackSelectorResult;
    this.staticMetadata = staticMetadata;
    this.loadingMediaPeriodId = loadingMediaPeriodId;
    this.playWhenReady = playWhenReady;
    this.playWhenReadyChangeReason = playWhenReadyChangeReason;
    this.playbackSuppressionReason = playbackSuppressionReason;
    this.playbackParameters = playbackParameters;
    this.bufferedPositionUs = bufferedPositionUs;
    this.totalBufferedDurationUs = totalBufferedDurationUs;
    this.positionUs = positionUs;
    this.positionUpdateTimeMs = positionUpdateTimeMs;
    this.sleepingForOffload = sleepingForOffload;
  }

  /**
   * Starting state on the empty timeline with the caller's track selection: positions and
   * timestamps are zero, there is no error, nothing loads, and the requested position is
   * Long.MIN_VALUE + 1.
   */
  public static PlaybackInfo createDummy(TokenStore trackSelectorResult) {
    Timeline timeline = Timeline.EMPTY;
    MediaPeriodId dummyPeriodId = DUMMY_PERIOD_ID;
    return
        new PlaybackInfo(
            timeline,
            dummyPeriodId,
            -9223372036854775807L,
            0,
            1,
            null,
            false,
            TrackGroupArray.EMPTY,
            trackSelectorResult,
            Collections.EMPTY_LIST,
            dummyPeriodId,
            false,
            1,
            0,
            PlaybackParameters.DEFAULT,
            0,
            0,
            0,
            0,
            false
        );
  }

  /**
   * Returns the stored position when not playing. While playing, it converts the stored position,
   * adds the time since the stamp multiplied by speed, and converts back; a stamp 200 ms old at
   * speed 1.5 adds 300 to the converted value.
   */
  public final long getCurrentPositionUs() {
    if (!this.isPlaying()) {
      return this.positionUs;
    } else {
      long updateTimeMs;
      long lastPositionUs;
      // Re-read until both volatile fields come from the same update
      do {
        updateTimeMs = this.positionUpdateTimeMs;
        lastPositionUs = this.positionUs;
      } while (updateTimeMs != positionUpdateTimeMs);
      // Elapsed realtime is the same clock that resetToNewPosition and withUpdatedPosition stamp
      // with.
      long stampDrift = SystemClock.elapsedRealtime() - updateTimeMs;
      // The long cast truncates toward zero, so fractions of a millisecond of drift are dropped.
      long ms = StringConstants.usToMs(lastPositionUs) + (long) ((float) stampDrift * playbackParameters.speed);
      return StringConstants.msToUs(ms);
    }
  }

  /**
   * True only when playbackState is 3, playWhenReady is set and no suppression reason is recorded;
   * this decides whether the position is extrapolated.
   */
  public final boolean isPlaying() {
    return
        this.playbackState == 3
            && this.playWhenReady
            && this.playbackSuppressionReason == 0;
  }

  /**
   * Moves to a new period and position, replacing the tracks, selection, metadata and the
   * requested and discontinuity positions, and stamps the position with the current elapsed
   * realtime; the buffered position and all other fields carry over.
   */
  public final PlaybackInfo resetToNewPosition(
		  MediaPeriodId periodId,
			long positionUs,
			long requestedContentPositionUs,
			long discontinuityPositionUs,
			long totalBufferedDurationUs,
		  TrackGroupArray trackGroups,
			TokenStore trackSelectorResult,
			List staticMetadata
  ) {
    return
        new PlaybackInfo(
            timeline,
            periodId,
            requestedContentPositionUs,
            discontinuityPositionUs,
            playbackState,
            playbackError,
            isLoading,
            trackGroups,
            trackSelectorResult,
            staticMetadata,
            loadingMediaPeriodId,
            playWhenReady,
            playWhenReadyChangeReason,
            playbackSuppressionReason,
            playbackParameters,
            bufferedPositionUs,
            totalBufferedDurationUs,
            positionUs,
            SystemClock.elapsedRealtime(),
            sleepingForOffload
        );
  }

  /**
   * Copy that differs only in the loading flag.
   */
  public final PlaybackInfo withIsLoading(boolean isLoading) {
    return
        new PlaybackInfo(
            timeline,
            periodId,
            requestedContentPositionUs,
            discontinuityPositionUs,
            playbackState,
            playbackError,
            isLoading,
            trackGroups,
            trackSelectorResult,
            staticMetadata,
            loadingMediaPeriodId,
            playWhenReady,
            playWhenReadyChangeReason,
            playbackSuppressionReason,
            playbackParameters,
            bufferedPositionUs,
            totalBufferedDurationUs,
            positionUs,
            positionUpdateTimeMs,
            sleepingForOffload
        );
  }

  /**
   * Copy with only the loading period replaced; the playing period is untouched.
   */
  public final PlaybackInfo withLoadingMediaPeriodId(MediaPeriodId loadingMediaPeriodId) {
    return
        new PlaybackInfo(
            timeline,
            periodId,
            requestedContentPositionUs,
            discontinuityPositionUs,
            playbackState,
            playbackError,
            isLoading,
            trackGroups,
            trackSelectorResult,
            staticMetadata,
            loadingMediaPeriodId,
            playWhenReady,
            playWhenReadyChangeReason,
            playbackSuppressionReason,
            playbackParameters,
            bufferedPositionUs,
            totalBufferedDurationUs,
            positionUs,
            positionUpdateTimeMs,
            sleepingForOffload
        );
  }

  /**
   * Replaces the flag, its change reason and the suppression reason together; the argument order
   * differs from the constructor's, so the flag comes last here.
   */
  public final PlaybackInfo withPlayWhenReady(int playWhenReadyChangeReason, int playbackSuppressionReason, boolean playWhenReady) {
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedContentPositionUs,
        discontinuityPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        staticMetadata,
        loadingMediaPeriodId,
        playWhenReady,
        playWhenReadyChangeReason,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        positionUpdateTimeMs,
        sleepingForOffload
    );
  }

  /**
   * Copy with only the error replaced; null is stored as passed.
   */
  public final PlaybackInfo withPlaybackError(ExoPlaybackException playbackError) {
    return
        new PlaybackInfo(
            timeline,
            periodId,
            requestedContentPositionUs,
            discontinuityPositionUs,
            playbackState,
            playbackError,
            isLoading,
            trackGroups,
            trackSelectorResult,
            staticMetadata,
            loadingMediaPeriodId,
            playWhenReady,
            playWhenReadyChangeReason,
            playbackSuppressionReason,
            playbackParameters,
            bufferedPositionUs,
            totalBufferedDurationUs,
            positionUs,
            positionUpdateTimeMs,
            sleepingForOffload
        );
  }

  /**
   * The stored position and stamp are kept, so while playing the new speed applies to all the time
   * elapsed since the last stamp.
   */
  public final PlaybackInfo withPlaybackParameters(PlaybackParameters playbackParameters) {
    return
        new PlaybackInfo(
          timeline,
            periodId,
            requestedContentPositionUs,
            discontinuityPositionUs,
            playbackState,
            playbackError,
            isLoading,
            trackGroups,
            trackSelectorResult,
            staticMetadata,
            loadingMediaPeriodId,
            playWhenReady,
            playWhenReadyChangeReason,
            playbackSuppressionReason,
            playbackParameters,
            bufferedPositionUs,
            totalBufferedDurationUs,
            positionUs,
            positionUpdateTimeMs,
            sleepingForOffload
        );
  }

  /**
   * Copy with only the state replaced; the position and stamp carry over.
   */
  public final PlaybackInfo withPlaybackState(int playbackState) {
    return
        new PlaybackInfo(
            timeline,
            periodId,
            requestedContentPositionUs,
            discontinuityPositionUs,
            playbackState,
            playbackError,
            isLoading,
            trackGroups,
            trackSelectorResult,
            staticMetadata,
            loadingMediaPeriodId,
            playWhenReady,
            playWhenReadyChangeReason,
            playbackSuppressionReason,
            playbackParameters,
            bufferedPositionUs,
            totalBufferedDurationUs,
            positionUs,
            positionUpdateTimeMs,
            sleepingForOffload
        );
  }

  /**
   * Copy with only the offload-sleep flag replaced.
   */
  public final PlaybackInfo withSleepingForOffload(boolean sleepingForOffload) {
    return
        new PlaybackInfo(
            timeline,
            periodId,
            requestedContentPositionUs,
            discontinuityPositionUs,
            playbackState,
            playbackError,
            isLoading,
            trackGroups,
            trackSelectorResult,
            staticMetadata,
            loadingMediaPeriodId,
            playWhenReady,
            playWhenReadyChangeReason,
            playbackSuppressionReason,
            playbackParameters,
            bufferedPositionUs,
            totalBufferedDurationUs,
            positionUs,
            positionUpdateTimeMs,
            sleepingForOffload
        );
  }

  /**
   * Copy on a new timeline; period ids and positions carry over unchanged.
   */
  public final PlaybackInfo withTimeline(Timeline timeline) {
    return
        new PlaybackInfo(
            timeline,
            periodId,
            requestedContentPositionUs,
            discontinuityPositionUs,
            playbackState,
            playbackError,
            isLoading,
            trackGroups,
            trackSelectorResult,
            staticMetadata,
            loadingMediaPeriodId,
            playWhenReady,
            playWhenReadyChangeReason,
            playbackSuppressionReason,
            playbackParameters,
            bufferedPositionUs,
            totalBufferedDurationUs,
            positionUs,
            positionUpdateTimeMs,
            sleepingForOffload
        );
  }

  /**
   * Bakes the extrapolated position into a new snapshot stamped with the current time, so later
   * reads extrapolate from now; when not playing, it just restamps the stored position.
   */
  public final PlaybackInfo withUpdatedPosition() {
    return
        new PlaybackInfo(
            timeline,
            periodId,
            requestedContentPositionUs,
            discontinuityPositionUs,
            playbackState,
            playbackError,
            isLoading,
            trackGroups,
            trackSelectorResult,
            staticMetadata,
            loadingMediaPeriodId,
            playWhenReady,
            playWhenReadyChangeReason,
            playbackSuppressionReason,
            playbackParameters,
            bufferedPositionUs,
            totalBufferedDurationUs,
            getCurrentPositionUs(),
            SystemClock.elapsedRealtime(),
            sleepingForOffload
        );
  }
}
