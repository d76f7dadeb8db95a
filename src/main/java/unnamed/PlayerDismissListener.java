package unnamed;

import android.content.DialogInterface;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Releases the player when the dialog is dismissed. Both action values behave the same.
 */
public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final ExoPlayer player;
    public final int action;

    public PlayerDismissListener(PlayerController playerController, int i) {
        this.action = i;
        // The argument must be a PlayerController, because onDismiss casts the field back to one.
        this.player = playerController;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (action) {
            case 0:
                ((PlayerController) player).release();
                break;
            default:
                ((PlayerController) player).release();
                break;
        }
    }
}
