package unnamed;

import android.view.View;

/** A click that runs an action; kind only tells the places it is used apart. */
public final class ClickAction implements View.OnClickListener {
    public final Runnable action;
    public final int kind;

    public ClickAction(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A null action makes the click do nothing; kind never changes what a click does.
        if (action != null) action.run();
    }
}
