package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.text.CueEncoder;
import androidx.media3.extractor.text.SubtitleParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Extracts a side-loaded subtitle file: the whole input is read, parsed once by the parser, and
 * each parsed cue group becomes one sample (encoded cues) on the single text track. Samples are
 * kept, so a seek writes them again from the seek time. Without a parser the format is unknown:
 * only the track is declared and the input is skipped.
 */
public final class ChunkSink implements Extractor {
    public final SubtitleParser parser;
    public final Format format;
    public final CueEncoder codec = new CueEncoder();
    public final ArrayList<SampleEntry> samples = new ArrayList<>();
    /** Samples that end before this time are kept but not written; unset writes all. */
    public long startTime = C.TIME_UNSET;
    /** The largest end time of the parsed cues. */
    public final AtomicLong endTime = new AtomicLong(C.TIME_UNSET);
    private TrackOutput track;
    private byte[] data = new byte[1024];
    private int size;
    private boolean parsed;
    private boolean replay;

    public ChunkSink(SubtitleParser parser, Format format) {
        this.parser = parser;
        this.format = format;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        // Any input is accepted because the format is given, not detected.
        return true;
    }

    @Override
    public void init(ExtractorOutput output) {
        track = output.track(0, C.TRACK_TYPE_TEXT);
        // The input cannot be sought; seek() instead rewrites the kept samples from the seek time.
        output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
        output.endTracks();
        Format.Builder builder = format.buildUpon();
        if (parser == null) {
            builder.setSampleMimeType(MimeTypes.TEXT_UNKNOWN);
        } else {
            // Samples carry encoded cues, and the file's own MIME type goes in codecs.
            builder.setSampleMimeType(MimeTypes.APPLICATION_MEDIA3_CUES).setCodecs(format.sampleMimeType)
                    .setCueReplacementBehavior(parser.getCueReplacementBehavior());
        }
        track.format(builder.build());
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        if (parser == null) {
            // Each call skips as much as it can, until skip reports the end of input.
            return input.skip(Integer.MAX_VALUE) == C.RESULT_END_OF_INPUT ? RESULT_END_OF_INPUT : RESULT_CONTINUE;
        }
        if (parsed) {
            if (replay) {
                replay = false;
                // Finds the latest sample at or before the seek time so a cue already showing is
                // written again. For example, samples at 0, 5 and 10 s with a seek to 7 s are
                // written from 5 s.
                long from = Long.MIN_VALUE;
                for (SampleEntry sample : samples) {
                    if (startTime != C.TIME_UNSET && sample.timeUs <= startTime) from = Math.max(from, sample.timeUs);
                }
                for (SampleEntry sample : samples) {
                    // If no sample lies at or before the start time, from stays MIN_VALUE and
                    // every sample is written.
                    if (startTime == C.TIME_UNSET || sample.timeUs >= from) emit(sample);
                }
            }
            // Once parsed, every read ends the input, and the replay happens at most once per
            // seek.
            return RESULT_END_OF_INPUT;
        }
        // A full buffer doubles, for example from 1024 to 2048 bytes, so the whole file is held in
        // memory.
        if (size == data.length) data = Arrays.copyOf(data, data.length * 2);
        int read = input.read(data, size, data.length - size);
        if (read != C.RESULT_END_OF_INPUT) {
            size += read;
            return RESULT_CONTINUE;
        }
        // The whole file is in: each parsed cue group is stored and, unless it ends before the
        // start time, written.
        parser.parse(data, 0, size, SubtitleParser.OutputOptions.allCues(), (androidx.media3.common.util.Consumer) new TaskDispatcher(this, 0, endTime));
        // From here on, reads only replay the kept samples.
        parsed = true;
        return RESULT_END_OF_INPUT;
    }

    /** Writes one sample to the text track. */
    public void emit(SampleEntry sample) {
        track.sampleData(new ParsableByteArray(sample.data), sample.data.length);
        // Every sample is a key frame, so playback can start from any of them.
        track.sampleMetadata(sample.timeUs, C.BUFFER_FLAG_KEY_FRAME, sample.data.length, 0, null);
    }

    @Override
    public void seek(long position, long timeUs) {
        startTime = timeUs;
        // A replay is needed only once samples exist. Before that, the parse itself uses the start
        // time.
        replay = parsed;
    }

    @Override
    public void release() {
        // Resetting lets the parser be used again.
        if (parser != null) parser.reset();
    }
}
