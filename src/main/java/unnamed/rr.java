package unnamed;

/** The shared default instance, a. */
public final class rr {
    public static final rr a = new rr();

    /**
     * The private constructor leaves a as the only instance.
     */
    private rr() {
    }
}
