/*
 * Creates a media codec adapter from its configuration, and creation may fail with an IOException.
 */
package unnamed;

import java.io.IOException;

public interface StreamFactory {

    androidx.media3.exoplayer.mediacodec.MediaCodecAdapter createLoader(androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration mediaSource)
            throws IOException;
}
