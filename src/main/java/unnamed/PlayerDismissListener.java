/*
 * Releases the held ExoPlayer when its dialog is dismissed. Both action values take the same path,
 * so the action code does not change the behaviour.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final ExoPlayer player;
    public final int action;

    public PlayerDismissListener(ExoPlayer player, int i) {
        this.action = i;
        this.player = player;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (action) {
            case 0:
                player.release();
                break;
            default:
                player.release();
                break;
        }
    }
}
