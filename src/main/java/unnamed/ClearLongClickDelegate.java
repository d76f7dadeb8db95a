/*
 * Undoes the end-icon setup on detach. For kind 0 it clears the layout's touch listener and
 * removes both the long-click listener and the accessibility delegate from the end icon button.
 * Other kinds do nothing.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;

public final class ClearLongClickDelegate extends EndIconHandler {

    public final int kind;

    public ClearLongClickDelegate(EndIconLayout endLayout, int kind) {
        super(endLayout);
        this.kind = kind;
    }

    @Override
    public void detach() {
        switch (kind) {
            case 0: {
                EndIconLayout layout = this.endLayout;
                layout.touchListener = null;
                CheckableImageButton clearButton = layout.endIconView;

                clearButton.setOnLongClickListener(null);
                ViewCompat.setAccessibilityDelegate(clearButton, null);
                break;
            }
        }
    }
}
