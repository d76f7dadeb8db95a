package unnamed;

import androidx.media3.common.MimeTypes;

/** MIME type helpers. */
public final class d90 {
    private d90() {
    }

    /** The MIME type in its usual form (aliases mapped to their standard name). */
    public static String l(String mimeType) {
        // Uses Media3's normalizeMimeType, which maps known aliases to standard names.
        return MimeTypes.normalizeMimeType(mimeType);
    }
}
