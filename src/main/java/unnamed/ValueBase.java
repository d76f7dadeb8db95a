package unnamed;

/** Base of the immutable value classes of the client info that is logged with each event. */
public abstract class ValueBase {
}
