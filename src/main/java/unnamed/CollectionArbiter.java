package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Whether crash reports are collected: an explicit choice (stored under
 * firebase_crashlytics_collection_enabled) wins over the manifest default. enabledTask completes
 * while collection is on.
 */
public final class CollectionArbiter {
    public final Object taskLock = new Object();
    public Object preferences;
    public boolean fromManifest;
    public Boolean collectionEnabled;
    public boolean taskResolved;
    public Object enabledTask = new TaskCompletionSource();

    public CollectionArbiter(SharedPreferences preferences, Boolean manifestSetting) {
        this.preferences = preferences;
        if (preferences.contains("firebase_crashlytics_collection_enabled")) {
            this.collectionEnabled = preferences.getBoolean("firebase_crashlytics_collection_enabled", true);
        } else {
            this.fromManifest = true;
            this.collectionEnabled = manifestSetting;
        }
    }

    public synchronized boolean isCollectionEnabled() {
        return collectionEnabled == null || collectionEnabled;
    }
}
