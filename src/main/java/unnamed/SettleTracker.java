package unnamed;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Drives a side sheet that was released to settle at targetState: while the drag helper is still
 * moving it, a settle step is posted again on the next frame.
 */
public final class SettleTracker {
    public final SideSheetBehavior behavior;
    public final ViewDragHelper dragHelper;
    public final View sheet;
    public int targetState;
    /**
     * Keeps at most one step queued. Repeated settleTo calls only change the target.
     */
    public boolean runnablePosted;

    public SettleTracker(SideSheetBehavior behavior, ViewDragHelper dragHelper, View sheet) {
        this.behavior = behavior;
        this.dragHelper = dragHelper;
        this.sheet = sheet;
    }

    /** Settles towards state, posting the next step unless one is already waiting. */
    public void settleTo(int state) {
        // Updated even while a step is waiting, so that step aims at the latest state.
        targetState = state;
        if (!runnablePosted) {
            runnablePosted = true;
            sheet.postOnAnimation(new PostOnCompletion(2, this));
        }
    }
}
