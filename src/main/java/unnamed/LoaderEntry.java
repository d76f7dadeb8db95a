package unnamed;

import com.bumptech.glide.load.model.ModelLoader;

/** One registration of a model-loader registry: model and data class, and how to build the loader. */
public final class LoaderEntry {
    /** Builds the loader; it may ask the registry for the loaders it delegates to. */
    public interface Factory {
        /**
         * Called with the registry so the loader can look up the loaders it delegates to.
         */
        ModelLoader build(AnimationStateHolder registry);
    }

    public final Class modelClass;
    public final Class dataClass;
    public final Factory factory;

    /**
     * The factory isn't called here, so a loader is built only when one is asked for.
     */
    public LoaderEntry(Class modelClass, Class dataClass, Factory factory) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
