package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Activity results by key: the callback of each started key, results that came while no callback
 * was set, and results restored from saved state.
 */
public class ResultRegistry {
    public final Map callbacks = new HashMap();
    public final LinkedHashMap pendingResults = new LinkedHashMap();
    public final Bundle savedState = new Bundle();

    /** Forgets the key: its callback and any result still kept for it. */
    public void unregister(String key) {
        callbacks.remove(key);
        pendingResults.remove(key);
        savedState.remove(key);
    }
}
