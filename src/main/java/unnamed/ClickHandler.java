/*
 * Handles the account-setup buttons by kind, working directly on the activity's views, handler and
 * flags. Kind 0 finishes setup, and every other kind is handled as a retry.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.eltatro.activities.AccountSetupActivity;
import com.eltatro.utils.DataManager;

/**
 * Buttons of the account-setup screen: 0 continue to the home screen now (products count as
 * done once loaded), 1 retry a failed sync (with a fresh 20 s wait).
 */
public final class ClickHandler implements View.OnClickListener {
    public final AccountSetupActivity activity;
    public final int kind;

    public ClickHandler(AccountSetupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AccountSetupActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The activity's loaded flag is read at the moment of the click and passed on as
                // it stands.
                activity.finishSetup(activity.loaded);
                return;
            default:
                activity.problemLayout.setVisibility(View.GONE);
                activity.retryButton.setVisibility(View.GONE);
                CategoryLabels.setStepState(activity.scrollView, 2, 1);
                // Any timeout still pending under the token is dropped first, so repeated retries
                // leave only one 20 s wait armed, and posting under the same token lets the next
                // retry cancel it again.
                activity.messageHandler.removeCallbacksAndMessages(AccountSetupActivity.TIMEOUT_TOKEN);
                activity.messageHandler.postAtTime(new DelayedAction(activity, 1),
                        AccountSetupActivity.TIMEOUT_TOKEN, SystemClock.uptimeMillis() + 20_000L);
                // The refresh is requested only after the new wait is posted.
                DataManager.getInstance().refreshData();
                return;
        }
    }
}
