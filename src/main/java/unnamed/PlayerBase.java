package unnamed;

/** A player holding the callback it notifies. */
public class PlayerBase implements PlayerHost {
    /**
     * Public and mutable so that a PlayerCallbackSetter can write it; it is null until then.
     */
    public PlaybackCallback callback;
}
