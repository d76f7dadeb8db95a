package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs an action after every text change (rules, previews, dependent fields); the action is a
 * Runnable, or a one-slot Runnable[] holder shared with other listeners.
 */
public final class RunnableTextWatcher implements TextWatcher {
    public final Object action;
    public final int kind;

    public RunnableTextWatcher(Object action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A holder is read at each change, so replacing action[0] takes effect on the next edit;
        // null skips.
        Runnable runnable = action instanceof Runnable[] ? ((Runnable[]) action)[0] : (Runnable) action;
        if (runnable != null) runnable.run();
    }
}
