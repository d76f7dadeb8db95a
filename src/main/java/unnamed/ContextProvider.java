package unnamed;

import android.content.Context;

/** Provides the context it was made with. */
public final class ContextProvider implements Supplier {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        // Always the same context it was made with.
        return context;
    }
}
