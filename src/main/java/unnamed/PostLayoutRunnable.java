package unnamed;

/**
 * A deferred step; kind picks it. Kind 1: the location permission was granted, so the
 * CoordinateFormatter detects the current location.
 */
public final class PostLayoutRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public PostLayoutRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind ends in the default branch, so target must be a CoordinateFormatter whatever
        // kind is given.
        switch (kind) {
            default:
                ((CoordinateFormatter) target).detectCurrentLocation();
        }
    }
}
