package unnamed;

/**
 * The runnable a surface joins a sync group with. The group only needs to know when the surface
 * has drawn, and kind 3 has nothing further to do then.
 */
public final class SimpleCallback implements Runnable {
    /**
     * The kind is stored, but run does the same for every kind.
     */
    public final int kind;

    public SimpleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Joining the group is the whole effect; the frame itself is applied by the caller.
    }
}
