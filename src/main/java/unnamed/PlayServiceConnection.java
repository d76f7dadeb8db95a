package unnamed;

import android.os.Handler;

/** The connection to the Play Store's review service; requests run on its handler. */
public final class PlayServiceConnection {
    private final Handler handler;

    public PlayServiceConnection(Handler handler) {
        this.handler = handler;
    }

    /**
     * Callers post their requests here so that they run on the handler's thread.
     */
    public Handler getHandler() {
        return handler;
    }
}
