package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A cascading popup menu: the levels it shows (PopupRecord, outermost first) and the handler that
 * delays opening a sub-menu while the pointer hovers.
 */
public final class PopupHost {
    /**
     * Bound to the main looper, so delayed sub-menu opens run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList popups = new ArrayList();
}
