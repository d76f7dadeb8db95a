/*
 * Bundles the home screen's deferred actions into one Runnable, where the int kind picked at
 * construction selects the branch run() takes. Every kind except 7 acts on the owning
 * HomeFragment: camera, video and scan captures through its launchers, refreshes of header, hero
 * and skeleton views, onboarding dialogs, or cancelling the host activity's pending callback.
 * Kinds 3 and 8 chain together. The free-post dialog builds a kind 8 runnable and runs it either
 * at once, when the dialog is skipped, or on dismissal, so the contacts prompt comes after it.
 * Kind 7 alone reads target instead of owner.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.FileProvider;

import com.eltatro.R;
import com.eltatro.activities.MainActivity;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.io.File;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run(); any value outside 0–9 falls to the default search-text branch.
     */
    public final int kind;
    /**
     * Fragment that every branch but kind 7 reads. It is null when built with the (kind, target)
     * constructor, so that constructor suits only kind 7.
     */
    public final HomeFragment owner;
    /** Kind 7: the captured reference whose pending watcher is run. */
    public final Object target;

    /**
     * Builds a runnable for the fragment-bound kinds; target stays null.
     */
    public ActionRunnable(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = null;
    }

    /**
     * Builds a runnable for kind 7, which needs no fragment.
     */
    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.owner = null;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HomeFragment homeFragment = this.owner;
                // A null file means it could not be created, and the launch is skipped with a
                // storage-failure toast. Otherwise the file is stored on the fragment before
                // launching.
                File file = MediaFiles.createImageFile(homeFragment.requireContext());
                if (file == null) {
                    AppUtils.showToast(homeFragment.requireContext(), homeFragment.getString(R.string.msg_camera_storage_failed), 0);
                } else {
                    homeFragment.photoFile = file;
                    Uri uri = MediaFiles.getContentUri(homeFragment.requireContext(), file);
                    try {
                        // Any exception from launching, not only a missing activity, ends in the
                        // camera-unavailable toast; photoFile stays set.
                        homeFragment.mediaPickerLauncher.launch(uri);
                    } catch (Exception e) {
                        AppUtils.showToastRes(homeFragment.requireContext(), R.string.msg_camera_not_available, 0);
                    }
                }
                return;
            }
            case 1: {
                HomeFragment homeFragment2 = this.owner;
                File file2 = VideoHelper.createVideoFile(homeFragment2.requireContext());
                if (file2 == null) {
                    AppUtils.showToast(homeFragment2.requireContext(), homeFragment2.getString(R.string.msg_camera_storage_failed), 0);
                } else {
                    homeFragment2.videoFile = file2;
                    Context context = homeFragment2.requireContext();
                    // The authority is the package name plus ".provider", so a package named p
                    // gives the authority "p.provider".
                    homeFragment2.videoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file2);
                    Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
                    // The capture app writes to videoUri and is limited to 10 seconds. Flag 2 is
                    // Intent.FLAG_GRANT_WRITE_URI_PERMISSION, which grants that app write access
                    // to the URI.
                    intent.putExtra("output", homeFragment2.videoUri);
                    intent.putExtra("android.intent.extra.durationLimit", 10);
                    intent.addFlags(2);
                    try {
                        // Only ActivityNotFoundException is caught here, while the photo and scan
                        // branches catch any Exception.
                        homeFragment2.resultLauncher.launch(intent);
                    } catch (ActivityNotFoundException e2) {
                        AppUtils.showToastRes(homeFragment2.requireContext(), R.string.msg_camera_not_available, 0);
                    }
                }
                return;
            }
            case 2: {
                HomeFragment homeFragment3 = this.owner;
                File file3 = MediaFiles.createImageFile(homeFragment3.requireContext());
                if (file3 == null) {
                    AppUtils.showToast(homeFragment3.requireContext(), homeFragment3.getString(R.string.msg_scan_failed), 0);
                } else {
                    // Scan uses an image file like kind 0, but stores it in scanFile and launches
                    // pickVideoLauncher. Both of its failure paths show the scan-failed message.
                    homeFragment3.scanFile = file3;
                    Uri uri2 = MediaFiles.getContentUri(homeFragment3.requireContext(), file3);
                    try {
                        homeFragment3.pickVideoLauncher.launch(uri2);
                    } catch (Exception e3) {
                        AppUtils.showToast(homeFragment3.requireContext(), homeFragment3.getString(R.string.msg_scan_failed), 0);
                    }
                }
                return;
            }
            case 3: {
                HomeFragment homeFragment4 = this.owner;
                // Returns silently when the fragment is detached or has no view, since the dialog
                // needs its inflater and context.
                if (!homeFragment4.isAdded() || homeFragment4.getView() == null) {
                    return;
                }
                // The follow-up is kind 8, the contacts prompt. Each skip path below runs it
                // directly, so the prompt is still considered when the free-post dialog is not
                // shown.
                ActionRunnable followUp = new ActionRunnable(homeFragment4, 8);
                if (homeFragment4.getHost() == null || !homeFragment4.isAdded()) {
                    followUp.run();
                    return;
                }
                User loggedInUser = DataManager.getInstance().getLoggedInUser();
                // No logged-in user, or an already-claimed free post, skips the dialog.
                if (loggedInUser == null || loggedInUser.isFreePostClaimed()) {
                    followUp.run();
                    return;
                }
                DataManager dataManager = DataManager.getInstance();
                // The shown flag is kept per user: user id 42 gives the preference key
                // "guide_shown_free_post_claim_42".
                String guideKey = "free_post_claim_" + loggedInUser.getUserId();
                if (dataManager.prefs.getBoolean("guide_shown_" + guideKey, false)) {
                    followUp.run();
                    return;
                }
                DataManager dataManager2 = DataManager.getInstance();
                String str = "free_post_claim_" + loggedInUser.getUserId();
                // The flag is saved before the dialog is shown, so the dialog is offered once per
                // user even if it is only dismissed.
                dataManager2.prefs.edit().putBoolean("guide_shown_" + str, true).apply();
                View inflate = homeFragment4.getLayoutInflater().inflate(R.layout.dialog_free_post_claim, null);
                View button = inflate.findViewById(R.id.btnClaimFreePostDialog);
                View textView = inflate.findViewById(R.id.btnMaybeLaterFreePost);
                View imageView = inflate.findViewById(R.id.ivSparkle1);
                View imageView2 = inflate.findViewById(R.id.ivSparkle2);
                DialogBuilder builder = new DialogBuilder(homeFragment4.requireContext()).setView(inflate);
                DialogParams alertParams = builder.params;
                alertParams.cancelable = true;
                // Dismissal runs the follow-up, so the contacts prompt opens after this dialog
                // closes by any route; cancelable lets back or an outside tap close it.
                alertParams.onDismissListener = new DismissListener(0, followUp);
                AppDialog create = builder.create();
                button.startAnimation(AnimationUtils.loadAnimation(homeFragment4.requireContext(), R.anim.pulse));
                imageView.startAnimation(AnimationUtils.loadAnimation(homeFragment4.requireContext(), R.anim.twinkle));
                Animation loadAnimation = AnimationUtils.loadAnimation(homeFragment4.requireContext(), R.anim.twinkle);
                // The second sparkle starts 350 ms after the first, so the two twinkles run out of
                // step.
                loadAnimation.setStartOffset(350L);
                imageView2.startAnimation(loadAnimation);
                // The claim button and the maybe-later text get distinct handlers, keyed 1 and 5,
                // and both receive the dialog instance.
                button.setOnClickListener(new DialogActionClickListener(homeFragment4, create, 1));
                textView.setOnClickListener(new DismissClickListener2(create, 5));
                DialogHelper.applyStyle(create);
                create.show();
                return;
            }
            case 4: {
                this.owner.updateHeaderBadges();
                return;
            }
            case 5: {
                this.owner.updateHeroVisibility();
                return;
            }
            case 6: {
                this.owner.loadingSkeleton.setVisibility(View.GONE);
                return;
            }
            case 7: {
                // The ObjectRef is read when run() executes, not at construction, so a watcher
                // stored into it later is still run. A null element does nothing.
                AttributeWatcher watcher = (AttributeWatcher) ((kotlin.jvm.internal.Ref.ObjectRef) this.target).element;
                if (watcher != null) {
                    watcher.run();
                    return;
                }
                return;
            }
            case 8: {
                HomeFragment homeFragment5 = this.owner;
                // Shown only when the fragment is attached, a user is logged in and the broadcast
                // contacts list is empty; otherwise nothing is shown. Unlike kind 3, no per-user
                // flag limits how often it appears.
                if (homeFragment5.getHost() != null && homeFragment5.isAdded() && DataManager.getInstance().getLoggedInUser() != null && DataManager.getInstance().loadBroadcastContacts().isEmpty()) {
                    View inflate2 = homeFragment5.getLayoutInflater().inflate(R.layout.dialog_add_contacts_prompt, null);
                    View linearLayout = inflate2.findViewById(R.id.layoutContactsPromptIconBadge);
                    View button2 = inflate2.findViewById(R.id.btnAddContactPromptCta);
                    View textView2 = inflate2.findViewById(R.id.btnMaybeLaterContactPrompt);
                    View imageView3 = inflate2.findViewById(R.id.ivContactsPromptSparkle1);
                    View imageView4 = inflate2.findViewById(R.id.ivContactsPromptSparkle2);
                    AppDialog create2 = new DialogBuilder(homeFragment5.requireContext()).setView(inflate2).create();
                    button2.setOnClickListener(new DialogActionClickListener(homeFragment5, create2, 0));
                    textView2.setOnClickListener(new DismissClickListener2(create2, 6));
                    DialogHelper.applyStyle(create2);
                    create2.show();
                    // The badge is shrunk to zero after show and then animated to full size over
                    // 450 ms. Overshoot tension 3.0 makes it grow past 1.0 before settling.
                    linearLayout.setScaleX(0.0f);
                    linearLayout.setScaleY(0.0f);
                    linearLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(450L).setInterpolator(new OvershootInterpolator(3.0f)).start();
                    button2.startAnimation(AnimationUtils.loadAnimation(homeFragment5.requireContext(), R.anim.pulse));
                    imageView3.startAnimation(AnimationUtils.loadAnimation(homeFragment5.requireContext(), R.anim.twinkle));
                    Animation loadAnimation2 = AnimationUtils.loadAnimation(homeFragment5.requireContext(), R.anim.twinkle);
                    loadAnimation2.setStartOffset(350L);
                    imageView4.startAnimation(loadAnimation2);
                    return;
                }
                return;
            }
            case 9: {
                // The owner is read as a BaseFragment; only a MainActivity host holds the pending
                // callback.
                BaseFragment baseFragment = this.owner;
                if (baseFragment.getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) baseFragment.getActivity();
                    ActivityPendingCallback activityPendingCallback = mainActivity.pendingCallback;
                    if (activityPendingCallback != null) {
                        // Cancelling and then clearing means a later kind 9 run finds null and
                        // does nothing.
                        activityPendingCallback.cancel();
                        mainActivity.pendingCallback = null;
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                // Any kind not listed above lands here, e.g. 10.
                this.owner.onSearchTextChanged();
                return;
        }
    }
}
