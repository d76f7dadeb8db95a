/*
 * Delivers a byte-array model to Glide at once: loadData converts it with the given converter and
 * passes the result straight to the callback, so cancel and cleanup have nothing to do. The data
 * class comes from the converter, and the source is always reported as local.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ByteArrayLoader;

/** Hands Glide a byte array model, converted to the loader's data type. */
public final class BytesFetcher implements DataFetcher {
    public final byte[] model;
    public final int kind;
    public final ByteArrayLoader.Converter converter;

    public BytesFetcher(byte[] model, int kind, ByteArrayLoader.Converter converter) {
        this.model = model;
        this.kind = kind;
        this.converter = converter;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        callback.onDataReady(converter.convert(model));
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        return converter.getDataClass();
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
