package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 0: rows attached to a list get the enlarged touch targets too. */
public final class TouchTargetAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final int kind;

    public TouchTargetAttachListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Posted so it runs after the row is attached, not inside the attach callback.
        view.post(new ViewDelayedAction(view, 2));
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
