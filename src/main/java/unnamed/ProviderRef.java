package unnamed;

import android.content.Context;

/** A value derived from a context provider: kind 0 its application context, kind 1 its package name. */
public final class ProviderRef implements Supplier {
    public final Supplier contextProvider;
    public final int kind;

    public ProviderRef(Supplier contextProvider, int kind) {
        this.contextProvider = contextProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // The context is fetched on every get, not cached.
        Context context = (Context) contextProvider.get();
        switch (kind) {
            case 0:
                return context.getApplicationContext();
            // Any kind other than 0 yields the package name.
            default:
                return context.getPackageName();
        }
    }
}
