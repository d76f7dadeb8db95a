package unnamed;

/**
 * The player's component listener: it belongs to one player and forwards renderer events to it.
 */
public class PlayerHolder {
    /**
     * Final, so a holder stays bound to the one player it was made for.
     */
    public final PlayerController player;

    public PlayerHolder(PlayerController player) {
        this.player = player;
    }
}
