package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset used where bytes and text meet. */
public final class CharsetConstants {
    /**
     * UTF-8 can encode every character, so text survives a round trip through bytes.
     */
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
