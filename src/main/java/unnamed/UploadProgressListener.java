package unnamed;

import android.content.Context;

import com.eltatro.utils.PendingListingStore;

/**
 * Progress of one file of a pending listing: the job's uploaded bytes are the bytes committed
 * before this file (base) plus those sent of it; the store is saved (throttled) and the progress
 * notification is redrawn each time the percentage changes.
 */
public final class UploadProgressListener {
    public final PendingListingStore store;
    public final ImageSource job;
    public final long base;
    /** The last percentage drawn, kept between calls. */
    public final long[] renderedFraction;
    public final Context context;

    public UploadProgressListener(PendingListingStore store, ImageSource job, long base,
                                  long[] renderedFraction, Context context) {
        this.store = store;
        this.job = job;
        this.base = base;
        this.renderedFraction = renderedFraction;
        this.context = context;
    }

    public void onProgress(long sent) {
        // sent counts bytes of this file only. For example, base 4000 plus 1500 sent gives 5500.
        job.uploadedBytes = base + sent;
        synchronized (store) {
            // Saving is serialised on the store object itself.
            store.persist(false);
        }
        long percent = job.progressPercent();
        // Redraws only on a new percentage, such as 41 to 42. The shared array keeps the last one
        // across calls.
        if (percent != renderedFraction[0]) {
            renderedFraction[0] = percent;
            ListingUploadHelper.showProgressNotification(context, job);
        }
    }
}
