package unnamed;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

/**
 * Model loaders built from others. With a list (kind 2): several loaders for the same model and
 * data class as one, the first in registration order that handles a model and gives load data is
 * used. With a context (kind 3): resource ids are loaded either by a ResourceDecoder, which opens
 * the resource itself, or by the given loader.
 */
public final class StreamLoader implements ModelLoader {
    /**
     * null for kind 3. context and source are null for the list kind.
     */
    public final List loaders;
    public final int kind;
    public final Object throwablePool;
    public final Context context;
    public final Object source;

    /**
     * Any kind other than 3 takes the list path.
     */
    public StreamLoader(List loaders, int kind, Object throwablePool) {
        this.loaders = loaders;
        this.kind = kind;
        this.throwablePool = throwablePool;
        this.context = null;
        this.source = null;
    }

    public StreamLoader(Context context, Object source) {
        this.loaders = null;
        // This constructor always makes kind 3.
        this.kind = 3;
        this.throwablePool = null;
        this.context = context;
        this.source = source;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        if (kind == 3) {
            // Chosen on each call by the type of source.
            if (source instanceof ResourceDecoder) {
                // model must be an Integer, as handles requires on this path. The resource id is
                // the cache key.
                return new LoadData(new ObjectKey(model), new ResourceFetcher(context, (Integer) model, (ResourceDecoder) source));
            }
            // Otherwise source must be a ModelLoader.
            return ((ModelLoader) source).buildLoadData(model, width, height, options);
        }
        for (Object each : loaders) {
            ModelLoader loader = (ModelLoader) each;
            // A loader that handles the model but returns null does not end the search. The next
            // one is tried.
            if (loader.handles(model)) {
                LoadData data = loader.buildLoadData(model, width, height, options);
                if (data != null) {
                    return data;
                }
            }
        }
        // null when no loader gives load data, including for an empty list.
        return null;
    }

    @Override
    public boolean handles(Object model) {
        if (kind == 3) {
            // The decoder path claims Integer models only.
            return source instanceof ResourceDecoder ? model instanceof Integer : ((ModelLoader) source).handles(model);
        }
        for (Object each : loaders) {
            if (((ModelLoader) each).handles(model)) {
                return true;
            }
        }
        return false;
    }

    /** Opens one resource id through the decoder, on the calling (Glide source) thread. */
    static final class ResourceFetcher implements DataFetcher {
        private final Context context;
        private final int resId;
        private final ResourceDecoder decoder;
        private Object data;

        ResourceFetcher(Context context, int resId, ResourceDecoder decoder) {
            this.context = context;
            this.resId = resId;
            this.decoder = decoder;
        }

        @Override
        public void loadData(Priority priority, DataCallback callback) {
            try {
                // Loads synchronously on the calling thread. A RuntimeException is reported
                // through the callback instead of thrown.
                data = decoder.loadDrawable(context.getResources(), resId, context.getTheme());
                callback.onDataReady(data);
            } catch (RuntimeException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // data stays null if loading failed or never ran, and then nothing is released.
            if (data != null) {
                decoder.releaseResource(data);
            }
        }

        /**
         * Empty: loadData finishes in one call, so nothing is in flight to stop.
         */
        @Override
        public void cancel() {
        }

        @Override
        public Class getDataClass() {
            return decoder.getDrawableClass();
        }

        @Override
        public DataSource getDataSource() {
            // Resources ship with the app, so the source is local.
            return DataSource.LOCAL;
        }
    }
}
