/*
 * Single callback object for a HomeFragment that serves as activity-result callback,
 * pull-to-refresh listener, product click listener and scroll listener. The kind value passed at
 * construction selects the branch in onProductSelected and onActivityResult, while onRefresh and
 * onScrollChange behave the same for every kind. Most branches read or write fields on the owning
 * fragment, such as capture files, preview views and search state, and start screens, threads or
 * permission flows from it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import com.eltatro.R;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public final class ProductActionListener2 implements ActivityResultCallback<Object>, SwipeRefreshLayout.OnRefreshListener, OnProductClickListener,
        NestedScrollView.OnScrollChangeListener {
    public final HomeFragment owner;
    /**
     * onActivityResult handles kinds 0 to 3, 6, 8 to 11 and 14, and onProductSelected handles 7,
     * 12 and 13; any other kind falls to that method's default branch.
     */
    public final int kind;

    public ProductActionListener2(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.owner = homeFragment;
    }

    @Override
    public final void onProductSelected(Product product) {
        // Kinds 7, 12 and 13 open ProductDetailsActivity with the clicked product under the
        // product extra; the default also hides the keyboard and focus first.
        switch (this.kind) {
            case 7:
                BaseFragment baseFragment = this.owner;
                baseFragment.getClass();
                Intent intent = new Intent(baseFragment.getContext(), ProductDetailsActivity.class);
                intent.putExtra("product", product);
                baseFragment.startActivity(intent);
                return;
            case 12:
                BaseFragment baseFragment2 = this.owner;
                baseFragment2.getClass();
                Intent intent2 = new Intent(baseFragment2.getContext(), ProductDetailsActivity.class);
                intent2.putExtra("product", product);
                baseFragment2.startActivity(intent2);
                return;
            case 13:
                BaseFragment baseFragment3 = this.owner;
                baseFragment3.getClass();
                Intent intent3 = new Intent(baseFragment3.getContext(), ProductDetailsActivity.class);
                intent3.putExtra("product", product);
                baseFragment3.startActivity(intent3);
                return;
            default:
                HomeFragment homeFragment = this.owner;
                homeFragment.hideKeyboardAndFocus();
                Intent intent4 = new Intent(homeFragment.getContext(), ProductDetailsActivity.class);
                intent4.putExtra("product", product);
                homeFragment.startActivity(intent4);
                return;
        }
    }

    /**
     * Scroll offsets are ignored and every scroll change is forwarded.
     */
    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Kind 4: the hero banner plays only while some of it is on screen.
        this.owner.updateHeroVisibility();
    }

    @Override
    public final void onRefresh() {
        HomeFragment homeFragment = this.owner;
        // Fails with NullPointerException if swipeRefresh is null, before any refresh state
        // changes.
        java.util.Objects.requireNonNull(homeFragment.swipeRefresh);
        DataManager dataManager = DataManager.getInstance();
        // The fetch timestamp is cleared before refreshData is called, so refreshData already sees
        // it as 0.
        dataManager.homeFeedFetchedAt = 0L;
        dataManager.refreshData();
        // The saved query and search keys are cleared only while search text is present; with an
        // empty query they are kept.
        if (!homeFragment.searchQueryText.isEmpty()) {
            homeFragment.lastQueryKey = null;
            homeFragment.lastSearchKey = null;
        }
        homeFragment.reloadHome();
        // The spinner is turned off as soon as reloadHome returns.
        homeFragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0: {
                Boolean granted = (Boolean) obj;
                HomeFragment homeFragment = this.owner;
                // Camera permission results go through runIfAllowed with the denial message and a
                // HomeFragmentAction; kinds 0, 2 and default pass action codes 1, 2 and 0.
                AgeOptions.Companion.runIfAllowed(homeFragment.requireActivity(), "android.permission.CAMERA", granted,
                        homeFragment.getString(R.string.denied_camera), new HomeFragmentAction(homeFragment, 1));
                return;
            }
            case 1: {
                Boolean captured = (Boolean) obj;
                HomeFragment homeFragment = this.owner;
                homeFragment.getClass();
                // The scan file is kept only when capture reported TRUE and scanFile is set; a
                // false or null result deletes the file if one exists.
                if (Boolean.TRUE.equals(captured) && homeFragment.scanFile != null) {
                    AppUtils.showToast(homeFragment.requireContext(), homeFragment.getString(R.string.msg_scan_captured), 1);
                } else {
                    File file = homeFragment.scanFile;
                    if (file != null) {
                        file.delete();
                    }
                }
                return;
            }
            case 2: {
                Boolean granted = (Boolean) obj;
                HomeFragment homeFragment = this.owner;
                AgeOptions.Companion.runIfAllowed(homeFragment.requireActivity(), "android.permission.CAMERA", granted,
                        homeFragment.getString(R.string.denied_camera), new HomeFragmentAction(homeFragment, 2));
                return;
            }
            case 3: {
                Map map = (Map) obj;
                BaseFragment baseFragment = this.owner;
                baseFragment.getClass();
                Boolean granted = Boolean.TRUE;
                // Either fine or coarse location being granted is enough, and a missing map entry
                // counts as not granted; location services must also be on and the fragment still
                // added.
                if ((granted.equals(map.get("android.permission.ACCESS_FINE_LOCATION"))
                        || granted.equals(map.get("android.permission.ACCESS_COARSE_LOCATION")))
                        && AppUtils.isLocationEnabled(baseFragment.getContext()) && baseFragment.isAdded()) {
                    AppUtils.requestLocation(baseFragment.requireContext(), new LocationResultHandler(2, baseFragment));
                }
                return;
            }
            case 6: {
                ActivityResult result = (ActivityResult) obj;
                HomeFragment homeFragment = this.owner;
                homeFragment.getClass();
                // Only result code -1 with data and a target field is handled; anything else
                // leaves the field unchanged.
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    if (data != null && homeFragment.voiceTargetField != null) {
                        // Only the first result is used, e.g. results ["red shoes", "bread shoes"]
                        // put red shoes in the field and move the cursor to position 9.
                        ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                        if (results != null && !results.isEmpty()) {
                            homeFragment.voiceTargetField.setText(results.get(0));
                            EditText input = homeFragment.voiceTargetField;
                            input.setSelection(input.getText().length());
                            // Spoken text in the search field starts the search right away
                            if (homeFragment.voiceTargetField == homeFragment.searchEditText) {
                                // A search queued on delayHandler is removed first, so it does not
                                // run a second time after the one started below.
                                Runnable pending = homeFragment.pendingSearchRunnable;
                                if (pending != null) {
                                    homeFragment.delayHandler.removeCallbacks(pending);
                                }
                                homeFragment.hideKeyboardAndFocus();
                                homeFragment.onSearchTextChanged();
                                homeFragment.saveRecentSearchQuery();
                            }
                        }
                    }
                }
                return;
            }
            case 8: {
                Boolean granted = (Boolean) obj;
                HomeFragment homeFragment = this.owner;
                // Contacts permission result; fragment action 7 runs through runIfAllowed.
                AgeOptions.Companion.runIfAllowed(homeFragment.requireActivity(), "android.permission.READ_CONTACTS", granted,
                        homeFragment.getString(R.string.denied_contacts), new HomeFragmentAction(homeFragment, 7));
                return;
            }
            case 9: {
                Uri uri = (Uri) obj;
                HomeFragment homeFragment = this.owner;
                if (uri != null) {
                    // A null Uri or a missing preview view ends the branch without any message.
                    if (homeFragment.photoPreviewImage != null) {
                        Context applicationContext = homeFragment.requireContext().getApplicationContext();
                        // The import runs on a new thread so the callback returns at once;
                        // ImageImportTask gets code 11 and the application context.
                        new Thread(new ImageImportTask(homeFragment, applicationContext, uri, 11)).start();
                    }
                }
                return;
            }
            case 10: {
                Uri uri = (Uri) obj;
                HomeFragment homeFragment = this.owner;
                if (uri != null) {
                    // A negative duration is treated as a read failure; the limit is 11000 ms
                    // inclusive, so 11000 is accepted and 11001 gets the too-long message.
                    long duration = VideoHelper.getDurationMs(homeFragment.requireContext(), uri);
                    if (duration < 0L) {
                        AppUtils.showToast(homeFragment.requireContext(), homeFragment.getString(R.string.msg_video_read_failed), 0);
                    } else if (duration > 11000L) {
                        AppUtils.showToast(homeFragment.requireContext(), homeFragment.getString(R.string.msg_video_too_long), 1);
                    } else {
                        // getLocalUri returns a URI string whose path becomes the File to
                        // optimize; null ends with the attach-failed toast.
                        String path = VideoHelper.getLocalUri(homeFragment.requireContext(), uri);
                        if (path == null) {
                            AppUtils.showToast(homeFragment.requireContext(), homeFragment.getString(R.string.msg_video_attach_failed), 0);
                        } else {
                            homeFragment.optimizeVideo(new File(Uri.parse(path).getPath()));
                        }
                    }
                }
                return;
            }
            case 11: {
                Boolean captured = (Boolean) obj;
                HomeFragment homeFragment = this.owner;
                homeFragment.getClass();
                // On success with the file and preview view present, the file URI becomes
                // selectedImageUrl, preview and overlay are shown, Glide loads it center-cropped
                // with a placeholder, and ImageFileTask runs on a new thread; the early return
                // keeps the file.
                if (Boolean.TRUE.equals(captured)) {
                    File file = homeFragment.photoFile;
                    if (file != null && homeFragment.photoPreviewImage != null) {
                        homeFragment.selectedImageUrl = Uri.fromFile(file).toString();
                        homeFragment.photoPreviewImage.setVisibility(View.VISIBLE);
                        View overlay = homeFragment.photoConfirmText;
                        if (overlay != null) {
                            overlay.setVisibility(View.VISIBLE);
                        }
                        Context context = homeFragment.requireContext();
                        Glide.with(context).load(homeFragment.selectedImageUrl).centerCrop()
                                .placeholder(R.drawable.bg_image_placeholder).into(homeFragment.photoPreviewImage);
                        new Thread(new ImageFileTask(file, 0)).start();
                        return;
                    }
                }
                // Every other outcome, a false result or a missing preview view, deletes the photo
                // file if one is set.
                File file = homeFragment.photoFile;
                if (file != null) {
                    file.delete();
                }
                return;
            }
            case 14: {
                ActivityResult result = (ActivityResult) obj;
                HomeFragment homeFragment = this.owner;
                homeFragment.getClass();
                // A recording needs result -1 and a videoFile; duration is read from videoUri, and
                // over 11000 ms deletes the file with a too-long toast, otherwise the file is
                // optimized.
                if (result.getResultCode() == -1 && homeFragment.videoFile != null) {
                    if (VideoHelper.getDurationMs(homeFragment.requireContext(), homeFragment.videoUri) > 11000L) {
                        homeFragment.videoFile.delete();
                        AppUtils.showToast(homeFragment.requireContext(), homeFragment.getString(R.string.msg_video_too_long), 1);
                    } else {
                        homeFragment.optimizeVideo(homeFragment.videoFile);
                    }
                } else {
                    // Any other result deletes the prepared video file.
                    File file = homeFragment.videoFile;
                    if (file != null) {
                        file.delete();
                    }
                }
                return;
            }
            default: {
                // Any other kind is treated as a camera permission result that runs fragment
                // action 0 through runIfAllowed.
                Boolean granted = (Boolean) obj;
                HomeFragment homeFragment = this.owner;
                AgeOptions.Companion.runIfAllowed(homeFragment.requireActivity(), "android.permission.CAMERA", granted,
                        homeFragment.getString(R.string.denied_camera), new HomeFragmentAction(homeFragment, 0));
                return;
            }
        }
    }
}
