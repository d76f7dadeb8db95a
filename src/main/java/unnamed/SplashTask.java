package unnamed;

import com.eltatro.activities.SplashActivity;

/**
 * The splash screen's timed steps. The next screen opens once startup is ready and the minimum
 * splash time has passed: 0 startup is ready, 1 the minimum time has passed, 2 the footer
 * animation ended.
 */
public final class SplashTask implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashTask(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        SplashActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Startup is ready. The screen moves on only if the minimum time has passed as
                // well. Otherwise kind 1 will move it on later.
                if (activity.delayFinished) {
                    activity.navigateNext();
                }
                return;
            case 1:
                activity.delayFinished = true;
                // Whichever of kinds 0 and 1 runs second sees both conditions met and moves on.
                if (StartupGate.ready) {
                    activity.navigateNext();
                }
                return;
            default:
                // Kind 2, and any unlisted kind, moves on only when both conditions already hold.
                if (activity.delayFinished && StartupGate.ready) {
                    activity.navigateNext();
                }
                return;
        }
    }
}
