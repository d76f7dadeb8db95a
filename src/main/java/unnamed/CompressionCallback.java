/*
 * Holds the source's length, the source file and the form's callback, so either outcome can be
 * reported later. Success passes on the output, while failure passes back the source.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** Hands the prepared listing video (or the original, when preparing failed) to the form's callback. */
public final class CompressionCallback {
    public final long sourceLength;
    public final MediaAttachCallback callback;
    public final File source;
    public final Context context;

    public CompressionCallback(long sourceLength, MediaAttachCallback callback, File source, Context context) {
        this.sourceLength = sourceLength;
        this.callback = callback;
        this.source = source;
        this.context = context;
    }

    public final void onCompressed(File output) {
        // Set first, so the original size is already in place when onSuccess runs.
        callback.setOriginalSize(sourceLength);
        callback.onSuccess(output);
    }

    public final void onFailed() {
        // Failure reports only the untouched source file, without sourceLength.
        callback.onFailure(source);
    }
}
