package unnamed;

import java.nio.charset.StandardCharsets;

/** Checks the WebVTT header line. */
public final class WebvttHeader {
    private WebvttHeader() {
    }

    /** Reads the first line; it must start with "WEBVTT". */
    public static void validate(BitReader reader) throws Preconditions2 {
        int start = reader.position;
        String line = reader.readLine(StandardCharsets.UTF_8);
        // A null line means the input ended before any line.
        if (line == null || !line.startsWith("WEBVTT")) {
            // The position is reset on failure, so the same bytes can be read again.
            reader.setPosition(start);
            throw new Preconditions2("Expected WEBVTT. Got " + line, null);
        }
    }
}
