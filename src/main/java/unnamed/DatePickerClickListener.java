/*
 * Handles clicks on the product form. Mode 0 toggles the offer switch; any other mode opens an
 * expiry date picker that feeds ExpiryDateSetListener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int mode;
    public final ProductFormController owner;

    public DatePickerClickListener(ProductFormController controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.offerSwitch.toggle();
                break;
            default:
                Calendar instance = Calendar.getInstance();
                // The picker opens on the stored expiry date, or on today if that date has already
                // passed.
                instance.setTimeInMillis(Math.max(owner.expiresAt, System.currentTimeMillis()));
                DatePickerDialog
                        datePickerDialog = new DatePickerDialog(
                        owner.context,
                        new ExpiryDateSetListener(owner),
                        instance.get(Calendar.YEAR),
                        instance.get(Calendar.MONTH),
                        instance.get(Calendar.DAY_OF_MONTH));
                // Subtracting one second keeps today selectable despite the time spent building
                // the dialog.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                Calendar calendar = Calendar.getInstance();
                // Field 6 is Calendar.DAY_OF_YEAR, so the latest selectable date is 365 days from
                // now.
                calendar.add(6, 365);
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                datePickerDialog.show();
                break;
        }
    }
}
