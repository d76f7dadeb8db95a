package unnamed;

import android.media.metrics.LogSessionId;

/** Creates the audio and video encoders of a transcoding session. */
public interface EncoderProvider {
    /**
     * Both creators throw CodecInitException when an encoder cannot be set up.
     */
    MediaCodecHandle createAudioEncoder(androidx.media3.common.Format format, LogSessionId logSessionId) throws CodecInitException;

    MediaCodecHandle createVideoEncoder(androidx.media3.common.Format format, LogSessionId logSessionId) throws CodecInitException;

    boolean requiresAudioEncoding();

    boolean requiresVideoEncoding();
}
