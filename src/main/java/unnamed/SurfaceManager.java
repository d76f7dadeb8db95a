package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A video surface (over a surface texture) shared by the players of its listeners.
 */
public final class SurfaceManager {
    /**
     * Copy-on-write, so the list can be walked while listeners are added or removed.
     */
    public final CopyOnWriteArrayList<SurfaceListener> listeners = new CopyOnWriteArrayList<>();
    public SurfaceTexture surfaceTexture;
    public Surface surface;
}
