package unnamed;

import android.content.Intent;

import com.eltatro.activities.MyProductsActivity;
import com.eltatro.activities.OrdersActivity;
import com.eltatro.utils.DataManager;

/**
 * Profile actions run from the tip card and the notifications sheet: 0 reopen settings, 1 open
 * the seller's orders, 2 claim the free post, 4 complete the profile, 6 refresh after the
 * notifications sheet, 7 import contacts, 9 open my products to post a first listing.
 */
public final class ProfileTaskRunnable implements Runnable {
    public final ProfileFragment fragment;
    public final int kind;

    public ProfileTaskRunnable(ProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The task may run after the fragment detaches, when requireContext would throw.
        if (!fragment.isAdded()) return;
        switch (kind) {
            case 0:
                fragment.showSettingsDialog();
                return;
            case 1: {
                Intent intent = new Intent(fragment.requireContext(), OrdersActivity.class);
                // Index 1 opens the orders screen on its second tab.
                intent.putExtra("initial_tab", 1);
                fragment.startActivity(intent);
                return;
            }
            case 2:
                // The claim's outcome is handled by ProfileActionListener kind 5.
                DataManager.getInstance().claimFreePost(new ProfileActionListener(fragment, 5));
                return;
            case 4:
                fragment.showDetailsDialog();
                return;
            case 6:
                // The badge is refreshed before the profile reload.
                fragment.refreshNotificationBadge();
                fragment.refreshProfile();
                return;
            case 7:
                // This launcher takes no input, so it is given null.
                fragment.photoPicker.launch(null);
                return;
            // Every kind not listed above, 9 included, lands here.
            default:
                fragment.startActivity(new Intent(fragment.requireContext(), MyProductsActivity.class));
                return;
        }
    }
}
