package unnamed;

import java.io.Closeable;

/**
 * Wraps a pooled resource so try-with-resources closes it (gives it back to its pool).
 */
public final class CloseableResource implements Closeable
{
    public final Closeable resource;
    
    public CloseableResource(final Closeable resource) {
        this.resource = resource;
    }
    
    @Override
    public final void close() throws java.io.IOException {
        this.resource.close();
    }
}
