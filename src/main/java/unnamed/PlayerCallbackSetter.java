/*
 * Sets a playback callback on its target, and the kind decides how the target is cast. Kind 0
 * writes the callback field of a PlayerBase, and any other kind writes that field on a
 * PlayerController.
 */
package unnamed;

public final class PlayerCallbackSetter
implements CallbackTarget {
    public final int kind;
    public final PlayerHost target;

    public PlayerCallbackSetter(PlayerHost playerHost, int n) {
        this.kind = n;
        this.target = playerHost;
    }

    public final void setCallback(PlaybackCallback playbackCallback) {
        switch (this.kind) {
            case 0:
                ((PlayerBase)this.target).callback = playbackCallback;
                return;
            default:
                ((PlayerController)this.target).callback = playbackCallback;
                return;
        }
    }
}
