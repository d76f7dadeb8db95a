/*
 * Forwards each ActionMode.Callback call unchanged to the wrapped callback a and returns whatever
 * a returns, so a alone decides the menu and what its items do; the TextView is only kept
 * alongside it.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Wraps the text-selection action mode callback of a TextView on old platforms, passing every
 * call to the wrapped callback a.
 */
public final class SelectionActionModeCallback implements ActionMode.Callback {
    public final ActionMode.Callback a;
    public final TextView textView;

    public SelectionActionModeCallback(ActionMode.Callback a, TextView textView) {
        this.a = a;
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // If a returns false here, the platform does not start the action mode.
        return a.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // A true from a tells the platform the menu was updated.
        return a.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return a.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        a.onDestroyActionMode(mode);
    }
}
