/*
 * Deferred actions packed into one Runnable: run switches on taskId, and each branch casts payload
 * to the type that branch expects. Ids 0 to 14 have their own branches, and any other id falls
 * through to the ScheduledWork branch. A payload of the wrong type fails with ClassCastException
 * only when run executes. Several branches copy or clear shared pending state under a lock and
 * then do the slow write outside it, so each pending value is written once.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.eltatro.utils.DataManager;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of several deferred actions on its payload, selected by taskId.
 */
public final class PostOnCompletion implements Runnable {
    /**
     * Ids 0 to 14 pick a branch in run; any other value, negative ones included, runs the default
     * branch.
     */
    public final int taskId;
    public final Object payload;

    public PostOnCompletion(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Always builds task 13 around the TaggedWrapper.
     */
    public PostOnCompletion(TaggedWrapper taggedWrapper, String tag) {
        this.taskId = 13;
        this.payload = taggedWrapper;
    }

    /**
     * Builds a stall failure with code 7002 whose message carries the watchdog timeout; for
     * example, 10000 gives "...in the last 10000 milliseconds...". The failure goes to
     * failureListener when one is set, otherwise to listener.onError together with a freshly built
     * result.
     */
    private final void reportStall() {
        OutputWatchdog watchdog = (OutputWatchdog) ((TaskDispatcher2) this.payload).state;
        watchdog.getClass();
        long timeoutMs = watchdog.timeoutMs;
        LinkedHashMap linkedHashMap = TraceLog.entries;
        synchronized (TraceLog.class) {
        }
        Locale locale = Locale.US;
        IllegalStateException stall = new IllegalStateException("Abort: no output sample written in the last " + timeoutMs + " milliseconds. DebugTrace: \"Tracing disabled\"");
        TransformFailure failure = new TransformFailure(stall.getMessage(), stall, 7002);
        FailureListener failureListener = watchdog.failureListener;
        if (failureListener != null) {
            failureListener.onFailure(failure);
            return;
        }
        ResultBuilder resultBuilder = new ResultBuilder();
        watchdog.listener.onError(resultBuilder.build(), failure);
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // Moves the sequence to its next item. It adds the finished item's duration to the
            // total and releases its loader. It then advances the index, wrapping at the end: with
            // 3 items, index 2 becomes 3, which equals the size, so it resets to 0 and loopCount
            // goes up. The new loader is created on the calling thread's Looper. A released loader
            // skips all of this, and a RuntimeException is reported with code 1000.
            case 0:
                SequenceTransition transition = (SequenceTransition) this.payload;
                transition.getClass();
                try {
                    if (!transition.loader.released) {
                        transition.loader.onItemEnded();
                        transition.totalDuration += transition.loader.currentDuration;
                        transition.loader.currentLoader.release();
                        SequenceLoader sequenceLoader = transition.loader;
                        sequenceLoader.itemStarted = false;
                        int i = sequenceLoader.currentIndex + 1;
                        sequenceLoader.currentIndex = i;
                        if (i == sequenceLoader.items.size()) {
                            sequenceLoader.currentIndex = 0;
                            sequenceLoader.loopCount++;
                        }
                        MediaEntry mediaEntry = (MediaEntry) sequenceLoader.items.get(sequenceLoader.currentIndex);
                        SequenceLoader nextLoader = transition.loader;
                        SequenceLoader.Factory connectivityProvider = nextLoader.loaderFactory;
                        Looper myLooper = Looper.myLooper();
                        myLooper.getClass();
                        nextLoader.currentLoader = connectivityProvider.create(mediaEntry, myLooper, nextLoader, nextLoader.listener);
                        transition.loader.currentLoader.start();
                    }
                    return;
                } catch (RuntimeException e) {
                    transition.loader.onError(new TransformFailure(e.getMessage(), e, 1000));
                    return;
                }
            case 1:
                // Stores the whole queue under key as one string, with every entry followed by the
                // separator, so ["a", "b"] with "," gives "a,b,". The queue lock blocks changes
                // while it is joined, and commit writes synchronously.
                PreferenceQueue preferenceQueue = (PreferenceQueue) this.payload;
                synchronized ((ArrayDeque) preferenceQueue.queue) {
                    SharedPreferences.Editor editor = ((SharedPreferences) preferenceQueue.preferences).edit();
                    String key = (String) preferenceQueue.key;
                    StringBuilder builder = new StringBuilder();
                    for (String entry : (ArrayDeque<String>) preferenceQueue.queue) {
                        builder.append(entry);
                        builder.append((String) preferenceQueue.separator);
                    }
                    editor.putString(key, builder.toString()).commit();
                }
                return;
            case 2:
                // runnablePosted is cleared first so another settle runnable can be posted. While
                // the drag helper is still settling, settleTo runs again; otherwise a sheet still
                // in state 2 is moved to targetState.
                SettleTracker settleTracker = (SettleTracker) this.payload;
                settleTracker.runnablePosted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                ViewDragHelper dragHelper = settleTracker.dragHelper;
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    if (sideSheetBehavior.getState() == 2) {
                        sideSheetBehavior.setState(settleTracker.targetState);
                    }
                    return;
                } else {
                    settleTracker.settleTo(settleTracker.targetState);
                    return;
                }
            case 3:
                TrackingDataReader trackingDataReader = (TrackingDataReader) this.payload;
                ((SinkHandler) trackingDataReader.source).listener.onEnded();
                return;
            case 4:
                // The surface is detached from each listener's player before the texture and
                // surface are released. Both fields are then nulled, so running this again does
                // nothing.
                SurfaceManager surfaceManager = (SurfaceManager) this.payload;
                Surface surface = surfaceManager.surface;
                if (surface != null) {
                    for (SurfaceListener surfaceListener : (CopyOnWriteArrayList<SurfaceListener>) surfaceManager.listeners) {
                        surfaceListener.player.setVideoSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceManager.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceManager.surfaceTexture = null;
                surfaceManager.surface = null;
                return;
            case 5:
                ((DataManager) this.payload).logout();
                return;
            // quitSafely lets messages already due finish before the thread's looper stops.
            case 6:
                ((HandlerThread) this.payload).quitSafely();
                return;
            case 7:
                ((UserDirectoryDialog) this.payload).resetAndReload();
                return;
            // The next page is fetched only when no load is running, more pages remain and
            // pageIndex is not 0.
            case 8:
                UserDirectoryDialog userDirectoryDialog = ((ItemClickHandler) this.payload).dialog;
                if (!userDirectoryDialog.loading && userDirectoryDialog.hasMorePages && userDirectoryDialog.pageIndex != 0) {
                    userDirectoryDialog.adapter.setLoadingVisible(true);
                    userDirectoryDialog.fetchPage();
                }
                return;
            case 9:
                // The pending value is read and unmarked as one step under the reference's lock,
                // so each marked value is taken once. The store write happens outside the lock.
                AttributeFieldManager attributeFieldManager = (AttributeFieldManager) this.payload;
                String value;
                boolean changed;
                synchronized (((AtomicMarkableReference) attributeFieldManager.pendingValue)) {
                    if (((AtomicMarkableReference) attributeFieldManager.pendingValue).isMarked()) {
                        value = (String) ((AtomicMarkableReference) attributeFieldManager.pendingValue).getReference();
                        ((AtomicMarkableReference) attributeFieldManager.pendingValue).set(value, false);
                        changed = true;
                    } else {
                        changed = false;
                        value = null;
                    }
                }
                if (changed) {
                    ((MetadataStore) attributeFieldManager.store).writeValue((String) attributeFieldManager.sessionId, value);
                    return;
                }
                return;
            case 10:
                // pendingWrite is cleared first so a new write can be scheduled while this one
                // runs. The map is copied under its own lock and the mark is cleared, and the
                // write happens after both locks are released.
                PendingKeysWrite searchCallback = (PendingKeysWrite) this.payload;
                Map map = null;
                ((AtomicReference) searchCallback.pendingWrite).set(null);
                synchronized (searchCallback) {
                    if (((AtomicMarkableReference) searchCallback.pendingMap).isMarked()) {
                        KeyValueMap keyValueMap = (KeyValueMap) ((AtomicMarkableReference) searchCallback.pendingMap).getReference();
                        synchronized (keyValueMap) {
                            map = Collections.unmodifiableMap(new HashMap<>(keyValueMap.entries));
                        }
                        AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) searchCallback.pendingMap;
                        atomicMarkableReference.set((KeyValueMap) atomicMarkableReference.getReference(), false);
                    }
                }
                if (map != null) {
                    AttributeFieldManager ownerManager = (AttributeFieldManager) searchCallback.owner;
                    ((MetadataStore) ownerManager.store).writeMap((String) ownerManager.sessionId, map, searchCallback.internal);
                    return;
                }
                return;
            case 11:
                // Registers the poster with its choreographer for the next vsync.
                VsyncCallbackPoster poster = (VsyncCallbackPoster) this.payload;
                poster.choreographer.postVsyncCallback(poster);
                return;
            case 12:
                reportStall();
                return;
            case 13:
                ((TaggedWrapper) this.payload).getClass();
                return;
            case 14:
                // Logs that the intent took too long and completes the request's result with null.
                ProcessingRequest request = (ProcessingRequest) this.payload;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                request.result.setResult(null);
                return;
            default:
                // Wraps the work in a TaskDispatcher2 with id 22 inside a FutureTask and hands it
                // to the work's executor.
                ScheduledWork scheduledWork = (ScheduledWork) this.payload;
                scheduledWork.getClass();
                ((Executor) scheduledWork.executor).execute(new java.util.concurrent.FutureTask<Object>(new TaskDispatcher2(22, scheduledWork)));
                return;
        }
    }
}
