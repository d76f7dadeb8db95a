package unnamed;

/** Base of the wrappers: holds the status it was built with. */
public abstract class WrapperBase {
    public final WrapperStatus status;

    /**
     * status is final and set once, at construction.
     */
    public WrapperBase(WrapperStatus status) {
        this.status = status;
    }
}
