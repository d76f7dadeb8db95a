package unnamed;

import android.media.MediaPlayer;

/**
 * Releases a MediaPlayer when playback completes, so that player cannot be started again.
 */
public final class ReleasePlayerOnCompletion implements MediaPlayer.OnCompletionListener {
    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
