package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;

public final class PhoneTextWatcher implements TextWatcher {
    public final EditText editText;
    public final TextInputLayout inputLayout;
    public final Context context;
    public final String helperText;
    public final CharSequence defaultHelperText;
    /**
     * Set while this watcher rewrites the text, because s.replace fires afterTextChanged again.
     */
    public boolean updating;
    /** Edit-details role: the account's current mobile, and the password row shown when it changes. */
    public final com.eltatro.models.User user;
    public final TextInputLayout currentPasswordLayout;

    /**
     * @param defaultHelperText helper text shown when no custom helperText is provided.
     */
    public PhoneTextWatcher(EditText editText, TextInputLayout inputLayout,
                     Context context, String helperText, CharSequence defaultHelperText) {
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.context = context;
        this.helperText = helperText;
        this.defaultHelperText = defaultHelperText;
        this.user = null;
        this.currentPasswordLayout = null;
    }

    /**
     * Edit-details role: changing the mobile needs the current password, so its field shows only
     * while the typed number differs from the account's.
     */
    public PhoneTextWatcher(TextInputLayout mobileLayout, com.eltatro.models.User user,
                            TextInputLayout currentPasswordLayout) {
        this.editText = mobileLayout.getEditText();
        this.inputLayout = mobileLayout;
        this.context = mobileLayout.getContext();
        this.helperText = null;
        this.defaultHelperText = null;
        this.user = user;
        this.currentPasswordLayout = currentPasswordLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        if (currentPasswordLayout != null) {
            boolean changed = !PhoneFormatter.normalize(s.toString())
                    .equals(PhoneFormatter.normalize(user != null ? user.getMobile() : null));
            currentPasswordLayout.setVisibility(changed ? android.view.View.VISIBLE : android.view.View.GONE);
            return;
        }
        if (updating) return;
        String current = s.toString();
        String formatted = PhoneFormatter.format(current);
        // The text is replaced only when formatting changes it. Otherwise every keystroke would
        // rewrite it and move the cursor.
        if (!formatted.equals(current)) {
            updating = true;
            s.replace(0, s.length(), formatted);
            updating = false;
            // After a rewrite the cursor goes to the end of the new text.
            editText.setSelection(s.length());
        }
        // Foreign number: starts with "+" but is not +91 — warn but do not block.
        // Require at least 2 chars after "+" before checking the prefix.
        boolean isForeign = formatted.startsWith("+") && formatted.length() >= 3
                && !formatted.startsWith("+91");
        // "+4" is not flagged yet, "+44" is, and "+91..." never is.
        if (isForeign) {
            inputLayout.setError(context.getString(R.string.phone_err_foreign));
        } else if (android.text.TextUtils.equals(
                inputLayout.getError(),
                context.getString(R.string.phone_err_foreign))) {
            // Was showing foreign error but now the prefix is gone — clear it.
            inputLayout.setError(null);
            // Restore the caller-supplied helperText, or fall back to the default one.
            inputLayout.setHelperText(helperText != null
                    ? helperText
                    : defaultHelperText);
        }
    }
}
