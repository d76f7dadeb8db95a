/*
 * Serves as a Glide ModelLoader for three model types, chosen by kind: 0 for byte arrays, 1 for
 * data-URL strings, and any other kind for Files. buildLoadData wraps the model in an ObjectKey as
 * its cache identity and pairs it with a fetcher built on the converter, decoder or opener held in
 * source. handles accepts every model for kinds 0 and the default and checks the prefix only for
 * kind 1.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public final class MultiTypeModelLoader implements ModelLoader {
    public final int kind;
    public final Object source;

    public MultiTypeModelLoader(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object obj, int i, int i2, Options options) {
        Object obj2 = this.source;
        switch (this.kind) {
            case 0:
                byte[] bytes = (byte[]) obj;
                // ObjectKey compares the array by identity, so two separate arrays with the same
                // bytes get different cache keys.
                return new ModelLoader.LoadData(new ObjectKey(bytes), new BytesFetcher(bytes, 1, (ByteArrayLoader.Converter) obj2));
            case 1:
                // The model is used through toString, so any object whose text is the data URL is
                // accepted.
                return new ModelLoader.LoadData(new ObjectKey(obj), new SourceFetcher(0, obj.toString(), (DataUrlLoader.DataDecoder) obj2));
            default:
                File file = (File) obj;
                return new ModelLoader.LoadData(new ObjectKey(file), new SourceFetcher(1, file, (FileLoader.FileOpener) obj2));
        }
    }

    @Override
    public final boolean handles(Object obj) {
        switch (this.kind) {
            case 0:
                // Only the cast checks the model; a model of another type throws
                // ClassCastException instead of returning false.
                byte[] bytes = (byte[]) obj;
                return true;
            case 1:
                // The prefix check is case-sensitive, so "data:image/png;base64,..." is accepted
                // and "DATA:image/png" is not.
                return obj.toString().startsWith("data:image");
            default:
                File file = (File) obj;
                return true;
        }
    }
}
