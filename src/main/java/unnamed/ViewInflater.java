package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewInflater {
    /** Inflates layoutRes with the context of parent, into root when attach is true. */
    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attach) {
        // The parent only supplies the context; the view is attached to root, not to parent.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attach);
    }
}
