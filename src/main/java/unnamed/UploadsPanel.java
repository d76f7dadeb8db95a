package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
     * Syncs one row per pending job of the logged-in user, who may be null, reusing rows by job
     * key. An empty list hides the panel and drops every row.
     */
    public final void bind() {
        Context ctx = root.getContext();
        User buyer = DataManager.getInstance().getLoggedInUser();
        ArrayList<ImageSource> jobs = PendingListingStore.getInstance(ctx).jobsForListing(
                buyer != null ? buyer.getUserId() : null);

        root.setVisibility(jobs.isEmpty() ? View.GONE : View.VISIBLE);
        if (jobs.isEmpty()) {
            container.removeAllViews();
            viewsById.clear();
            return;
        }

        titleView.setText(ctx.getResources()
                .getQuantityString(R.plurals.lu_card_title, jobs.size(), jobs.size()));

        HashSet<String> seen = new HashSet<>();
        for (int i = 0; i < jobs.size(); i++) {
            ImageSource job = jobs.get(i);
            seen.add(job.key);

            // A repeated key reuses the same row, so the last job with that key decides its text.
            View row = viewsById.get(job.key);
            if (row == null) {
                row = LayoutInflater.from(ctx).inflate(R.layout.item_pending_upload, container, false);
                viewsById.put(job.key, row);
                container.addView(row);

                // thumbnail source: a local file first, then the existing product's image
                ImageView thumb = row.findViewById(R.id.ivPendingThumb);
                Object thumbData = null;
                // The thumbnail loads only when a row is first created, so later path changes for
                // the same key do not refresh it.
                if (job.thumbnailPath != null) {
                    thumbData = new File(job.thumbnailPath);
                } else if (job.filePath != null) {
                    thumbData = new File(job.filePath);
                } else if (job.productId != null) {
                    Product product = DataManager.getInstance().getProductById(job.productId);
                    if (product != null) thumbData = product.getImageUrl();
                }
                if (thumbData != null) {
                    RequestManagerRetriever retriever = Glide.b(thumb.getContext());
                    RequestManager manager;
                    // Off the main thread the load is tied to the application context; on it, to
                    // the owning fragment or activity where one is found.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        manager = retriever.d(thumb.getContext().getApplicationContext());
                    } else {
                        Preconditions.n(thumb.getContext(), "Unable to obtain a request manager for a view without a Context");
                        Activity activity = RequestManagerRetriever.a(thumb.getContext());
                        if (activity == null) {
                            manager = retriever.d(thumb.getContext().getApplicationContext());
                        } else if (activity instanceof FragmentActivity) {
                            FragmentActivity fragmentActivity = (FragmentActivity) activity;
                            ArrayMap viewFragments = retriever.t;
                            // Cleared before and after the lookup so the map keeps no views
                            // between binds.
                            viewFragments.clear();
                            RequestManagerRetriever.b(fragmentActivity.A().c.G(), viewFragments);
                            View content = fragmentActivity.findViewById(android.R.id.content);
                            // nearest fragment that owns the thumbnail view, if any
                            Fragment fragment = null;
                            // Walks up from the thumbnail until it reaches the content view or a
                            // parent that is not a View.
                            for (View current = thumb; !current.equals(content); current = (View) current.getParent()) {
                                fragment = (Fragment) viewFragments.get(current);
                                if (fragment != null || !(current.getParent() instanceof View)) {
                                    break;
                                }
                            }
                            viewFragments.clear();
                            if (fragment != null) {
                                Preconditions.n(fragment.m(),
                                        "You cannot start a load on a fragment before it is attached or after it is destroyed");
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    manager = retriever.d(fragment.m().getApplicationContext());
                                } else {
                                    if (fragment.k() != null) {
                                        retriever.u.d(fragment.k());
                                    }
                                    FragmentManager childManager = fragment.l();
                                    Context fragmentContext = fragment.m();
                                    Glide glide = Glide.a(fragmentContext.getApplicationContext());
                                    m20 lifecycle = fragment.g0;
                                    boolean visible = fragment.z();
                                    manager = retriever.v.I(fragmentContext, glide, lifecycle, childManager, visible);
                                }
                            } else {
                                manager = retriever.c(fragmentActivity);
                            }
                        } else {
                            manager = retriever.d(thumb.getContext().getApplicationContext());
                        }
                    }
                    ((RequestBuilder) manager.q(thumbData).d()).O(thumb);
                }
            }

            Context vctx = row.getContext();
            ((TextView) row.findViewById(R.id.tvPendingName)).setText(job.name);

            TextView status = row.findViewById(R.id.tvPendingStatus);
            LinearProgressIndicator bar = row.findViewById(R.id.progressPending);
            View retry = row.findViewById(R.id.btnPendingRetry);
            int percent = job.progressPercent();

            if ("FAILED".equals(job.status)) {
                // A null error still fills the message slot with an empty string.
                String err = job.error != null ? job.error : "";
                status.setText(vctx.getString(R.string.lu_status_failed, err));
                status.setTextColor(ContextCompat.a(vctx, R.color.color_stock_warning));
                bar.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                ((TextView) retry).setText(R.string.lu_retry);
            } else if ("WAITING".equals(job.status)) {
                // A percent of 0 uses the plain waiting text.
                status.setText(percent > 0
                        ? vctx.getString(R.string.lu_status_waiting_pct, percent)
                        : vctx.getString(R.string.lu_status_waiting));
                status.setTextColor(ContextCompat.a(vctx, R.color.text_secondary));
                bar.setVisibility(View.VISIBLE);
                bar.b(percent, false);
                retry.setVisibility(View.VISIBLE);
                ((TextView) retry).setText(R.string.lu_try_now);
            } else {
                String sizeText = vctx.getString(R.string.lu_size_progress,
                        Formatter.formatShortFileSize(vctx, job.uploadedBytes),
                        Formatter.formatShortFileSize(vctx, job.totalBytes));
                String label;
                // The publish stage shows no byte counts; video and photo stages add uploaded and
                // total sizes.
                if ("publish".equals(job.stage)) {
                    label = vctx.getString(R.string.lu_progress_publishing);
                } else if ("video".equals(job.stage)) {
                    label = vctx.getString(R.string.lu_progress_video, percent) + " · " + sizeText;
                } else {
                    label = vctx.getString(R.string.lu_progress_photo, percent) + " · " + sizeText;
                }
                status.setText(label);
                status.setTextColor(ContextCompat.a(vctx, R.color.text_secondary));
                bar.setVisibility(View.VISIBLE);
                bar.b(percent, true);
                retry.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind, so reused rows act on the current job object.
            retry.setOnClickListener(new PendingUploadAction(vctx, job, 0));

            View cancel = row.findViewById(R.id.btnPendingCancel);
            cancel.setOnClickListener(new PendingUploadAction(vctx, job, 1));
        }

        // drop rows for jobs no longer listed
        for (String key : new HashSet<>(viewsById.keySet())) {
            if (!seen.contains(key)) {
                View gone = viewsById.remove(key);
                container.removeView(gone);
            }
        }
    }
}
