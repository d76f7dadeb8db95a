package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The app's alert dialog, created by BaseAlertBuilder.create(). */
public class AppDialog extends AlertDialog {

    /**
     * The theme resource replaces the context's default dialog theme.
     */
    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AppDialog(Context context) {
        super(context);
    }
}
