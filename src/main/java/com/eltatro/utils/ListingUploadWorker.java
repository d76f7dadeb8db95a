package com.eltatro.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;
import com.eltatro.models.User;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.CacheDataSourceFactory;
import unnamed.ImageFileTask;
import unnamed.ImageSource;
import unnamed.LinkedFieldWatcher;
import unnamed.ListingUploadHelper;
import unnamed.MessageListResult;
import unnamed.EltatroRepository;
import unnamed.SystemServiceProvider;
import unnamed.UploadCancelledException;
import unnamed.UploadClient;
import unnamed.UploadHttpException;
import unnamed.UploadLostException;
import unnamed.UploadProgressListener;
import unnamed.UploadSlot;

/**
 * Background worker that uploads the photo and video of a pending listing
 * from {@link PendingListingStore} and then publishes the listing, keeping the
 * upload notification up to date.
 *
 * Outcomes:
 *   • A refused upload marks the job FAILED and shows a failure notification
 *   • Connection trouble and interruptions leave the job WAITING and retry
 *     later
 */
public class ListingUploadWorker extends Worker {

    private static final String TAG = "ListingUploadWorker";

    /**
     * Creates the worker instance.
     *
     * @param context the Android application context passed by WorkManager
     * @param params the work parameters including the input data that
     * carries the target job id
     */
    public ListingUploadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Uploads the job named by the "id" input and returns the resulting
     * status of the background task.
     */
    @Override
    public final Result doWork() {
        // A missing "id" input, or one that is not a String, is treated as no job.
        Object value = getInputData().getKeyValueMap().get("id");
        String jobId = (value instanceof String) ? (String) value : null;
        Context context = getApplicationContext();
        PendingListingStore store = PendingListingStore.getInstance(context);

        ImageSource job = (jobId != null) ? store.findJob(jobId) : null;
        // This returns the same result as a finished upload, so a stale work request ends quietly.
        if (job == null) {
            // Nothing to do - the job is no longer pending
            return Result.success();
        }

        DataManager dataManager = DataManager.getInstance();
        User user = dataManager.getLoggedInUser();
        // The job stays WAITING while signed out or when another account is signed in. The retry
        // result is the same one the other WAITING paths return.
        if (user == null || !user.getUserId().equals(job.userId)) {
            // Not the signed-in account's upload - keep it waiting
            job.status = "WAITING";
            job.error = null;
            store.upsertJob(job);
            return Result.retry();
        }

        // UPLOADING is stored before any bytes move, so the store and the notification agree while
        // the upload runs.
        job.status = "UPLOADING";
        job.error = null;
        store.upsertJob(job);
        ListingUploadHelper.showProgressNotification(context, job);

        UploadClient client = new UploadClient();
        CacheDataSourceFactory uploader = new CacheDataSourceFactory(client, 2,
                new SystemServiceProvider(21, this));
        try {
            // Shrink a photo whose upload has not started yet
            if (job.photoPath != null
                    && (job.photoSlot.url == null && job.photoSlot.sessionId == null)) {
                // Shrinking only happens while the photo slot has neither a url nor a sessionId.
                // Changing the file after a session opened would alter the bytes that session
                // expects.
                long before = ListingUploadHelper.fileLength(job.photoPath);
                ImageFileTask.shrink(new File(job.photoPath));
                long after = ListingUploadHelper.fileLength(job.photoPath);
                if (after != before) {
                    Log.i(TAG, "photo for " + job.id + " shrunk "
                            + Formatter.formatShortFileSize(context, before) + " -> "
                            + Formatter.formatShortFileSize(context, after));
                    // The total is recomputed after shrinking. For example, a 4,000,000-byte photo
                    // shrunk to 1,500,000 plus a 10,000,000-byte video gives 11,500,000.
                    job.totalBytes = after + ListingUploadHelper.fileLength(job.videoPath);
                    store.upsertJob(job);
                }
            }
            // This is measured after any shrinking, so the video's progress base matches the photo
            // bytes actually sent.
            long photoBytes = ListingUploadHelper.fileLength(job.photoPath);
            // A slot that already has a url is on the server, so a rerun skips it.
            if (job.photoPath != null && job.photoSlot.url == null) {
                uploadFile(uploader, job, job.photoSlot, job.photoPath,
                        "image/jpeg", "photo", 0L);
            }
            if (job.videoPath != null && job.videoSlot.url == null) {
                // Video progress starts after the photo. With a 1,500,000-byte photo, 2,000,000
                // video bytes sent reads as 3,500,000.
                long base = (job.photoPath != null) ? photoBytes : 0L;
                uploadFile(uploader, job, job.videoSlot, job.videoPath,
                        "video/mp4", "video", base);
            }

            // Both files are on the server - publish the product
            job.stage = "publish";
            // Progress shows full before publishing, so the notification does not sit below 100%
            // during the product step.
            job.uploadedBytes = job.totalBytes;
            // Persisting holds the store's lock, as the removal below does, so it does not
            // interleave with changes to store.jobs.
            synchronized (store) {
                store.persist(false);
            }
            ListingUploadHelper.showProgressNotification(context, job);
            // With skipProduct set, product stays null and no product update is posted.
            Product product = job.skipProduct ? null : createProduct(job);

            // Drop the finished job and its temp files
            String id = job.id;
            synchronized (store) {
                // The job is looked up again under the lock and the stored entry is removed. If it
                // is already gone, only persist runs.
                ImageSource stored = store.findJob(id);
                if (stored != null) {
                    store.jobs.remove(stored);
                }
                store.persist(true);
            }
            File uploadDir = ListingUploadHelper.getPendingUploadFile(context, job.id);
            // listFiles() returns null if the path is not a readable directory. The files are
            // deleted first because File.delete() only removes an empty directory.
            File[] leftovers = uploadDir.listFiles();
            if (leftovers != null) {
                for (File f : leftovers) f.delete();
            }
            uploadDir.delete();

            ListingUploadHelper.showCompletedNotification(context, job);
            // Only an ADD job posts the new product.
            if (product != null && "ADD".equals(job.action)) {
                store.postProductUpdate(product);
            }
            return Result.success();

        } catch (UploadCancelledException e) {
            // Stopped, not finished - still pending, waiting.
            job.status = "WAITING";
            store.upsertJob(job);
            ListingUploadHelper.showQueuedNotification(context, job);
            return Result.retry();

        } catch (UploadHttpException | IllegalArgumentException e) {
            // A rejection - retrying cannot fix it.
            Log.w(TAG, "upload " + job.id + " refused: " + e.getMessage());
            job.status = "FAILED";
            job.error = e.getMessage();
            store.upsertJob(job);
            // A null error message is shown as an empty string.
            String message = context.getString(R.string.lu_failed_text, job.error == null ? "" : job.error);
            NotificationCompat.Builder builder = ListingUploadHelper.buildUploadNotification(context, job);
            builder.setContentTitle(context.getString(R.string.lu_failed_title, job.title));
            builder.setContentText(message);
            NotificationCompat.BigTextStyle big = new NotificationCompat.BigTextStyle();
            big.bigText(message);
            builder.setStyle(big);
            builder.setAutoCancel(true);
            ListingUploadHelper.showNotification(context, job.id, builder);
            return Result.failure();

        } catch (IOException e) {
            // Connection or storage trouble - retry later.
            Log.w(TAG, "upload " + job.id + " paused: " + e.getMessage());
            job.status = "WAITING";
            job.error = e.getMessage();
            store.upsertJob(job);
            ListingUploadHelper.showQueuedNotification(context, job);
            return Result.retry();
        }
    }

