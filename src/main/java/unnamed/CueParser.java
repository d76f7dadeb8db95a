package unnamed;

import androidx.media3.extractor.text.SubtitleParser.OutputOptions;

/** Parses subtitle bytes into cues and hands them to the consumer. */
public interface CueParser {
    /**
     * Reads length bytes of data from offset; the results go to callbacks.
     */
    void decode(byte[] data, int offset, int length, CueConsumer callbacks, OutputOptions connection);
}
