package unnamed;

/**
 * Hears the taps on a hero banner of the home screen; fragment is the home screen that opens the
 * tapped product.
 */
public final class PairListener {
    /**
     * Kept as given; this class calls nothing on it.
     */
    public final HomeFragment fragment;

    public PairListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
