package unnamed;

import android.os.Handler;

/** The playback engine, reached through its message handler (message 10: new track selection parameters). */
public final class PlaybackEngine implements InvalidationCallback {
    public final Handler messages;

    public PlaybackEngine(Handler messages) {
        // Every engine request goes through this handler, so it runs on the handler's thread.
        this.messages = messages;
    }
}
