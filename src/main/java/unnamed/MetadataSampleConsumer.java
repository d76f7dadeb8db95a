/*
 * Serves two unrelated consumers through one target field. accept turns timed subtitle cues into
 * an encoded sample written to the writer's delegate, and recordOffset adds per-session totals
 * into a StateHolder. For accept, offsetUs is the base time and flags adds extra sample flags. For
 * recordOffset, offsetUs and flags are simply the amounts added.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.extractor.text.CuesWithTiming;

import java.util.HashMap;

/**
 * Which constructor ran decides the target type: accept needs a SubtitleSampleWriter, recordOffset
 * an EventTime; the other cast fails.
 */
public final class MetadataSampleConsumer implements ObjectConsumer, MetricsEvent {
    public final Object target;
    public final long offsetUs;
    public final int flags;

    public MetadataSampleConsumer(AnalyticsListener.EventTime eventTime, int flags, long offsetUs, long extra) {
        this.target = eventTime;
        this.flags = flags;
        this.offsetUs = offsetUs;
    }

    public MetadataSampleConsumer(SubtitleSampleWriter writer, long offsetUs, int flags) {
        this.target = writer;
        this.offsetUs = offsetUs;
        this.flags = flags;
    }

    @Override
    public void accept(Object obj) {
        CuesWithTiming timedCues = (CuesWithTiming) obj;
        SubtitleSampleWriter writer = (SubtitleSampleWriter) this.target;
        writer.currentFormat.getClass();
        writer.encoder.getClass();
        // The encoded bytes are loaded into the reused scratch buffer and passed on whole, so the
        // sample size is always encoded.length.
        byte[] encoded = writer.encoder.encode(timedCues.cues, timedCues.durationUs);
        writer.scratch.getClass();
        writer.scratch.reset(encoded, encoded.length);
        writer.delegate.sampleData(writer.scratch, encoded.length);
        long sampleTimeUs = timedCues.startTimeUs;
        long offset = this.offsetUs;
        // -9223372036854775807L marks an unset start time
        if (sampleTimeUs == -9223372036854775807L) {
            Assertions.checkState(writer.currentFormat.subsampleOffsetUs == Long.MAX_VALUE);
            sampleTimeUs = offset;
        } else {
            long formatOffset = writer.currentFormat.subsampleOffsetUs;
            // A format offset of Long.MAX_VALUE counts as unset, so offsetUs is added instead;
            // e.g. start 1000 with offsetUs 500 gives 1500, while a format offset of 200 gives
            // 1200.
            sampleTimeUs += formatOffset == Long.MAX_VALUE ? offset : formatOffset;
        }
        // Bit 1 is always ORed into the stored flags.
        writer.delegate.sampleMetadata(sampleTimeUs, 1 | this.flags, encoded.length, 0, null);
    }

    @Override
    public void recordOffset(Object obj) {
        StateHolder collector = (StateHolder) obj;
        collector.getClass();
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        MediaSource.MediaPeriodId periodKey = eventTime.mediaPeriodId;
        // Events without a media period are ignored; otherwise a missing session starts at 0 in
        // both maps, e.g. a byte total of 300 plus offsetUs 50 becomes 350.
        if (periodKey != null) {
            String sessionId = collector.sessions.sessionIdFor(eventTime.timeline, periodKey);
            HashMap byteTotals = collector.byteTotals;
            Long previousBytes = (Long) byteTotals.get(sessionId);
            HashMap timeTotals = collector.timeTotals;
            Long previousTime = (Long) timeTotals.get(sessionId);
            byteTotals.put(sessionId, (previousBytes == null ? 0L : previousBytes.longValue()) + this.offsetUs);
            timeTotals.put(sessionId, (previousTime != null ? previousTime.longValue() : 0L) + this.flags);
        }
    }
}
