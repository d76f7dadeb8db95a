package unnamed;

/** A callback a WakeLockManager posts to its handler (run there by CategoryFilterAction kind 24). */
public interface PostAction extends Runnable {
}
