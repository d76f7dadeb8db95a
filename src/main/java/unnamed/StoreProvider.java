package unnamed;

import android.content.Context;

/** Creates the heartbeat storage for the key on first get and returns the same one after. */
public final class StoreProvider implements ValueProvider {
    public final Context context;
    public final int kind;
    public final String key;
    private Object value;

    public StoreProvider(Context context, int kind, String key) {
        this.context = context;
        this.kind = kind;
        this.key = key;
    }

    @Override
    public synchronized Object get() {
        if (this.value == null) {
            // Created lazily, on the first get.
            this.value = new HeartbeatStorage(this.context, this.key);
        }
        return this.value;
    }
}
