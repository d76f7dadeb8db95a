/*
 * Keeps the player's queue of media period ids, plus its playing, reading and current periods, and
 * maps each id to the timeline that holds it. findCurrentPeriod picks the id the player is in from
 * the current timeline, period index, position and ad state. updateTimelines rebuilds the map from
 * a new timeline and keeps only ids that timeline can resolve.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;

/**
 * Tracks the queue of media periods the player holds (playing, reading and current period) and
 * the timeline each of them belongs to.
 */
public final class PeriodQueueTracker {
    public ImmutableList<MediaSource.MediaPeriodId> queue = ImmutableList.of();
    public MediaSource.MediaPeriodId playingPeriod;
    public MediaSource.MediaPeriodId readingPeriod;
    public MediaSource.MediaPeriodId currentPeriod;
    /**
     * Scratch object filled by each timeline lookup; its contents are overwritten on every call.
     */
    public final Timeline.Period period;
    /**
     * Rebuilt whole by updateTimelines, so ids missing from the latest timeline drop out.
     */
    public final HashMap<MediaSource.MediaPeriodId, Timeline> timelines = new HashMap<>();

    public PeriodQueueTracker(Timeline.Period period) {
        this.period = period;
    }

    /**
     * The queued period the player is currently in, or the playing period when the queue is empty
     * and it matches; null when none matches.
     */
    public static MediaSource.MediaPeriodId findCurrentPeriod(Player player, ImmutableList<MediaSource.MediaPeriodId> queue, MediaSource.MediaPeriodId playingPeriod, Timeline.Period period) {
        Timeline timeline = player.getCurrentTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        // An empty timeline gives a null uid, which no id's periodUid equals, so the method
        // returns null.
        Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(periodIndex);
        // Subtracting the period's offset turns the window position into a position inside the
        // period. For example, 12_000_000 us in the window with the period starting at 2_000_000
        // us looks for the ad group after 10_000_000 us. While an ad plays, INDEX_UNSET is used
        // instead.
        int nextAdGroupIndex = player.isPlayingAd() || timeline.isEmpty() ? C.INDEX_UNSET
                : timeline.getPeriod(periodIndex, period).getAdGroupIndexAfterPositionUs(Util.msToUs(player.getCurrentPosition()) - period.getPositionInWindowUs());
        for (MediaSource.MediaPeriodId id : queue) {
            if (matches(id, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), nextAdGroupIndex)) {
                return id;
            }
        }
        // The playing period is tried only when the queue is empty.
        if (queue.isEmpty() && playingPeriod != null
                && matches(playingPeriod, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), nextAdGroupIndex)) {
            return playingPeriod;
        }
        return null;
    }

    private static boolean matches(MediaSource.MediaPeriodId id, Object periodUid, boolean playingAd, int adGroupIndex, int adIndexInAdGroup, int nextAdGroupIndex) {
        if (!id.periodUid.equals(periodUid)) {
            return false;
        }
        // During an ad, the id must name the same ad group and ad index. Otherwise it must be a
        // content id, with no ad group, whose next ad group matches.
        return (playingAd && id.adGroupIndex == adGroupIndex && id.adIndexInAdGroup == adIndexInAdGroup)
                || (!playingAd && id.adGroupIndex == C.INDEX_UNSET && id.nextAdGroupIndex == nextAdGroupIndex);
    }

    /** Records, for every tracked period, the timeline that holds it. */
    public void updateTimelines(Timeline timeline) {
        // Cleared first so ids mapped from earlier timelines do not linger.
        timelines.clear();
        if (queue.isEmpty()) {
            put(playingPeriod, timeline);
            // The reading and current periods are added only when they differ from the ids already
            // put.
            if (readingPeriod != null && !readingPeriod.equals(playingPeriod)) {
                put(readingPeriod, timeline);
            }
            if (currentPeriod != null && !currentPeriod.equals(playingPeriod) && !currentPeriod.equals(readingPeriod)) {
                put(currentPeriod, timeline);
            }
        } else {
            for (MediaSource.MediaPeriodId id : queue) {
                put(id, timeline);
            }
            // A current period outside the queue is still mapped.
            if (currentPeriod != null && !queue.contains(currentPeriod)) {
                put(currentPeriod, timeline);
            }
        }
    }

    private void put(MediaSource.MediaPeriodId id, Timeline timeline) {
        // Null ids, and ids whose period this timeline cannot find, are left out.
        if (id != null && timeline.getIndexOfPeriod(id.periodUid) != C.INDEX_UNSET) {
            timelines.put(id, timeline);
        }
    }
}
