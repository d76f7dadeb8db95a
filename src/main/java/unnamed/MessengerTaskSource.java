package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

/** Sends a request bundle and gives the task of the answer bundle. */
public interface MessengerTaskSource {
    /**
     * This returns at once; the answer bundle comes when the task completes.
     */
    Task toTask(Bundle data);
}
