package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/** The clear-text end icon of a text field: shown only while the field holds text. */
public final class ClearTextDelegate {
    public final EditText editText;
    public final View clearIcon;

    public ClearTextDelegate(EditText editText, View clearIcon) {
        this.editText = editText;
        this.clearIcon = clearIcon;
    }

    /**
     * Shows the icon only for a non-empty field; a null field hides it, and a null icon skips the
     * update.
     */
    public void refreshClearIcon() {
        if (clearIcon != null) {
            clearIcon.setVisibility(editText != null && !TextUtils.isEmpty(editText.getText()) ? View.VISIBLE : View.GONE);
        }
    }
}
