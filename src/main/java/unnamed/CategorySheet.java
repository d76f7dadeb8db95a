package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The app's bottom sheet dialog (category picker, order sheet, user directory, ...). It keeps its
 * cancel flags in public fields, which the touch-outside handler reads.
 */
public class CategorySheet extends BottomSheetDialog {
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    /**
     * True once setCanceledOnTouchOutside has been called at all, even with false.
     */
    public boolean canceledOnTouchOutsideSet;

    public CategorySheet(Context context) {
        super(context);
    }

    @Override
    public void setCancelable(boolean flag) {
        // The field follows every call, so the touch-outside handler reads the current value.
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Cancelling on an outside touch implies the sheet is cancelable at all.
        if (cancel && !this.cancelable) {
            this.cancelable = true;
        }
        this.canceledOnTouchOutside = cancel;
        this.canceledOnTouchOutsideSet = true;
    }
}
