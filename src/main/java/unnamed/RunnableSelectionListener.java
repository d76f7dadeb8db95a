/*
 * Re-runs a shared refresh action whenever a spinner item is picked; the action sits in a one-slot
 * array so it can be set or replaced after this listener is attached.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** A spinner choice re-runs the shared refresh action held in {@code action[0]}. */
public final class RunnableSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Runnable[] action;
    public final int kind;

    public RunnableSelectionListener(Runnable[] action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An empty slot is skipped, so a selection made before the action is set does nothing.
        if (action[0] != null) {
            action[0].run();
        }
    }

    /**
     * Clearing the selection triggers no refresh.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
