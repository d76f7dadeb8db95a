package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.DateSelector;

/**
 * A date picker dialog with two input modes (0 calendar, 1 text); its toggle button switches
 * between them and the confirm button is enabled once the selection is complete.
 */
public final class DatePickerDialogFragment extends DialogFragment {
    public Button confirmButton;
    public ToggleButton modeToggleButton;
    /**
     * 0 shows calendarView and 1 textInputView; any other value hides both.
     */
    public int inputMode;
    public DateSelector<?> dateSelector;
    public View calendarView;
    public View textInputView;

    public DateSelector<?> getDateSelector() {
        return dateSelector;
    }

    public void updateToggleDescription(View toggle) {
        // The description names the mode a tap switches to, not the current one.
        toggle.setContentDescription(inputMode == 1 ? "Switch to calendar input mode" : "Switch to text input mode");
    }

    public void showPickerForMode() {
        // Either view may be absent; a null one is skipped.
        if (calendarView != null) calendarView.setVisibility(inputMode == 0 ? View.VISIBLE : View.GONE);
        if (textInputView != null) textInputView.setVisibility(inputMode == 1 ? View.VISIBLE : View.GONE);
    }
}
