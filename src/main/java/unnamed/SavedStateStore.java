package unnamed;

import androidx.lifecycle.SavedStateHandle;

/** A screen's values that survive recreation, kept in the view model's saved state. */
public final class SavedStateStore {
    public final SavedStateHandle handle;

    public SavedStateStore(SavedStateHandle handle) {
        this.handle = handle;
    }

    /**
     * The argument order is value then key, the reverse of SavedStateHandle.set.
     */
    public final void put(Object value, String key) {
        handle.set(key, value);
    }

    public final Object get(String key) {
        return handle.get(key);
    }
}
