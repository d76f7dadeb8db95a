package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where an export goes and who hears of it: the output file, the context used to read its length,
 * and the callback told of success (file and duration) or failure.
 */
public final class ExportOutput {
    /** Told how the export ended. */
    public interface Callback {
        /**
         * Gets the finished output file and the export's duration in milliseconds.
         */
        void onSuccess(File file, long durationMs);

        /**
         * Reports a failed export with its cause, in place of onSuccess.
         */
        void onFailure(TransformFailure failure);
    }

    public final Context context;
    public final File file;
    public final Callback callback;

    public ExportOutput(Context context, File file, Callback callback) {
        this.context = context;
        this.file = file;
        this.callback = callback;
    }
}
