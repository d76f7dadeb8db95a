package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Activity results by key: the callback of each started key, results that came while no callback
 * was set, and results restored from saved state.
 */
public class ResultRegistry {
    public final Map callbacks = new HashMap();
    public final LinkedHashMap pendingResults = new LinkedHashMap();
    public final Bundle savedState = new Bundle();
    public final Map<Integer, String> codeToKey = new HashMap<>();
    /** Keys launched and still waiting for their result. */
    public final Set<String> callbackKeys = new HashSet<>();

    /**
     * Hands the result of requestCode to its key's callback if it waits for it; else keeps it for
     * the next start. False if no key has that request code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        String key = codeToKey.get(requestCode);
        if (key == null) {
            // This request code was not launched through this registry, so the caller handles it.
            return false;
        }
        ContractCallback record = (ContractCallback) callbacks.get(key);
        // A result is delivered only when a callback is set and the key was still waiting.
        // Removing the key marks it delivered, so a result goes out once.
        if (record != null && record.callback != null && callbackKeys.remove(key)) {
            record.callback.onResult(record.contract.parseResult(resultCode, data));
        } else {
            // Otherwise the raw result is kept in savedState, replacing any earlier kept result
            // for key.
            pendingResults.remove(key);
            savedState.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }

    /** Forgets the key: its callback and any result still kept for it. */
    public void unregister(String key) {
        callbacks.remove(key);
        pendingResults.remove(key);
        savedState.remove(key);
    }
}
