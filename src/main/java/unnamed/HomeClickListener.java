/*
 * Turns a tap on any of many home-screen views into one action, chosen by the kind fixed at
 * construction. Most branches call members of HomeFragment, such as section lists, dialogs,
 * activity-result launchers and search helpers, or start an activity. Unlisted kinds do nothing.
 * The fragment and context are read when the click happens, not when the listener is built.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.activities.OrdersActivity;

import java.util.ArrayList;

/**
 * The home screen's click targets, by kind: 0 notifications; 1-5 "see all" of best sellers,
 * nearby, new arrivals, recommended and hot deals; 6 all categories; 7, 23, 24 add a product;
 * 8, 9 the seasonal offer (hot deals); 10 orders to confirm, 11 orders on the way, 12 sign in;
 * 13 add photo, 14 add video, 15 play the attached video; 16 language; 17 nearby map; 18 voice
 * search; 19-21 clear the search; 22 clear recent searches.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        HomeFragment home = fragment;
        // requireContext throws if the fragment is no longer attached when the click arrives.
        Context context = home.requireContext();
        switch (kind) {
            case 0:
                NotificationDialogs.showNotificationsDialog(context, new ActionRunnable(home, 4));
                return;
            case 1:
                // The section opens with a localized title and the fragment's current list for
                // that section. Kinds 5, 8 and 9 all open the hot-deals list.
                home.openSection(home.getString(R.string.dash_filter_best), home.bestSellers);
                return;
            case 2:
                home.openSection(home.getString(R.string.ul_filter_near), home.nearbyProducts);
                return;
            case 3:
                home.openSection(home.getString(R.string.ul_filter_new), home.newArrivals);
                return;
            case 4:
                home.openSection(home.getString(R.string.section_recommended), home.recommendedProducts);
                return;
            case 5:
            case 8:
            case 9:
                home.openSection(home.getString(R.string.badge_hot_deal), home.flashDeals);
                return;
            case 6: {
                // Fresh server stats (under five minutes old) are used at once; otherwise they are
                // fetched first, and stats counted on the device stand in if that fails.
                if (home.categoryStats != null
                        && System.currentTimeMillis() - home.lastCategoryStatsMillis < 300000L) {
                    // For example, stats fetched four minutes ago are shown directly, while at six
                    // minutes, or with no stats yet, the request below is made instead.
                    home.showAllCategoriesDialog(home.categoryStats);
                    return;
                }
                if (home.loadingBar != null) {
                    home.loadingBar.setVisibility(View.VISIBLE);
                }
                // The loading bar and the loading flag are set before the request is queued, so
                // they are already in place when the asynchronous reply arrives.
                home.categoryStatsLoading = true;
                EltatroRepository repository = EltatroRepository.getInstance();
                // enqueue returns at once. The reply goes to CategoryStatsCallback, which hands
                // its outcome to a ResultCallback for this fragment.
                repository.api.categoryStats().enqueue(new CategoryStatsCallback(repository, new ResultCallback(home)));
                return;
            }
            case 7:
            case 23:
            case 24:
                home.showAddProductDialog();
                return;
            case 10:
                context.startActivity(new Intent(context, OrdersActivity.class).putExtra("initial_tab", 1));
                return;
            case 11:
                context.startActivity(new Intent(context, OrdersActivity.class).putExtra("initial_tab", 0));
                return;
            case 12:
                context.startActivity(new Intent(context, AuthActivity.class).putExtra("from_guest", true));
                return;
            case 13: {
                // Camera (after the camera permission) or a gallery photo.
                String[] options = {home.getString(R.string.source_camera), home.getString(R.string.source_gallery)};
                new DialogBuilder(context).setTitle(R.string.source_chooser_title_photo)
                        .setItems(options, (dialog, which) -> {
                            if (which == 0) {
                                // The camera is reached only through the permission launcher. The
                                // gallery choice launches the picker with an image MIME filter.
                                home.cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                            } else {
                                home.photoPickerLauncher.launch("image/*");
                            }
                        }).show();
                return;
            }
            case 14: {
                String[] options = {home.getString(R.string.source_camera), home.getString(R.string.source_gallery)};
                new DialogBuilder(context).setTitle(R.string.source_chooser_title_video)
                        .setItems(options, (dialog, which) -> {
                            if (which == 0) {
                                // For video, the camera choice also asks for the camera
                                // permission, through videoPlaybackLauncher. The gallery choice
                                // filters on video types.
                                home.videoPlaybackLauncher.launch(Manifest.permission.CAMERA);
                            } else {
                                home.galleryLauncher.launch("video/*");
                            }
                        }).show();
                return;
            }
            case 15: {
                String video = home.selectedVideoUrl;
                // With no attached video, the click does nothing.
                if (video == null || video.isEmpty()) {
                    return;
                }
                Uri uri = Uri.parse(video);
                // A file: URI cannot be handed to another app on current Android. It is turned
                // into a content URI through MediaFiles, and the read-permission flag lets the
                // viewer open it.
                if ("file".equals(uri.getScheme())) {
                    uri = MediaFiles.getContentUri(context, new java.io.File(uri.getPath()));
                }
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // When no installed app can view video, a toast is shown instead of letting the
                // exception end the app.
                try {
                    home.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    AppUtils.showToast(context, R.string.msg_no_browser, 0);
                }
                return;
            }
            case 16: {
                // Codes and names are parallel arrays. AddCategoryListener receives the codes so
                // the picked index selects the matching language code.
                String[] codes = {"en", "hi", "mr"};
                String[] names = {home.getString(R.string.lang_english), home.getString(R.string.lang_hindi),
                        home.getString(R.string.lang_marathi)};
                new DialogBuilder(context).setTitle(R.string.language_dialog_title)
                        .setItems(names, new AddCategoryListener(home, 4, codes)).show();
                return;
            }
            case 17:
                context.startActivity(new Intent(context, NearbyMapActivity.class));
                return;
            case 18:
                // The spoken-search prompt matches the current search type: 2 means sellers, and
                // any other value means products.
                home.startVoiceInput(home.searchEditText, home.getString(
                        home.searchType == 2 ? R.string.search_hint_sellers : R.string.search_hint_products));
                return;
            case 19:
            case 20:
            case 21:
                home.clearSearch();
                return;
            case 22:
                // Saving an empty list clears the stored recent searches. The chips are refreshed
                // afterwards, so they show the emptied list.
                home.saveRecentSearches(new ArrayList());
                home.refreshRecentSearchChips();
                return;
            // Any kind not listed above falls through to here and is ignored.
            default:
                return;
        }
    }
}
