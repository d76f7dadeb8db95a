package unnamed;

import com.eltatro.activities.AccountSetupActivity;

/**
 * Posted steps of the account-setup screen: 0 the sync finished (products done), 1 the 20 s wait
 * ran out (continue without them), 2 the progress tick.
 */
public final class DelayedAction implements Runnable {
    public final AccountSetupActivity activity;
    public final int kind;

    public DelayedAction(AccountSetupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind but 0 and 1 shows progress, so kind 2 is the default.
        switch (kind) {
            case 0:
                // true: the sync finished with products; false below: the 20 s wait ran out
                // without them.
                activity.finishSetup(true);
                return;
            case 1:
                activity.finishSetup(false);
                return;
            default:
                activity.showProgress();
                return;
        }
    }
}
