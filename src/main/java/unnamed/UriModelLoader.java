package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

/**
 * Loads Uri models, holding both a file loader and a network loader.
 */
public final class UriModelLoader implements l90 {
    public final Context appContext;
    public final l90 fileLoader;
    public final Class dataClass;
    public final l90 networkLoader;

    public UriModelLoader(final Context context, final l90 fileLoader, final l90 networkLoader, final Class dataClass) {
        // Keeps the application context so no activity is held.
        this.appContext = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.networkLoader = networkLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final k90 a(final Object o, final int n, final int n2, final Tg0 tg0) {
        final Uri uri = (Uri)o;
        return new k90(new Ue0(uri), new ro0(this.appContext, this.fileLoader, this.networkLoader, uri, n, n2, tg0, this.dataClass));
    }

    @Override
    public final boolean b(final Object o) {
        final Uri uri = (Uri)o;
        // Handles only on API 29 and above, and only Uris accepted by WI.Q.
        return Build.VERSION.SDK_INT >= 29 && WI.Q(uri);
    }
}
