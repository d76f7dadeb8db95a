package unnamed;

/** Told of each new value. */
public interface Listener {
    /**
     * Called with each new value as it arrives.
     */
    void onValue(Object value);
}
