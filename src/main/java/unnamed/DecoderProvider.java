/*
 * Declares one factory method per track type; either one throws CodecInitException when its
 * decoder can't be created.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.view.Surface;

/** Creates the audio and video decoders of a transcoding session. */
public interface DecoderProvider {
    MediaCodecHandle createAudioDecoder(androidx.media3.common.Format format, LogSessionId logSessionId) throws CodecInitException;

    /**
     * Unlike the audio decoder, the video decoder also gets a Surface to render into and a flag
     * that asks for SDR tone mapping.
     */
    MediaCodecHandle createVideoDecoder(androidx.media3.common.Format format, Surface outputSurface, boolean requestSdrToneMapping,
                                        LogSessionId logSessionId) throws CodecInitException;
}
