package unnamed;

import android.os.Bundle;

import androidx.media3.decoder.CryptoInfo;

/**
 * Hands input buffers to a media codec: plain or encrypted samples, and parameter changes.
 */
public interface CodecAdapter {
    void start();

    void queueBuffer(int index, int size, long presentationTimeUs, int flags);

    /**
     * For encrypted samples; info carries how the sample bytes are encrypted.
     */
    void queueSecureBuffer(int index, CryptoInfo info, long presentationTimeUs, int flags);

    void applyParameters(Bundle parameters);

    void flush();

    void shutdown();

    void release();
}
