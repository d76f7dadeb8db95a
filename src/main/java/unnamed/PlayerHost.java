package unnamed;

/** A player that a PlayerCallbackSetter writes its callback onto. */
public interface PlayerHost {
}
