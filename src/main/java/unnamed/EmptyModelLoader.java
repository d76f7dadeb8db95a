package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

/** A model loader that handles no model: what a registry returns when every match was skipped. */
public final class EmptyModelLoader implements ModelLoader {
    /**
     * kind is not read; every instance behaves the same.
     */
    public final int kind;

    public EmptyModelLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        // Returns null, so this loader gives no data for any model.
        return null;
    }

    @Override
    public boolean handles(Object model) {
        return false;
    }
}
