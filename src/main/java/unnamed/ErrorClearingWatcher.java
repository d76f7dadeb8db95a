/*
 * Does its work only in afterTextChanged, and the other two callbacks do nothing; there it clears
 * a shown error, and every kind other than 1 leaves error display enabled afterwards.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/** Clears a field's error as soon as its text changes (kind 1 also frees the error space). */
public final class ErrorClearingWatcher implements TextWatcher {
    public final TextInputLayout layout;
    public final int kind;

    public ErrorClearingWatcher(TextInputLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no error set, the layout is left untouched, so ordinary typing changes nothing.
        if (layout.getError() == null) return;
        layout.setError(null);
        if (kind == 1) layout.setErrorEnabled(false);
    }
}
