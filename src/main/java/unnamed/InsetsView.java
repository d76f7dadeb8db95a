package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that pads itself by the system-window insets it was given (left, top, right). */
public class InsetsView extends FrameLayout {
    public int insetLeft;
    public int insetTop;
    public int insetRight;

    public InsetsView(Context context) {
        super(context);
    }

    public InsetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bottom padding is kept as it is; left, top and right come from the stored fields, which
     * must be set before this is called.
     */
    public void applyInsets() {
        setPadding(insetLeft, insetTop, insetRight, getPaddingBottom());
    }
}
