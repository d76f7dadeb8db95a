package unnamed;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/**
 * Checks a date typed into a field against dateFormat; an invalid one shows an error on layout
 * and tells listener.
 */
public final class DatePickerHelper {
    public final TextInputLayout layout;
    public final DateFormat dateFormat;
    public final Runnable listener;

    public DatePickerHelper(TextInputLayout layout, DateFormat dateFormat, Runnable listener) {
        this.layout = layout;
        this.dateFormat = dateFormat;
        this.listener = listener;
    }

    /**
     * Only the listener is told here; a null listener makes this do nothing.
     */
    public void notifyInvalid() {
        if (listener != null) {
            listener.run();
        }
    }
}
