/*
 * Wraps the emoji metadata load callback so that the executor the load ran on is shut down once an
 * outcome arrives. Success and failure are both forwarded first, and the shutdown sits in a
 * finally block so it still happens when the wrapped callback throws.
 */
package unnamed;

import androidx.emoji2.text.MetadataRepo;

import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes the outcome of the emoji metadata load to the initializer's callback, then shuts down
 * the executor the load ran on.
 */
public final class LoaderCallback extends NameFormatter {
    public final NameFormatter callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallback(NameFormatter callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onResult(MetadataRepo result) {
        try {
            callback.onResult(result);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        try {
            callback.onFailure(throwable);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * A load callback has no decoding role, so any call throws.
     */
    @Override
    public androidx.media3.decoder.DecoderOutputBuffer decodeDirect(androidx.media3.decoder.DecoderInputBuffer inputBuffer, ByteBuffer buffer) {
        throw new UnsupportedOperationException("A load callback decodes nothing");
    }
}
