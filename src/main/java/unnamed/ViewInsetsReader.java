package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Reads the insets of a view's window. */
public final class ViewInsetsReader {
    private ViewInsetsReader() {}

    /** The insets of the window the view is attached to, or null when it has none. */
    public static InsetsHolder getRootInsets(View view) {
        WindowInsets rootInsets = view.getRootWindowInsets();
        // The root insets are null while the view is not attached to a window.
        if (rootInsets == null) {
            return null;
        }
        InsetsHolder insets = new InsetsHolder(rootInsets);
        // The impl gets links back to its holder and the root view before the holder is returned.
        insets.impl.setRootInsets(insets);
        insets.impl.setRootView(view.getRootView());
        return insets;
    }
}
