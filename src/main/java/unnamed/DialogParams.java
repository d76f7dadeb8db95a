package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What a BaseAlertBuilder has collected so far; create() hands it to the dialog. The context is
 * the themed one, so texts read through it (getText) follow the dialog's theme and locale.
 */
public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    /** List rows shown instead of a message; a click on a row calls itemClickListener with its index. */
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemClickListener;
    public boolean isSingleChoice;
    /**
     * -1 means no row starts checked.
     */
    public int checkedItem = -1;
    /**
     * When true, the back key and taps outside the dialog can close it.
     */
    public boolean cancelable = true;
    public DialogInterface.OnDismissListener onDismissListener;

    /**
     * Every field but the context starts empty or at its default until the builder sets it.
     */
    public DialogParams(Context context) {
        this.context = context;
    }
}
