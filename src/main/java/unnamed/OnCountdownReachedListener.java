package unnamed;

/** Told once when a FreePostCountdownView reaches its target time. */
public interface OnCountdownReachedListener {
    /**
     * No time is passed; implementations read any state they need themselves.
     */
    void onCountdownReached();
}
