package unnamed;

/** NotificationSocketManager's posted work: kind 0 reconnects after the backoff, kind 1 connects now. */
public final class SocketTask implements Runnable {
    public final NotificationSocketManager manager;
    public final int kind;

    public SocketTask(NotificationSocketManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Both kinds run the same connect call.
        manager.connect();
    }
}
