package unnamed;

import android.view.View;

import com.eltatro.R;
import com.eltatro.activities.MainActivity;

/**
 * The call-to-action of the home screen's one-time prompts (ActionRunnable kinds 3 and 8). Kind 1,
 * "Use it" on the free-post dialog: the free post is claimed (DataManager.claimFreePost) and the
 * header's credit badge redrawn. Kind 0, "Add contacts" on the contacts prompt: the Profile tab
 * opens, where the broadcast contacts are added. Both close the dialog first.
 */
public final class DialogActionClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final AppDialog dialog;
    public final int kind;

    public DialogActionClickListener(HomeFragment fragment, AppDialog dialog, int kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog is closed whichever action follows.
        dialog.dismiss();
        switch (kind) {
            case 1:
                com.eltatro.utils.DataManager.getInstance().claimFreePost(claimed -> {
                    // The claim answers later, so the header is redrawn only if the fragment still
                    // has its view, whether or not the claim succeeded.
                    if (fragment.isAdded() && fragment.getView() != null) {
                        fragment.updateHeaderBadges();
                    }
                });
                return;
            // Every kind other than 1 opens the Profile tab, and only when the host activity is
            // MainActivity.
            default:
                if (fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).selectTab(R.id.nav_profile);
                }
                return;
        }
    }
}
