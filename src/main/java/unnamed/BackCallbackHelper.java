/*
 * Stateless singleton that builds back-navigation callbacks from an OnBackAction and adds them to
 * or removes them from a platform OnBackInvokedDispatcher. Register and unregister take plain
 * Objects, null-check them, then cast them, so an argument of any other runtime type throws
 * ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackHelper {
    public static final BackCallbackHelper INSTANCE = new BackCallbackHelper();

    public final OnBackInvokedCallback createCallback(OnBackAction onBackInvoked) {
        AppUtils.checkNotNull(onBackInvoked, "onBackInvoked");
        return new BackInvokedCallbackAdapter(2, onBackInvoked);
    }

    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        AppUtils.checkNotNull(dispatcher, "dispatcher");
        AppUtils.checkNotNull(callback, "callback");
        ((OnBackInvokedDispatcher)dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback)callback);
    }

    /**
     * Pass the same callback object that was registered.
     */
    public final void unregisterCallback(Object dispatcher, Object callback) {
        AppUtils.checkNotNull(dispatcher, "dispatcher");
        AppUtils.checkNotNull(callback, "callback");
        ((OnBackInvokedDispatcher)dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback)callback);
    }
}
