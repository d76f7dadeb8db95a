/*
 * Observes a lifecycle and dismisses the given dialog when that lifecycle reaches ON_DESTROY;
 * every other event is ignored.
 */
package unnamed;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Ties a sheet to the profile's view lifecycle: the sheet closes when the view is destroyed. */
public final class LifecycleObserverCallback implements LifecycleEventObserver {
    public final ProfileFragment fragment;
    public final int kind;
    public final Dialog dialog;

    public LifecycleObserverCallback(ProfileFragment fragment, int kind, Dialog dialog) {
        this.fragment = fragment;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // The isShowing check means a dialog that was already dismissed is left alone; fragment
        // and kind play no part in this decision.
        if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
