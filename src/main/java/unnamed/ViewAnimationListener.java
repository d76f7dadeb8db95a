package unnamed;

/** Told when a view's property animation starts, ends or is cancelled. */
public interface ViewAnimationListener {
    void handleStart();

    void handleEnd();

    void handleCancel();
}
