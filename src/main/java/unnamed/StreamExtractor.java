package unnamed;

import java.io.IOException;
import java.util.List;

/** Reads one container format. */
public interface StreamExtractor {
    /** Peeks at the input (without consuming it) and says whether the format is recognised. */
    boolean sniff(BufferChunk input) throws IOException;

    /** Why the last sniff did not recognise the input. */
    List<String> sniffFailures();

    /**
     * Hands over the sink that extracted output is written to.
     */
    void init(ExtractorSink output);
}
