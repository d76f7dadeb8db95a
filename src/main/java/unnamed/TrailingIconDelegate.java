/*
 * Base for a text field's trailing icon behaviour: subclasses supply the icon, its description,
 * click handling and state, and redraws go through the host field.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/** The behaviour behind a text field's trailing icon (its drawable, description, click, state). */
public abstract class TrailingIconDelegate {
    public final TrailingIconHost host;

    public TrailingIconDelegate(TrailingIconHost host) {
        this.host = host;
    }

    public abstract void refreshIcon();

    public abstract int getIconContentDescription();

    public abstract int getIconRes();

    public abstract View.OnClickListener getOnIconClickListener();

    public abstract boolean isIconVisible();

    public abstract boolean isIconActivated();

    public abstract void setEditText(EditText editText);

    public abstract void hidePasswordIfNeeded();

    public abstract void hidePassword();

    public final void refreshIconState() {
        host.refreshIconState();
    }

    /**
     * Has the same effect as refreshIconState; both end at the host.
     */
    public final void refreshToggleState() {
        refreshIconState();
    }
}
