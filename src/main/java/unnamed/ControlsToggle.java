package unnamed;

import android.view.View;

/**
 * Shows or hides the top and bottom bars of the media viewer on each tap (kind 0); visible[0]
 * holds whether they are showing.
 */
public final class ControlsToggle implements Runnable, View.OnClickListener {
    public final boolean[] visible;
    public final View top;
    public final View bottom;
    public final int kind;

    public ControlsToggle(boolean[] visible, View top, View bottom, int kind) {
        this.visible = visible;
        this.top = top;
        this.bottom = bottom;
        this.kind = kind;
    }

    @Override
    public void run() {
        // visible is a one-element array shared with the owner, so both read the same state after
        // each toggle.
        visible[0] = !visible[0];
        // Hidden bars use GONE, so they also give up their layout space.
        int visibility = visible[0] ? View.VISIBLE : View.GONE;
        top.setVisibility(visibility);
        bottom.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        run();
    }
}
