package unnamed;

import android.media.MediaPlayer;

/** Releases a one-shot media player once its sound has played. */
public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
    }
}
