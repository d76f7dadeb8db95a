package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.eltatro.models.User;

/**
 * A small callback picked by kind. Kind 7: a conversation row's user was fetched, so the
 * conversation list (target) is redrawn with the name and photo. Kind 13: the import-contacts
 * selection changed, so the sheet's refresh action (payload[0]) runs.
 */
public final class TaskCallback implements UserListener, Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskCallback(int kind, Object target, Object payload, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public TaskCallback(int kind, Object payload) {
        this.kind = kind;
        this.target = null;
        this.payload = payload;
    }

    @Override
    public void onUserFetched(User user) {
        // A null user gives nothing to redraw, so nothing is posted.
        if (user == null) {
            return;
        }
        // The adapter is touched on the main thread only.
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((ConversationAdapter) target).notifyDataSetChanged();
                return;
            // Kind 13 and any unlisted kind run payload[0], which must be a Runnable array.
            case 13:
            default:
                ((Runnable[]) payload)[0].run();
                return;
        }
    }
}
