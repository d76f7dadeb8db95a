/*
 * cancelWorkChain walks the dependency graph breadth-first from one work spec and marks each work
 * it reaches as cancelled in the database. After that, only the starting id is stopped in the
 * processor and cancelled in each scheduler; dependents are only marked.
 */
package unnamed;

import androidx.work.WorkInfo;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import java.util.ArrayDeque;

/** A WorkManager step; cancelWorkChain cancels a work and every work that depends on it. */
public abstract class WorkRunnable implements Runnable {

    public void cancelWorkChain(WorkManagerImpl workManager, String workSpecId) {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        ArrayDeque<String> pending = new ArrayDeque<>();
        pending.add(workSpecId);
        // A work reachable through several paths is taken more than once, and each time its state
        // is set again.
        while (!pending.isEmpty()) {
            String id = pending.remove();
            WorkInfo.State state = workSpecDao.getState(id);
            // Finished work keeps its final state.
            if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
                workSpecDao.setState(WorkInfo.State.CANCELLED, id);
            }
            // Dependents are queued even when this work had already finished, so they get
            // cancelled as well.
            pending.addAll(workDatabase.dependencyDao().getDependentWorkIds(id));
        }
        workManager.getProcessor().stopAndCancelWork(workSpecId);
        for (Scheduler scheduler : workManager.getSchedulers()) {
            scheduler.cancel(workSpecId);
        }
    }
}
