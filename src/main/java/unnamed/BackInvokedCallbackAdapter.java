/*
 * Wraps an OnBackAction so it can be registered as a platform back callback; each back invocation
 * calls the action's onBack once.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

/** Platform back callback that runs the given action. */
public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final OnBackAction action;

    public BackInvokedCallbackAdapter(int kind, OnBackAction action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onBackInvoked() {
        this.action.onBack();
    }
}
