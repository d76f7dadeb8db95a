/*
 * Margin-aware layout parameters offering the three superclass constructors: copying existing
 * params, explicit width and height, or values inflated from XML attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ContextMarginLayoutParams extends ViewGroup.MarginLayoutParams {

    public ContextMarginLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ContextMarginLayoutParams(int width, int height) {
        super(width, height);
    }

    public ContextMarginLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
}
