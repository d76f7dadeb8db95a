/*
 * Cancels the work chain rooted at one work id inside a single database transaction, then asks the
 * schedulers to schedule against the updated database.
 */
package unnamed;

import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

import java.util.UUID;

public final class WorkDeleteRunnable extends WorkRunnable {
    public final WorkManagerImpl workManager;
    public final UUID workId;

    public WorkDeleteRunnable(WorkManagerImpl workManager, UUID workId) {
        this.workManager = workManager;
        this.workId = workId;
    }

    @Override
    public final void run() {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        workDatabase.beginTransaction();
        try {
            String id = workId.toString();
            cancelWorkChain(workManager, id);
            workDatabase.setTransactionSuccessful();
        } finally {
            // Runs even when cancellation throws. Without setTransactionSuccessful, the
            // transaction rolls back instead of committing.
            workDatabase.endTransaction();
        }
        // Scheduling runs only after the transaction has ended, and only when cancellation did not
        // throw.
        Schedulers.schedule(
                workManager.getConfiguration(),
                workManager.getWorkDatabase(),
                workManager.getSchedulers());
    }
}
