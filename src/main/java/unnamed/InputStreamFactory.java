package unnamed;

import java.io.InputStream;

/**
 * Builds rewinders over InputStream data, and all of them share the pool given here.
 */
public final class InputStreamFactory implements RewinderFactory {
    public final BufferPool registry;

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Rewinder build(Object obj) {
        // obj must be an InputStream, or this throws ClassCastException.
        return new SystemServiceProvider((InputStream) obj, registry);
    }

    public InputStreamFactory(BufferPool pool) {
        registry =  pool;
    }
}
