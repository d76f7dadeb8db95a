/*
 * Runnable that carries up to three captured objects and, when run, performs one deferred action
 * chosen by type. The actions include media analytics events, AudioTrack release, chip
 * highlighting, file export, delivery of call results, view transitions, emoji font loading,
 * intent handling, image path resolution, product list merging, work completion and profile
 * updates. Each case casts first, second and third to the types it expects, so a type paired with
 * the wrong arguments throws ClassCastException inside run. The four-argument constructor stores
 * its second parameter in third and its third in second.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.view.SurfaceControl;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.window.SurfaceSyncGroup;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

import com.eltatro.R;
import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.ProductCache;
import com.eltatro.utils.SyncQueue;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.ImmutableList;
import com.google.firebase.messaging.EnhancedIntentService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

// Deferred task; the type selects which action runs with the captured values.
public final class SortRunnable implements Runnable {
    /**
     * Types 0 to 25 each have their own case; any other value takes the default branch.
     */
    public final int type;
    public final Object first;
    /**
     * The meaning and required type of each captured slot depend on type.
     */
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Creates an event time from the player's analytics hub and sends event 1009 with
                // the captured format and decoder reuse evaluation, tagged with factory code 6.
                // The getClass calls throw NullPointerException early if the callback or the
                // controller is null.
                RequestCallback2 callback = (RequestCallback2) first;
                callback.getClass();
                String tag = StringConstants.TAG;
                PlayerController controller = ((PlayerHolder) callback.owner).player;
                controller.getClass();
                AnalyticsHub analytics = controller.analytics;
                androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = analytics.newEventTime();
                analytics.sendEvent(eventTime, 1009, new ComponentFactory(eventTime, (Format) third, (DecoderReuseEvaluation) second, 6));
                return;
            case 1:
                AudioTrack audioTrack = (AudioTrack) first;
                Handler handler = (Handler) third;
                ReleaseListener releaseListener = (ReleaseListener) second;
                // The track is flushed, then released. The finally block runs even if either call
                // throws, so the listener notification and the pending-count decrement happen on
                // every path.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // Posting is skipped once the handler's looper thread has ended.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new TaskRunnable(11, releaseListener));
                    }
                    // The pending count is shared and changed only under the lock. The release
                    // that brings it to zero, for example from 1 to 0, shuts the executor down and
                    // sets the field to null.
                    synchronized (AudioReleaseExecutor.lock) {
                        int remaining = AudioReleaseExecutor.pendingReleaseCount - 1;
                        AudioReleaseExecutor.pendingReleaseCount = remaining;
                        if (remaining == 0) {
                            ExecutorService executorService = AudioReleaseExecutor.executor;
                            executorService.getClass();
                            executorService.shutdown();
                            AudioReleaseExecutor.executor = null;
                        }
                    }
                }
            case 2:
                boolean selected = false;
                int sortMode = ((CategoryProductsActivity) first).sortMode;
                BaseActivity categoryProductsActivity = (CategoryProductsActivity) first;
                categoryProductsActivity.getClass();
                int index = 0;
                // Highlights only the chip whose index equals second[0]; every other chip gets the
                // unselected background and the secondary text color. With second[0] = 1 and three
                // chips, only chip 1 is selected; an out-of-range value selects none.
                while (index < ((TextView[]) third).length) {
                    if (index == ((int[]) second)[0]) {
                        selected = true;
                    }
                    ((TextView[]) third)[index].setBackgroundResource(selected ? R.drawable.bg_chip_selected : R.drawable.bg_chip_unselected);
                    ((TextView[]) third)[index].setTextColor(categoryProductsActivity.getResources().getColor(selected ? R.color.white : R.color.text_secondary));
                    index++;
                    // This reset keeps the selection from carrying over to the following chips.
                    selected = false;
                }
                return;
            case 3:
                Context context = (Context) first;
                ArrayList list = (ArrayList) third;
                ObjectHolder exportCallback = (ObjectHolder) second;
                Handler mainHandler = FileExporter.mainHandler;
                // The export runs on the calling thread, and the outcome is posted to the main
                // handler: action 15 with the file on success, action 16 with an error text on any
                // Exception.
                try {
                    File file = FileExporter.export(context, list);
                    mainHandler.post(new FileDeleter(exportCallback, 15, file));
                    return;
                } catch (Exception e) {
                    // Uses the exception's simple class name when there is no message, so the
                    // posted text is never null.
                    String message = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
                    mainHandler.post(new FileDeleter(exportCallback, 16, message));
                    return;
                }
            case 4:
                ApiCall call = ((FormatHolder) first).call;
                // Cancellation is checked at delivery time. A canceled call gets onFailure with an
                // IOException("Canceled") instead of the result held in second.
                boolean canceled = call.isCanceled();
                MessageSink sink = (MessageSink) third;
                if (canceled) {
                    sink.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    sink.onResponse(call, (MessageListResult) second);
                    return;
                }
            case 5:
                // Passes the holder's call and the captured Throwable to the sink's failure
                // callback.
                ApiCall failedCall = ((FormatHolder) first).call;
                ((MessageSink) third).onFailure(failedCall, (Throwable) second);
                return;
            case 6:
                ViewGroup viewGroup = (ViewGroup) first;
                // Both captured objects must be non-null. The child view's transition is ended
                // before the effect's listener is told that the effect completed.
                AppUtils.checkNotNull(viewGroup, "$container");
                TransitionEffect effect = (TransitionEffect) second;
                AppUtils.checkNotNull(effect, "this$0");
                viewGroup.endViewTransition((View) third);
                ((EffectListener) effect.operation.listener).onEffectCompleted(effect);
                return;
            case 7:
                SourceEventDispatcher dispatcher = (SourceEventDispatcher) first;
                // Forwards the error in second, with the dispatcher's window index and media
                // period id, to the listener in third.
                int windowIndex = dispatcher.windowIndex;
                MediaSource.MediaPeriodId mediaPeriodId = dispatcher.mediaPeriodId;
                ((SourceEventListener) third).onSourceError(windowIndex, mediaPeriodId, (Exception) second);
                return;
            case 8:
                SourceEventDispatcher poolDispatcher = (SourceEventDispatcher) first;
                // Same forwarding as type 7, but for a pool event carried in second.
                poolDispatcher.getClass();
                ((SourceEventListener) third).onPoolEvent(poolDispatcher.windowIndex, poolDispatcher.mediaPeriodId, (androidx.core.util.Pools.SynchronizedPool) second);
                return;
            case 9:
                AppServiceFactory factory = (AppServiceFactory) first;
                NameFormatter nameFormatter = (NameFormatter) third;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) second;
                factory.getClass();
                // A null config is turned into a RuntimeException so that it takes the same catch
                // path as every other failure. That path reports the Throwable to
                // nameFormatter.onFailure and shuts down the captured executor. A loader that is
                // not a FontMetadataLoader also lands there through the cast.
                try {
                    EmojiConfig config = WindowUtils.buildEmojiConfig(factory.context);
                    if (config != null) {
                        FontMetadataLoader metadataLoader = (FontMetadataLoader) ((ResourceLifecycle) config.loader);
                        // The executor is assigned under the loader's own lock before
                        // initializeAsync is called with a callback holding the same executor.
                        synchronized (metadataLoader.lock) {
                            metadataLoader.executor = threadPoolExecutor;
                        }
                        ((ResourceLifecycle) config.loader).initializeAsync(new LoaderCallback(nameFormatter, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    nameFormatter.onFailure(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 10:
                Intent intent = (Intent) third;
                TaskCompletionSource completion = (TaskCompletionSource) second;
                EnhancedIntentService intentHandler = (EnhancedIntentService) first;
                intentHandler.getClass();
                // setResult(null) in finally completes the task whether handleIntent returns or
                // throws; an exception still propagates after that.
                try {
                    intentHandler.handleIntent(intent);
                    return;
                } finally {
                    completion.setResult(null);
                }
            case 11:
                BaseFragment homeFragment = (HomeFragment) first;
                homeFragment.getClass();
                // Resolves the Uri to a path on the calling thread. Action 9 is posted to the UI
                // thread only while the fragment has an activity and is added. The path is passed
                // on as returned, with no null check.
                String homePath = ColorMathUtils.resolvePath((Context) third, (Uri) second);
                if (homeFragment.getActivity() != null && homeFragment.isAdded()) {
                    homeFragment.requireActivity().runOnUiThread(new ProductAction(homeFragment, 9, homePath));
                }
                return;
            case 12:
                BitmapRequest bitmapRequest = (BitmapRequest) first;
                ((BitmapConsumer) bitmapRequest.consumer).onBitmap((Bitmap) second, (Format) third);
                return;
            case 13:
                AnalyticsBinding binding = (AnalyticsBinding) first;
                binding.getClass();
                ImmutableList.Builder listSource = (ImmutableList.Builder) third;
                // Rebuilds the period list from the builder and stores a copy. When the list is
                // not empty, its first entry becomes the playing period and second becomes the
                // reading period; a null second then throws NullPointerException.
                ImmutableList periods = listSource.build();
                AnalyticsHub collector = binding.collector;
                Player player = collector.player;
                player.getClass();
                PeriodQueueTracker tracker = collector.queueTracker;
                tracker.getClass();
                tracker.queue = ImmutableList.copyOf(periods);
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = (MediaSource.MediaPeriodId) periods.get(0);
                    MediaSource.MediaPeriodId readingPeriod = (MediaSource.MediaPeriodId) second;
                    readingPeriod.getClass();
                    tracker.readingPeriod = readingPeriod;
                }
                // The current period is computed only when none is set yet, from the new queue,
                // the playing period and the tracker's period object.
                if (((MediaSource.MediaPeriodId) tracker.currentPeriod) == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, (ImmutableList) tracker.queue, (MediaSource.MediaPeriodId) tracker.playingPeriod, (Timeline.Period) tracker.period);
                }
                // The timelines are updated from the player's current timeline only after the
                // queue fields have been assigned.
                tracker.updateTimelines(player.getCurrentTimeline());
                return;
            case 14:
                // Types 14 to 16 share one pattern. Third is a Pair of window index and media
                // period id, second is the payload, and the collector is reached through the
                // forwarder's host listener.
                AnalyticsHub poolCollector = (AnalyticsHub) ((AnalyticsForwarder) first).host.listener;
                Pair poolPair = (Pair) third;
                poolCollector.onPoolEvent((Integer) poolPair.first, (MediaSource.MediaPeriodId) poolPair.second, (androidx.core.util.Pools.SynchronizedPool) second);
                return;
            case 15:
                AnalyticsHub errorCollector = (AnalyticsHub) ((AnalyticsForwarder) first).host.listener;
                Pair errorPair = (Pair) third;
                errorCollector.onSourceError((Integer) errorPair.first, (MediaSource.MediaPeriodId) errorPair.second, (Exception) second);
                return;
            case 16:
                AnalyticsHub formatCollector = (AnalyticsHub) ((AnalyticsForwarder) first).host.listener;
                Pair formatPair = (Pair) third;
                formatCollector.onFormatEvent((Integer) formatPair.first, (MediaSource.MediaPeriodId) formatPair.second, (MediaLoadData) second);
                return;
            case 17:
                BaseFragment myProductsFragment = (MyProductsFragment) first;
                myProductsFragment.getClass();
                // Same flow as type 11 but for the products fragment, posting action 25.
                String productsPath = ColorMathUtils.resolvePath((Context) third, (Uri) second);
                if (myProductsFragment.getActivity() != null && myProductsFragment.isAdded()) {
                    myProductsFragment.requireActivity().runOnUiThread(new ProductAction(myProductsFragment, 25, productsPath));
                }
                return;
            case 18:
                MyProductsFragment productsFragment = (MyProductsFragment) first;
                // Turns on the refresh indicator before fetching for the key in second; the result
                // goes to a ProductsCallback with code 1.
                productsFragment.swipeRefresh.setRefreshing(true);
                ((ProductCache) third).fetchAll((String) second, new ProductsCallback(1, productsFragment));
                return;
            case 19:
                ProductCache productCache = (ProductCache) ((RequestCallback2) first).owner;
                // loading is cleared first, so both the mismatch path and the merge path leave it
                // false.
                productCache.loading = false;
                String expectedOwner = productCache.userKey;
                String currentOwner = (String) third;
                // When third differs from the cache's current user key, the server list is
                // discarded and the waiting callbacks are flushed with false. A null third throws
                // NullPointerException here.
                if (!currentOwner.equals(expectedOwner)) {
                    ProductCache.flushCallbacks(productCache, false);
                    return;
                }
                // Starts from a copy of the server list, then overlays each product that has a
                // pending sync record, so the pending copies replace the server copies.
                List<Product> serverProducts = (List) second;
                ArrayList<Product> merged = new ArrayList<>(serverProducts);
                for (String pendingId : (HashSet<String>) SyncQueue.getInstance().pendingRecordIds(SyncEntity.PRODUCT)) {
                    List<Product> cached = productCache.products;
                    Product pending = null;
                    // A pending id is looked up first in the cached list and then through
                    // DataManager. Ids found in neither place are skipped.
                    if (cached != null && pendingId != null) {
                        for (Product cachedProduct : cached) {
                            if (pendingId.equals(cachedProduct.getId())) {
                                pending = cachedProduct;
                                break;
                            }
                        }
                    }
                    if (pending == null) {
                        pending = DataManager.getInstance().getProductById(pendingId);
                    }
                    // Only pending products owned by third are merged. Any server entry with the
                    // same id is removed and the pending product is inserted at the front. For
                    // example, server [A, B] with pending B' becomes [B', A].
                    if (pending != null && currentOwner.equals(pending.getOwnerId())) {
                        for (int position = 0; position < merged.size(); position++) {
                            if (pendingId.equals(merged.get(position).getId())) {
                                merged.remove(position);
                                break;
                            }
                        }
                        merged.add(0, pending);
                    }
                }
                // The merged list is stored and saved before listeners are notified and the
                // callbacks are flushed with true.
                productCache.products = merged;
                productCache.save();
                productCache.notifyListeners();
                ProductCache.flushCallbacks(productCache, true);
                return;
            case 20:
                NearbyReelsFragment reelsFragment = (NearbyReelsFragment) first;
                double[] ringBoundsKm = NearbyReelsFragment.RING_BOUNDS_KM;
                reelsFragment.getClass();
                // Scrolls so that the tab in second sits toPx(16) from the left edge, clamped at
                // 0. If the tab's left is 200 and toPx(16) is 48, the target is 152; a tab at left
                // 30 gives 0.
                int targetX = Math.max(0, ((TextView) second).getLeft() - reelsFragment.toPx(16));
                ((HorizontalScrollView) third).smoothScrollTo(targetX, 0);
                return;
            case 21:
                ListenerEntry entry = (ListenerEntry) first;
                entry.getClass();
                Format format = entry.format;
                format.getClass();
                ExecutableTask stamp = (ExecutableTask) second;
                // The entry's format must be non-null. It is wrapped with second into a metadata
                // event for the listener in third.
                MetadataEvent metadata = new MetadataEvent(stamp, format);
                ((MetadataListener) third).onMetadata(metadata);
                return;
            case 22:
                DispatchWrapper wrapper = (DispatchWrapper) first;
                wrapper.getClass();
                AttachedSurfaceControl surfaceControl = ((SurfaceView) third).getRootSurfaceControl();
                // Without a root surface control nothing happens, not even the Runnable in second.
                // Otherwise a new sync group is stored on the wrapper and the surface is added to
                // it, with checkState throwing if the add fails. The Runnable then runs, and an
                // empty transaction is applied on the next draw.
                if (surfaceControl != null) {
                    SurfaceSyncGroup syncGroup = new SurfaceSyncGroup("exo-sync-b-334901521");
                    wrapper.target = syncGroup;
                    Checks.checkState(syncGroup.add(surfaceControl, new SimpleCallback(3)));
                    ((Runnable) second).run();
                    surfaceControl.applyTransactionOnDraw(new SurfaceControl.Transaction());
                    return;
                }
                return;
            case 23:
                WorkProcessor stopJobRunnable = (WorkProcessor) first;
                Future jobFuture = (ResultFuture) third;
                WorkRunner job = (WorkRunner) second;
                stopJobRunnable.getClass();
                // The flag defaults to true and stays true if get throws InterruptedException or
                // ExecutionException.
                boolean cancelled = true;
                try {
                    cancelled = (Boolean) jobFuture.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                synchronized (stopJobRunnable.lock) {
                    WorkKey workKey = ScreenSetup.keyOf(job.spec);
                    String jobId = workKey.id;
                    // The runner is removed only if the registered runner under this id is still
                    // this job, so a newer runner with the same id stays in place.
                    if (stopJobRunnable.getRunner(jobId) == job) {
                        stopJobRunnable.removeRunner(jobId);
                    }
                    WorkLog.get().getClass();
                    // Every listener is notified with the job's key and the flag while the lock is
                    // still held.
                    for (CompletionListener listener : (ArrayList<CompletionListener>) stopJobRunnable.listeners) {
                        listener.onExecuted(workKey, cancelled);
                    }
                }
                return;
            case 24:
                ProfileFragment profileFragment = (ProfileFragment) first;
                profileFragment.getClass();
                String tmp = ColorMathUtils.resolvePath((Context) third, (Uri) second);
                // With a resolved path and an activity, posts action 2 with the image file to the
                // UI thread. With no path but an activity, posts action 8. Without an activity
                // nothing is posted.
                if (tmp != null && profileFragment.getActivity() != null) {
                    // The resolved string is parsed as a Uri, and only its path component is used
                    // to build the File.
                    String imagePath = Uri.parse(tmp).getPath();
                    File imageFile = new File(imagePath);
                    profileFragment.requireActivity().runOnUiThread(new FileTask(profileFragment, imageFile, 2));
                    return;
                }
                if (profileFragment.getActivity() != null) {
                    profileFragment.requireActivity().runOnUiThread(new FragmentTask(profileFragment, 8));
                    return;
                }
                return;
            case 25:
                UpdateTask updateTask = (UpdateTask) first;
                updateTask.getClass();
                ImmutableList.Builder updateSource = (ImmutableList.Builder) third;
                // Builds the list from the builder and submits it with the display name and email
                // from the task's pair and the callback in second.
                ImmutableList updatePeriods = updateSource.build();
                Pair fields = updateTask.fields;
                String displayName = (String) fields.first;
                String email = (String) fields.second;
                updateTask.service.submit(updatePeriods, displayName, email, (UpdateCallback) second);
                return;
            default:
                WakeLockManager manager = (WakeLockManager) first;
                manager.getClass();
                String defaultTag = StringConstants.TAG;
                // Same as type 0 except that the player is reached through the manager's state and
                // the code is event 1017 with factory code 3.
                PlayerController defaultController = ((PlayerHolder) manager.state).player;
                defaultController.getClass();
                AnalyticsHub defaultAnalytics = defaultController.analytics;
                androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime defaultEventTime = defaultAnalytics.newEventTime();
                defaultAnalytics.sendEvent(defaultEventTime, 1017, new ComponentFactory(defaultEventTime, (Format) third, (DecoderReuseEvaluation) second, 3));
                return;
        }
    }


    /**
     * Fixed to type 12; unlike the other constructor, it stores the bitmap in second and the
     * format in third directly.
     */
    public SortRunnable(BitmapRequest request, Bitmap bitmap, Format format) {
        type = 12;
        first = request;
        second = bitmap;
        third = format;
    }

    /**
     * Arguments are swapped on storage: object1 goes to third and object2 to second, so callers
     * pass (first, third, second, type).
     */
    public SortRunnable(Object object0, Object object1, Object object2, int i) {
        type = i;
        first = object0;
        third = object1;
        second = object2;
    }
}
