package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes the review flow's task when the wrapper dialog activity reports back. */
public final class DialogResultReceiver extends ResultReceiver {
    public final TaskCompletionSource source;

    public DialogResultReceiver(Handler handler, TaskCompletionSource source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Any result code completes the task with null; trySetResult ignores a second report
        // instead of throwing.
        source.trySetResult(null);
    }
}
