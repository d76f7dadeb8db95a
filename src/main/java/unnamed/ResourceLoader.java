package unnamed;

import com.bumptech.glide.load.model.ModelLoader;

/** A Glide model loader made by a LoaderBuilder. */
public interface ResourceLoader extends ModelLoader {
}
