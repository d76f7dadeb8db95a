package unnamed;

import android.view.View;

/** Reads the text layout settings a spinner's popup follows. */
public final class SpinnerOffsets {
    private SpinnerOffsets() {
    }

    /**
     * Returns the view's resolved text direction.
     */
    public static int getTextDirection(View view) {
        return view.getTextDirection();
    }

    /**
     * Returns the view's resolved text alignment.
     */
    public static int getTextAlignment(View view) {
        return view.getTextAlignment();
    }
}
