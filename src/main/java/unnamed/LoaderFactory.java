package unnamed;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Builds the image loader for app assets, and the fetcher that reads one asset.
 */
public interface LoaderFactory {
    /**
     * request is the factory the new loader may use to find the loaders it delegates to.
     */
    ModelLoader createLoader(MultiModelLoaderFactory request);

    /**
     * Returns a fetcher for the asset at path; it reads through assetManager.
     */
    DataFetcher openAsset(AssetManager assetManager, String path);
}
