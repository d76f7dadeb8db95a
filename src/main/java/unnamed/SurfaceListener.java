package unnamed;

import androidx.media3.common.Player;

/**
 * A player that shows video on a shared surface.
 */
public final class SurfaceListener {
    /**
     * The player whose video is drawn on the shared surface of any SurfaceManager that lists this
     * listener.
     */
    public final Player player;

    public SurfaceListener(Player player) {
        this.player = player;
    }
}
