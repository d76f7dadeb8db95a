package unnamed;

/**
 * Event loop base bound to a fixed thread given at construction.
 */
public final class ThreadHolder extends EventLoopBase {

    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
