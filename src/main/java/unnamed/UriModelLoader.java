/*
 * Glide ModelLoader for media store Uris. buildLoadData keys each load by its Uri. It hands the
 * load to an ro0 along with the application context, both wrapped loaders, the requested width and
 * height, the options and the data class.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

public final class UriModelLoader implements ModelLoader {
    public final Context appContext;
    public final ModelLoader fileLoader;
    public final Class dataClass;
    public final ModelLoader networkLoader;

    public UriModelLoader(final Context context, final ModelLoader fileLoader, final ModelLoader networkLoader, final Class dataClass) {
        // Keeps the application context rather than the caller's, so the loader holds no reference
        // to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.networkLoader = networkLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(final Object o, final int n, final int n2, final Options tg0) {
        final Uri uri = (Uri)o;
        // The ObjectKey comes from the Uri alone. Width n, height n2 and the options go only to
        // ro0.
        return new ModelLoader.LoadData(new ObjectKey(uri), new ro0(this.appContext, this.fileLoader, this.networkLoader, uri, n, n2, tg0, this.dataClass));
    }

    @Override
    public final boolean handles(final Object o) {
        final Uri uri = (Uri)o;
        // Handles only on API 29 and above, and only media store Uris.
        return Build.VERSION.SDK_INT >= 29 && MediaStoreUtil.isMediaStoreUri(uri);
    }
}
