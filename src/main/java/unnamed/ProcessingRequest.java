package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An intent handed to the messaging service, and the result completed when it was processed.
 */
public final class ProcessingRequest {
    public final Intent intent;
    /**
     * Completed once the intent has been processed; waiters observe its task.
     */
    public final TaskCompletionSource<Void> result = new TaskCompletionSource<>();

    public ProcessingRequest(Intent intent) {
        this.intent = intent;
    }
}
