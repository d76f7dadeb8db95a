package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.load.model.stream.UrlLoader;

/**
 * Kind 0 loads String models through the registry's Uri loader (Glide's StringLoader); kind 1
 * loads URL models through its GlideUrl loader (Glide's UrlLoader).
 */
public final class ResourceLoaderImpl implements ResourceLoader {
    public final ModelLoader delegate;

    public ResourceLoaderImpl(ModelLoader inner, int kind) {
        // Any kind other than 0 takes the UrlLoader path, not only kind 1.
        this.delegate = kind == 0 ? new StringLoader(inner) : new UrlLoader(inner);
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        // Both methods only forward, so the behaviour is that of the chosen Glide loader.
        return this.delegate.buildLoadData(model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return this.delegate.handles(model);
    }
}
