/*
 * Glide rewinder factory for InputStream data. Each build wraps the given stream in an
 * InputStreamRewinder that draws buffers from the ArrayPool passed at construction.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.InputStream;

public final class InputStreamFactory implements DataRewinder.Factory {
    public final ArrayPool registry;

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final DataRewinder build(Object obj) {
        // The cast throws ClassCastException for any object that is not an InputStream.
        return new InputStreamRewinder((InputStream) obj, registry);
    }

    public InputStreamFactory(ArrayPool pool) {
        registry =  pool;
    }
}
