package unnamed;

import android.net.Uri;

import java.util.Map;

/** Makes the candidate extractors for a stream. */
public interface ExtractorsList {
    /**
     * Both uri and headers are inputs; the array holds every candidate.
     */
    StreamExtractor[] createExtractors(Uri uri, Map responseHeaders);
}
