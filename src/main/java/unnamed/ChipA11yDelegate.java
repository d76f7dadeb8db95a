package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * A filter chip read as a selectable item at its position in the row; a chip that cannot apply
 * yet (no location) carries the reason as its hint.
 */
public final class ChipA11yDelegate extends AccessibilityDelegateCompat {
    public final int position;
    public final String hint;
    public final boolean selected;

    public ChipA11yDelegate(int position, String hint, boolean selected) {
        this.position = position;
        this.hint = hint;
        this.selected = selected;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Announced as a button so screen readers offer a tap action.
        info.setClassName("android.widget.Button");
        // Checkable and checked let readers say whether the chip is selected.
        info.setCheckable(true);
        info.setChecked(selected);
        info.setSelected(selected);
        // All chips share row 0 with a span of 1; each takes the column at its position with a
        // span of 1, and none is a heading.
        info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, position, 1,
                false, selected));
        // No hint is set when the chip can apply.
        if (hint != null) {
            info.setHintText(hint);
        }
    }
}
