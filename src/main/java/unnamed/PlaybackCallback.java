package unnamed;

/** Told when the player's surface has been updated. */
public interface PlaybackCallback {
    /**
     * No data is passed; the listener reads the new surface state itself.
     */
    void onUpdate();
}
