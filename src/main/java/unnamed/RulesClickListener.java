/*
 * Handles a click by the action code fixed at construction. Code 0 opens the listing info sheet,
 * codes 1 and 2 both launch SupportActivity, and any other value shows a dialog with the
 * phone-country title, body and an OK button.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.eltatro.R;
import com.eltatro.activities.SupportActivity;

public final class RulesClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so each listener always takes the same branch.
     */
    public final int action;
    public final Context context;

    public RulesClickListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                NameFormatter.showListingInfoSheet(this.context, false, null);
                return;
            case 1:
                SupportActivity.launch(context);
                return;
            case 2:
                SupportActivity.launch(context);
                return;
            default:
                DialogBuilder dialog = new DialogBuilder(context);
                dialog.setTitleRes(R.string.phone_country_title);
                dialog.setMessage(R.string.phone_country_body);
                dialog.addPositiveButton(android.R.string.ok, null).show();
                return;
        }
    }
}
