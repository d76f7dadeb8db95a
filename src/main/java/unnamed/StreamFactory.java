package unnamed;

import java.io.IOException;

public interface StreamFactory {

    /**
     * Builds a loader for one media source and may throw IOException.
     */
    MediaAdapter createLoader(MediaSource mediaSource)
            throws IOException;
}