    /**
     * Runs the product step on the main thread and waits up to 20 seconds
     * for its result.
     */
    public final Product createProduct(ImageSource job) throws IOException {
        AtomicReference<Product> result = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new LinkedFieldWatcher(this, job, result, latch, 4));
        try {
            // A timeout becomes an IOException, so the job goes back to WAITING rather than
            // FAILED.
            if (!latch.await(20L, TimeUnit.SECONDS))
                throw new IOException("App busy - will try again");
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the interrupt is reported as a cancellation,
            // which leaves the job WAITING.
            Thread.currentThread().interrupt();
            throw new UploadCancelledException();
        }
        // This is null if the main-thread task set no product.
        return result.get();
    }

    /**
     * Uploads one file into its slot and maintains the running progress
     * counter against {@code base} - the bytes committed before this file
     * started.
     */
    public final void uploadFile(CacheDataSourceFactory uploader, ImageSource job,
                                 UploadSlot slot, String path, String mimeType,
                                 String stage, long base)
            throws IOException, UploadHttpException {
        Context context = getApplicationContext();
        PendingListingStore store = PendingListingStore.getInstance(context);
        File file = new File(path);
        // A vanished file is reported as a 400, so the job fails instead of retrying forever.
        if (!file.exists()) {
            // The file is gone from the device
            throw new UploadHttpException(400, "The " + stage + " file is missing on this phone");
        }
        job.stage = stage;

        // A one-element array lets the listener keep and update its last drawn fraction between
        // callbacks.
        long[] renderedFraction = {0L};
        UploadProgressListener listener = new UploadProgressListener(
                store, job, base, renderedFraction, context);
        try {
            // A slot that already holds a url returns at once without uploading.
            if (slot.url == null) {
                long length = file.length();
                if (length <= 0L) {
                    throw new UploadHttpException(400, "The file is empty or missing");
                }
                // At most one fresh session is tried after the server loses one. A second loss
                // becomes an IOException and the job waits.
                boolean retried = false;
                while (true) {
                    try {
                        uploader.upload(file, mimeType, length, slot, listener);
                        return;
                    } catch (UploadLostException e) {
                        // The server lost the session - start one fresh session once
                        if (retried) {
                            throw new IOException("Upload lost on the server", e);
                        }
                        // The cleared sessionId is persisted, so a later run also starts a new
                        // session instead of resuming the lost one.
                        slot.sessionId = null;
                        ((PendingListingStore) listener.store).upsertJob((ImageSource) listener.job);
                        retried = true;
                    }
                }
            }
            return;
        } catch (UploadHttpException e) {
            // Only 404 falls back to the one-shot upload. Any other HTTP error is rethrown and the
            // job fails.
            if (e.statusCode != 404) throw e;

            // Session not found - fall back to a plain one-shot upload
            EltatroRepository repo = EltatroRepository.getInstance();
            MediaType type = MediaType.parse(mimeType);
            RequestBody body = RequestBody.create(file, type);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
            MessageListResult response = repo.api.uploadMedia(part).execute();
            if (response.rawResponse.isSuccessful()) {
                Object responseBody = response.body;
                if (responseBody != null) {
                    String url = ((ApiDtos.MediaUploadResponse) responseBody).url;
                    if (url != null) {
                        slot.url = url;
                        // Progress counts the whole file at once. For example, a 1,500,000 base
                        // plus a 10,000,000-byte video gives 11,500,000.
                        job.uploadedBytes = file.length() + base;
                        store.upsertJob(job);
                        return;
                    }
                }
            }
            int code = response.rawResponse.code();
            String message = EltatroRepository.extractErrorMessage(response);
            // 401, 408, 429 and 5xx are treated as temporary and throw IOException, so the job
            // waits. Any other code fails the job, including a 2xx whose body or url was null.
            if (code != 401 && code != 408 && code != 429 && code < 500) {
                throw new IllegalArgumentException(message);
            }
            throw new IOException(message);
        }
    }
}
