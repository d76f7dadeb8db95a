package unnamed;

import com.bumptech.glide.load.model.ModelLoader;

/** Makes a model loader; it may take the loaders it builds on from the registry. */
public interface ResourceTransformer {
    /**
     * factories is where the loaders this one builds on are taken from.
     */
    ModelLoader createFactory(AnimationStateHolder factories);
}
