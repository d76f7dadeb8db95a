package unnamed;

import android.content.ServiceConnection;

/** A service connection that is bound directly, without being recorded by the tracker. */
public interface UntrackedConnection extends ServiceConnection {
}
