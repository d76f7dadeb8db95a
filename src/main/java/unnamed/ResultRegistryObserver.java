/*
 * Ties one result key's callback to its owner's lifecycle in a ResultRegistry. On start it
 * registers the callback with its contract and delivers any waiting result: first from
 * pendingResults, then a saved ActivityResult parsed by the contract. On stop it removes the
 * callback, and on destroy it unregisters the key.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.os.BundleCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResultRegistryObserver implements LifecycleEventObserver {
    public final ResultRegistry registry;
    public final String key;
    public final Callback callback;
    public final ActivityResultContract contract;

    public ResultRegistryObserver(ResultRegistry registry, String key, Callback callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ResultRegistry registry = this.registry;
        AppUtils.checkNotNullParameter(registry, "this$0");
        String key = this.key;
        AppUtils.checkNotNullParameter(key, "$key");
        Callback callback = this.callback;
        AppUtils.checkNotNullParameter(callback, "$callback");
        ActivityResultContract contract = this.contract;
        AppUtils.checkNotNullParameter(contract, "$contract");

        Map callbacks = registry.callbacks;
        if (Lifecycle.Event.ON_START == event) {
            // put replaces any callback already held under this key.
            callbacks.put(key, new ContractCallback(callback, contract));
            LinkedHashMap pendingResults = registry.pendingResults;
            // containsKey rather than a null test, so a stored null result is still delivered.
            if (pendingResults.containsKey(key)) {
                Object result = pendingResults.get(key);
                // Removed before delivery, so each pending result reaches the callback at most
                // once.
                pendingResults.remove(key);
                callback.onResult(result);
            }
            Bundle savedState = registry.savedState;
            // Both sources can deliver during the same start: pending first, then the saved one.
            ActivityResult stored = BundleCompat.getParcelable(savedState, key, ActivityResult.class);
            if (stored != null) {
                // Removed so that a later start does not deliver the same saved result again.
                savedState.remove(key);
                callback.onResult(contract.parseResult(stored.getResultCode(), stored.getData()));
            }
        } else if (Lifecycle.Event.ON_STOP == event) {
            // Only the callback goes; the key stays registered until destroy.
            callbacks.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.unregister(key);
        }
    }
}
