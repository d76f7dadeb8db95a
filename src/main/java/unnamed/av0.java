package unnamed;

import java.util.ArrayDeque;

/** Queue of a track's samples; h is the DRM session it holds, e its event dispatcher. */
public final class av0 {
    public final ArrayDeque<Object> samples = new ArrayDeque<>();
    public final iF e;
    public Object g;
    public fF h;

    public av0(iF e) {
        this.e = e;
    }

    /** Discards every queued sample. */
    public final void i() {
        // Drops the samples only; the held DRM session h stays as it is.
        samples.clear();
    }
}
