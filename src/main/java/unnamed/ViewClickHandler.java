/*
 * Routes clicks on the My Products screen to actions chosen by kind, which is fixed at
 * construction, so one class serves every button. Most kinds delegate to the fragment. The
 * share-picking kinds switch the adapter's selection mode and toggle the notify panel views
 * themselves. Playing a video hands the URL to an external player, and sorting opens a chooser
 * that writes fragment.sortMode and reapplies the filters.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.eltatro.R;
import com.eltatro.models.Product;

import java.io.File;
import java.util.List;

/**
 * My Products buttons: 0/10 pick a photo (edit/add form), 1/11 pick a video, 2/12 play the attached
 * video, 3 sort, 4 back, 5 add a listing, 6 start picking products to share, 7 cancel picking,
 * 8 select or clear all, 9 send the picked products.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final MyProductsFragment fragment;
    public final int kind;

    public ViewClickHandler(MyProductsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A click arriving after the fragment is detached is ignored, which keeps the
        // requireActivity and requireContext calls below from throwing.
        if (!fragment.isAdded()) return;
        switch (kind) {
            case 0:
            case 10:
                fragment.showPhotoSourceDialog();
                return;
            case 1:
            case 11:
                fragment.showVideoSourceDialog();
                return;
            case 2:
            case 12:
                // Kind 2 plays the edit form's video and kind 12 the add form's.
                playVideo(kind == 2 ? fragment.videoUrl : fragment.addVideoUrl);
                return;
            case 3:
                showSortChooser();
                return;
            case 4:
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 5:
                fragment.showAddProductDialog();
                return;
            case 6:
                // With no adapter yet there is no list to pick from, so picking does not start.
                if (fragment.productAdapter == null) return;
                fragment.productAdapter.setSelectionMode(true);
                fragment.notifyIdleGroup.setVisibility(View.GONE);
                fragment.notifyButton.setVisibility(View.GONE);
                fragment.selectionBar.setVisibility(View.VISIBLE);
                fragment.notifyErrorText.setVisibility(View.GONE);
                // The hint depends on whether any broadcast contacts are saved.
                fragment.selectionHintText.setText(com.eltatro.utils.DataManager.getInstance().loadBroadcastContacts().size() > 0
                        ? R.string.mp_notify_hint_pick : R.string.mp_notify_hint_no_contacts);
                return;
            case 7:
                fragment.resetNotifyState();
                return;
            case 8: {
                ProductAdapter2 adapter = fragment.productAdapter;
                if (adapter == null) return;
                if (adapter.isAllSelected()) {
                    // Leaving and re-entering selection mode clears every pick.
                    adapter.setSelectionMode(false);
                    adapter.setSelectionMode(true);
                } else {
                    // Only products not yet picked are toggled, since toggling a picked one would
                    // unpick it.
                    List<Product> selected = adapter.getSelectedProducts();
                    for (Product product : (List<Product>) adapter.getCurrentList()) {
                        if (!selected.contains(product)) adapter.toggleSelection(product.getId());
                    }
                }
                return;
            }
            // Kind 9 and any unlisted kind end here.
            default:
                fragment.showNotifySelectedDialog();
                return;
        }
    }

    public final void playVideo(String url) {
        if (url == null || url.isEmpty()) return;
        Uri uri = Uri.parse(url);
        // A file URI or bare path is turned into a content URI from the app's FileProvider, since
        // a file URI handed to another app is refused on current Android.
        if ("file".equals(uri.getScheme()) || url.startsWith("/")) {
            uri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".provider",
                    new File(url.startsWith("/") ? url : uri.getPath()));
        }
        // The read grant lets the chosen player open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            fragment.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(fragment.requireContext(), R.string.msg_video_read_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** Sort modes 1 newest, 2 views, 3 sold, 4 likes, 5 stock, 6 price (MyProductsFragment.sortLabelFor). */
    public final void showSortChooser() {
        String[] labels = new String[6];
        // labels[mode - 1] keeps list position and sort mode one apart.
        for (int mode = 1; mode <= 6; mode++) labels[mode - 1] = fragment.getString(MyProductsFragment.sortLabelFor(mode));
        new DialogBuilder(fragment.requireContext())
                .setItems(labels, (dialog, which) -> {
                    // A tapped position maps back to its mode, e.g. the third entry (which = 2)
                    // sets mode 3, sold.
                    fragment.sortMode = which + 1;
                    fragment.sortButton.setText(MyProductsFragment.sortLabelFor(fragment.sortMode));
                    fragment.applyFilters();
                })
                .show();
    }
}
