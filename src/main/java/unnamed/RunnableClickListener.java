package unnamed;

import android.view.View;

/** A click that runs the given action (a dashboard row's action). */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable action;
    /**
     * kind is only stored; every click runs the action the same way.
     */
    public final int kind;

    public RunnableClickListener(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
