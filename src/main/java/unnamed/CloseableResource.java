package unnamed;

import java.io.Closeable;

/**
 * Adapts sD to Closeable so try-with-resources can close it.
 */
public final class CloseableResource implements Closeable
{
    public final sD resource;
    
    public CloseableResource(final sD resource) {
        this.resource = resource;
    }
    
    @Override
    public final void close() {
        this.resource.close();
    }
}
