/*
 * Switches crash-report collection on through the arbiter held by a CrashReporterCore. It records
 * the choice in memory and in SharedPreferences, then brings the arbiter's enabled task into line
 * with what isCollectionEnabled now reports.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class CrashlyticsToggle {
    public final CrashReporterCore crashlyticsHolder;

    public CrashlyticsToggle(CrashReporterCore holder) {
        this.crashlyticsHolder = holder;
    }

    // Turns crash report collection on, stores the choice and updates the pending enabled task.
    public final void setCollectionEnabled() {
        CrashReporterCore holder = this.crashlyticsHolder;
        Boolean enabled = Boolean.TRUE;
        CollectionArbiter arbiter = (CollectionArbiter) holder.dataCollection;
        // The arbiter's lock is held throughout, so the flag, the stored preference and the task
        // state change together.
        synchronized (arbiter) {
            arbiter.fromManifest = false;
            arbiter.collectionEnabled = enabled;
            SharedPreferences.Editor editor = ((SharedPreferences) arbiter.preferences).edit();
            editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            editor.apply();
            synchronized (arbiter.taskLock) {
                if (arbiter.isCollectionEnabled()) {
                    // taskResolved keeps setResult to one call, because a TaskCompletionSource
                    // rejects a second result; in the else branch a resolved task is replaced by a
                    // fresh pending one.
                    if (!arbiter.taskResolved) {
                        ((TaskCompletionSource) arbiter.enabledTask).setResult(null);
                        arbiter.taskResolved = true;
                    }
                } else if (arbiter.taskResolved) {
                    arbiter.enabledTask = new TaskCompletionSource();
                    arbiter.taskResolved = false;
                }
            }
        }
    }
}
