package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/** The listing form's expiry picker: the picked day (at the current time of day) becomes the expiry. */
public final class ExpiryDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ProductFormController owner;

    public ExpiryDateSetListener(ProductFormController owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        // Only the date fields are set, so the time of day stays at now; month is zero-based, as
        // the picker gives it.
        picked.set(year, month, dayOfMonth);
        owner.expiresAt = picked.getTimeInMillis();
        // Set before refreshExpiry, so the refresh sees the chosen expiry.
        owner.expirySet = true;
        owner.refreshExpiry();
    }
}
