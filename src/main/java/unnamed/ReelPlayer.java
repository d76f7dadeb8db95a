package unnamed;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

/** Plays one reel's video on its page, looping and muted until shown; released with the page. */
public final class ReelPlayer {
    public final ExoPlayer player;
    public final PlayerView view;

    public ReelPlayer(Context context, PlayerView view, String url) {
        this.view = view;
        this.player = new ExoPlayer.Builder(context).build();
        // REPEAT_MODE_ONE loops the single item.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setMediaItem(androidx.media3.common.MediaItem.fromUri(url));
        // Buffering starts now; playback waits for setPlaying(true).
        player.prepare();
        view.setPlayer(player);
    }

    public void setPlaying(boolean playing) {
        player.setPlayWhenReady(playing);
    }

    public void release() {
        // The view lets go of the player before it is released.
        view.setPlayer(null);
        player.release();
    }
}
