package unnamed;

public abstract class StorageNotLowTrackerTags {
    public static final int ZERO;

    static {
        // ZERO is assigned here rather than as a constant, so reading it runs this initializer.
        ZERO = 0;
        zX.l(x40.e("StorageNotLowTracker"), "tagWithPrefix(\"StorageNotLowTracker\")");
    }
}
