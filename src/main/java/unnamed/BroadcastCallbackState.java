package unnamed;

/** A running broadcast: the screen that started it (host) and its progress dialog. */
public final class BroadcastCallbackState {
    public final Object host;
    public final Object dialog;

    public BroadcastCallbackState(Object host, Object dialog) {
        this.host = host;
        this.dialog = dialog;
    }
}
