/*
 * Re-evaluates a change-password form each time it runs. It reads the old, new and confirm fields,
 * ticks three rule rows, updates a segmented strength meter, sets the confirm-field feedback and
 * enables or disables submit. The ProfileFragment supplies the row styling, strings and context.
 * Nothing is cached between runs, so it can be run after every edit.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.ContextCompat;

import com.eltatro.R;

import java.util.regex.Pattern;

public final class PasswordWatcher implements Runnable {
    public final ProfileFragment helper;
    public final EditText oldField;
    public final EditText newField;
    public final EditText confirmField;
    public final TextView lengthHint;
    public final TextView matchHint;
    public final TextView mixHint;
    public final View strengthContainer;
    public final View[] strengthSegments;
    public final TextView strengthLabel;
    public final TextInputLayout confirmLayout;
    public final MaterialButton submitButton;
    /**
     * While flags[0] is true, the submit button stays disabled whatever the fields contain. No
     * other entry of the array is read here.
     */
    public final boolean[] flags;

    public PasswordWatcher(ProfileFragment helper, EditText oldField, EditText newField, EditText confirmField,
                           TextView lengthHint, TextView matchHint, TextView mixHint, View strengthContainer,
                           View[] strengthSegments, TextView strengthLabel, TextInputLayout confirmLayout,
                           MaterialButton submitButton, boolean[] flags) {
        this.helper = helper;
        this.oldField = oldField;
        this.newField = newField;
        this.confirmField = confirmField;
        this.lengthHint = lengthHint;
        this.matchHint = matchHint;
        this.mixHint = mixHint;
        this.strengthContainer = strengthContainer;
        this.strengthSegments = strengthSegments;
        this.strengthLabel = strengthLabel;
        this.confirmLayout = confirmLayout;
        this.submitButton = submitButton;
        this.flags = flags;
    }

    @Override
    public final void run() {
        boolean enabled = true;
        ProfileFragment fragment = this.helper;
        fragment.getClass();

        // A null Editable is read as an empty string, so none of the checks below ever see null.
        String oldPassword = this.oldField.getText() != null ? this.oldField.getText().toString() : "";
        String newPassword = this.newField.getText() != null ? this.newField.getText().toString() : "";
        String confirmPassword = this.confirmField.getText() != null ? this.confirmField.getText().toString() : "";
        boolean longEnough = newPassword != null && newPassword.length() >= 6;
        // An empty new password never counts as differing from the old one, even when the old one
        // is also empty.
        boolean differsFromOld = !newPassword.isEmpty() && !newPassword.equals(oldPassword);
        boolean mixed = newPassword.matches(".*[A-Za-z].*") && newPassword.matches(".*\\d.*");
        fragment.setVerifiedRow(this.lengthHint, longEnough);
        fragment.setVerifiedRow(this.matchHint, differsFromOld);
        fragment.setVerifiedRow(this.mixHint, mixed);

        // 8 and 0 are View.GONE and View.VISIBLE, so the meter is hidden while the new password is
        // empty.
        int visibility = newPassword.isEmpty() ? 8 : 0;
        this.strengthContainer.setVisibility(visibility);

        // Strength level 0..4 used to index the label and color tables.
        int level;
        // Example: "abc12345" scores 1 for its length of 8, plus 1 for mixing letters with digits,
        // giving level 2 (fair). "Abcdef123!" scores 2 for its length of 10, plus 1, plus 1 for
        // mixed case or a symbol, giving level 4 (strong).
        if (newPassword.length() < 6) {
            // Under six characters the level is 1 when anything is typed and 0 when the field is
            // empty. Both levels map to the weak label and the error color.
            level = !newPassword.isEmpty() ? 1 : 0;
        } else {
            int score;
            if (newPassword.length() < 10) {
                score = 1;
            } else {
                score = 2;
            }

            int mixedScore = score;
            if (newPassword.matches(".*[A-Za-z].*") && newPassword.matches(".*\\d.*")) {
                mixedScore = score + 1;
            }

            score = mixedScore;
            if (newPassword.matches(".*[a-z].*") && newPassword.matches(".*[A-Z].*") || newPassword.matches(".*[^A-Za-z0-9].*")) {
                score = mixedScore + 1;
            }

            // The three additions already cap the score at 4, so the min only guarantees a valid
            // index into the five-entry tables.
            level = Math.min(score, 4);
        }

        int[] labels = new int[]{R.string.cp_strength_weak, R.string.cp_strength_weak, R.string.cp_strength_fair, R.string.cp_strength_good, R.string.cp_strength_strong};
        int[] colors = new int[]{R.color.color_error, R.color.color_error, R.color.color_stock_warning, R.color.link_text, R.color.success_text};
        int activeColor = ContextCompat.getColor(fragment.requireContext(), colors[level]);
        int inactiveColor = ContextCompat.getColor(fragment.requireContext(), R.color.color_divider);

        for(int i = 0; i < this.strengthSegments.length; ++i) {
            int color;
            // At least one segment is always lit, so levels 0 and 1 both show a single segment in
            // the error color.
            if (i < Math.max(level, 1)) {
                color = activeColor;
            } else {
                color = inactiveColor;
            }

            this.strengthSegments[i].setBackgroundTintList(ColorStateList.valueOf(color));
        }

        String label = fragment.getString(R.string.cp_strength_label, fragment.getString(labels[level]));
        this.strengthLabel.setText(label);
        this.strengthLabel.setTextColor(activeColor);

        boolean matches;
        if (!confirmPassword.isEmpty() && confirmPassword.equals(newPassword)) {
            matches = true;
        } else {
            matches = false;
        }

        if (confirmPassword.isEmpty()) {
            this.confirmLayout.setError(null);
            this.confirmLayout.setHelperText(null);
        } else if (matches) {
            this.confirmLayout.setError(null);
            this.confirmLayout.setHelperText(fragment.getString(R.string.cp_match_ok));
        } else if (confirmPassword.length() >= newPassword.length()) {
            this.confirmLayout.setHelperText(null);
            this.confirmLayout.setError(fragment.getString(R.string.msg_passwords_do_not_match));
        } else {
            this.confirmLayout.setError(null);
            this.confirmLayout.setHelperText(null);
        }

        // The letter-and-digit rule only feeds the rule row and the meter. Submitting needs a
        // non-empty old password, enough length, a difference from the old one, a matching
        // confirmation and a clear flags[0].
        if (this.flags[0] || oldPassword.isEmpty() || !longEnough || !differsFromOld || !matches) {
            enabled = false;
        }

        this.submitButton.setEnabled(enabled);
    }
}
