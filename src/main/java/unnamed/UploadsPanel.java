/*
 * Keeps an on-screen list of pending listing uploads in step with the upload store. bind() loads
 * the jobs for the logged-in user, hides the panel when there are none, and otherwise reuses or
 * inflates one row per job id, refreshing its name, status, progress bar and buttons. viewsById
 * and the container's children move together: each inflated row is added to both, and rows whose
 * id is missing from the latest list are removed from both.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.eltatro.R;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.PendingListingStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class UploadsPanel {

    public final View root;
    public final TextView titleView;
    public final ViewGroup container;

    // one row view per job key, reused across binds
    public final HashMap<String, View> viewsById = new HashMap<>();

    public UploadsPanel(View root, TextView titleView, ViewGroup container) {
        this.root = root;
        this.titleView = titleView;
        this.container = container;
    }

    /**
     * Safe to call repeatedly: rows are matched by job id, so a second bind with the same jobs
     * inflates nothing and only refreshes row contents.
     */
    public final void bind() {
        Context ctx = root.getContext();
        User buyer = DataManager.getInstance().getLoggedInUser();
        // With nobody logged in, a null user id is passed to the store.
        ArrayList<ImageSource> jobs = PendingListingStore.getInstance(ctx).jobsForListing(
                buyer != null ? buyer.getUserId() : null);

        root.setVisibility(jobs.isEmpty() ? View.GONE : View.VISIBLE);
        // An empty list clears every row and the map together so no stale row survives for the
        // next non-empty bind.
        if (jobs.isEmpty()) {
            container.removeAllViews();
            viewsById.clear();
            return;
        }

        // The count is passed twice, once to choose the plural form and once as the format
        // argument, so 3 jobs pick the many-item form showing 3.
        titleView.setText(ctx.getResources()
                .getQuantityString(R.plurals.lu_card_title, jobs.size(), jobs.size()));

        // Collects the ids present in this bind for the pruning pass below.
        HashSet<String> seen = new HashSet<>();
        for (int i = 0; i < jobs.size(); i++) {
            ImageSource job = jobs.get(i);
            seen.add(job.id);

            View row = viewsById.get(job.id);
            // Two jobs sharing an id end up on one row, the later job's values overwriting the
            // earlier's.
            if (row == null) {
                row = LayoutInflater.from(ctx).inflate(R.layout.item_pending_upload, container, false);
                viewsById.put(job.id, row);
                container.addView(row);

                // thumbnail source: a local file first, then the existing product's image
                ImageView thumb = row.findViewById(R.id.ivPendingThumb);
                // Photo file wins over video file, which wins over the existing product's image
                // URL; an unknown product leaves the thumbnail unloaded, and since this runs only
                // at inflation, later binds of the same id keep the first thumbnail.
                Object thumbData = null;
                if (job.photoPath != null) {
                    thumbData = new File(job.photoPath);
                } else if (job.videoPath != null) {
                    thumbData = new File(job.videoPath);
                } else if (job.productId != null) {
                    Product product = DataManager.getInstance().getProductById(job.productId);
                    if (product != null) thumbData = product.getImageUrl();
                }
                if (thumbData != null) {
                    Glide.with(thumb).load(thumbData).centerCrop().into(thumb);
                }
            }

            // Everything below runs on every bind, so text, colours and progress always reflect
            // the latest job object.
            Context vctx = row.getContext();
            ((TextView) row.findViewById(R.id.tvPendingName)).setText(job.title);

            TextView status = row.findViewById(R.id.tvPendingStatus);
            LinearProgressIndicator bar = row.findViewById(R.id.progressPending);
            View retry = row.findViewById(R.id.btnPendingRetry);
            int percent = job.progressPercent();

            // Any status other than FAILED or WAITING is treated as an active upload.
            if ("FAILED".equals(job.status)) {
                String err = job.error != null ? job.error : "";
                status.setText(vctx.getString(R.string.lu_status_failed, err));
                status.setTextColor(ContextCompat.getColor(vctx, R.color.color_stock_warning));
                bar.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                ((TextView) retry).setText(R.string.lu_retry);
            } else if ("WAITING".equals(job.status)) {
                // A percent of 0 uses the plain waiting text instead of showing 0%.
                status.setText(percent > 0
                        ? vctx.getString(R.string.lu_status_waiting_pct, percent)
                        : vctx.getString(R.string.lu_status_waiting));
                status.setTextColor(ContextCompat.getColor(vctx, R.color.text_secondary));
                bar.setVisibility(View.VISIBLE);
                // Not animated here, unlike the active branch, which animates progress changes
                // between binds.
                bar.setProgressCompat(percent, false);
                retry.setVisibility(View.VISIBLE);
                ((TextView) retry).setText(R.string.lu_try_now);
            } else {
                String sizeText = vctx.getString(R.string.lu_size_progress,
                        Formatter.formatShortFileSize(vctx, job.uploadedBytes),
                        Formatter.formatShortFileSize(vctx, job.totalBytes));
                String label;
                // Publishing shows no byte counts; video and photo stages show the percent
                // followed by uploaded and total sizes.
                if ("publish".equals(job.stage)) {
                    label = vctx.getString(R.string.lu_progress_publishing);
                } else if ("video".equals(job.stage)) {
                    label = vctx.getString(R.string.lu_progress_video, percent) + " · " + sizeText;
                } else {
                    label = vctx.getString(R.string.lu_progress_photo, percent) + " · " + sizeText;
                }
                status.setText(label);
                status.setTextColor(ContextCompat.getColor(vctx, R.color.text_secondary));
                bar.setVisibility(View.VISIBLE);
                bar.setProgressCompat(percent, true);
                retry.setVisibility(View.GONE);
            }

            // Listeners are replaced each bind so clicks act on the current job object; kind 0 is
            // the retry or try-now action and kind 1 the cancel action.
            retry.setOnClickListener(new PendingUploadAction(vctx, job, 0));

            View cancel = row.findViewById(R.id.btnPendingCancel);
            cancel.setOnClickListener(new PendingUploadAction(vctx, job, 1));
        }

        // drop rows for jobs no longer listed
        for (String key : new HashSet<>(viewsById.keySet())) {
            // Iterating a copy of the key set lets remove() run inside the loop without a
            // ConcurrentModificationException.
            if (!seen.contains(key)) {
                View gone = viewsById.remove(key);
                container.removeView(gone);
            }
        }
    }
}
