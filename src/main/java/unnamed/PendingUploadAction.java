package unnamed;

import android.content.Context;
import android.view.View;

import com.eltatro.utils.PendingListingStore;

/**
 * The buttons of a pending-upload row in UploadsPanel. Kind 0 (retry / try now) marks the job
 * waiting again and queues its work at once, replacing a backed-off attempt; kind 1 (cancel)
 * undoes the upload. The store's save then re-binds the panel.
 */
public final class PendingUploadAction implements View.OnClickListener {
    public final Context context;
    public final ImageSource job;
    public final int kind;

    public PendingUploadAction(Context context, ImageSource job, int kind) {
        this.context = context;
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 cancels.
        if (kind == 0) {
            // Status and error are reset and saved before the work is queued, so the stored job is
            // already WAITING when its work starts.
            job.status = "WAITING";
            job.error = null;
            PendingListingStore.getInstance(context).upsertJob(job);
            // 1 is ExistingWorkPolicy.REPLACE (ordinal plus one).
            ListingUploadHelper.enqueueUploadWork(1, context, job.id);
        } else {
            // The job id is all the helper needs to undo the upload.
            ListingUploadHelper.cancelListingUpload(context, job.id);
        }
    }
}
