/*
 * Cleans up when the settings sheet is dismissed, so that neither the lifecycle nor the fragment
 * keeps a reference to it.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.lifecycle.Lifecycle;

/** The settings sheet closed: its lifecycle observer is removed and the fragment forgets it. */
public final class SettingsDismissListener implements DialogInterface.OnDismissListener {
    public final ProfileFragment fragment;
    public final CategorySheet sheet;
    public final Lifecycle lifecycle;
    public final LifecycleObserverCallback observer;

    public SettingsDismissListener(ProfileFragment fragment, CategorySheet sheet, Lifecycle lifecycle, LifecycleObserverCallback observer) {
        this.fragment = fragment;
        this.sheet = sheet;
        this.lifecycle = lifecycle;
        this.observer = observer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Without this removal the lifecycle would keep calling the observer after the sheet is
        // gone.
        lifecycle.removeObserver(observer);
        // The field is cleared only if it still points to this sheet, so a newer sheet opened
        // meanwhile is kept.
        if (fragment.settingsDialog == sheet) fragment.settingsDialog = null;
    }
}
