/*
 * Acts as one adapter class for many unrelated interfaces: each constructor stores a role in kind
 * and a wrapped object in target. Each interface method casts target to the type its role needs,
 * so a method only works on an instance built with a matching target; any other target fails with
 * a ClassCastException. The roles cover several areas. They include scheduler configuration,
 * ViewModel lookup, a cached thread pool, RecyclerView child bounds and MediaCodec input queuing.
 * Others are profile-install result handling, detecting preferences restored from backup, and
 * product list and review callbacks. The rest are swipe dismissal, pager advancing, and finishing
 * or cancelling a media transform with its stall watchdog.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.media3.decoder.CryptoInfo;
import androidx.recyclerview.widget.RecyclerView;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.eltatro.R;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SectionProductsActivity;
import com.eltatro.models.Review;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class DispatchWrapper implements PreferenceStore, ChildBoundsCallback, CodecAdapter, SplitStrategy, ValueProvider, ItemsCallback, AccessibilityCommand, InstallResultCallback, ValueObserver, UserListener, IndexedFactory, MenuCallback, LogSink, ReviewEvents, PagedSource {
    /**
     * Among the methods here only advancePage branches on kind; some constructors set fixed values
     * such as 14, 18 and 23 to tag their role.
     */
    public int kind;
    /**
     * The wrapped delegate whose runtime type decides which methods can be called without a cast
     * failure.
     */
    public Object target;

    public DispatchWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Builds the scheduler configuration for every event priority.
    @Override
    public final Object get() {
        // target must be a ValueProvider yielding a Clock. DEFAULT uploads get a 30 s delta,
        // HIGHEST 1 s and VERY_LOW one day while the device is idle, all with a one-day maximum
        // delay.
        Clock clock = (Clock) ((ValueProvider) target).get();
        HashMap hashMap = new HashMap();
        Priority priority = Priority.DEFAULT;
        Set emptySet = Collections.emptySet();
        if (emptySet != null) {
            hashMap.put(priority, SchedulerConfig.ConfigValue.builder().setDelta(30000L).setMaxAllowedDelay(86400000L).setFlags(emptySet).build());
            Priority highest = Priority.HIGHEST;
            Set emptySet2 = Collections.emptySet();
            if (emptySet2 != null) {
                hashMap.put(highest, SchedulerConfig.ConfigValue.builder().setDelta(1000L).setMaxAllowedDelay(86400000L).setFlags(emptySet2).build());
                Priority veryLow = Priority.VERY_LOW;
                Set emptySet3 = Collections.emptySet();
                if (emptySet3 != null) {
                    Set idleFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(new SchedulerConfig.Flag[]{SchedulerConfig.Flag.DEVICE_IDLE})));
                    if (idleFlags == null) {
                        throw new NullPointerException("Null flags");
                    }
                    hashMap.put(veryLow, SchedulerConfig.ConfigValue.builder().setDelta(86400000L).setMaxAllowedDelay(86400000L).setFlags(idleFlags).build());
                    // A null clock is rejected only here, after the per-priority values have been
                    // built.
                    if (clock == null) {
                        throw new NullPointerException("missing required property: clock");
                    } else if (hashMap.keySet().size() >= Priority.values().length) {
                        SchedulerConfig.Builder builder = SchedulerConfig.builder().setClock(clock);
                        for (Object entry : hashMap.entrySet()) {
                            builder.addConfig((Priority) ((java.util.Map.Entry) entry).getKey(), (SchedulerConfig.ConfigValue) ((java.util.Map.Entry) entry).getValue());
                        }
                        return builder.build();
                    } else {
                        throw new IllegalStateException("Not all priorities have been configured");
                    }
                } else {
                    throw new NullPointerException("Null flags");
                }
            } else {
                throw new NullPointerException("Null flags");
            }
        } else {
            throw new NullPointerException("Null flags");
        }
    }

    /**
     * This constructor sets only kind and leaves target null, so methods that cast target must not
     * be called on such an instance.
     */
    public DispatchWrapper(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Wraps a ViewModelProvider as kind 23 after rejecting a null store, factory or creation
     * extras.
     */
    public DispatchWrapper(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        kind = 23;
        AppUtils.checkParameterNotNull(store, "store");
        AppUtils.checkParameterNotNull(factory, "factory");
        AppUtils.checkParameterNotNull(extras, "defaultCreationExtras");
        this.target = new ViewModelProvider(store, factory, extras);
    }

    public DispatchWrapper(ViewModelStoreOwner owner) {
        // An owner that supplies defaults contributes its own factory and extras; any other owner
        // gets NewInstanceFactory with empty extras.
        this(owner.getViewModelStore(), owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory() : new ViewModelProvider.NewInstanceFactory(), owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE);
    }

    public DispatchWrapper(ViewModelStore store, ViewModelProvider.Factory factory) {
        this(store, factory, CreationExtras.Empty.INSTANCE);
    }

    @Override
    public Object get(int i) {
        // The index is ignored, so every position yields the same target.
        return target;
    }

    /**
     * Looks a ViewModel up under the key "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus
     * the class's Kotlin qualified name. Requests for the same class therefore share one instance
     * in the store.
     */
    public ViewModel getViewModel(Class modelClass) {
        KClass modelRef = JvmClassMappingKt.getKotlinClass(modelClass);
        Class jClass = JvmClassMappingKt.getJavaClass(modelRef);
        String canonicalName = null;
        // Local and anonymous classes leave the name null and end in IllegalArgumentException.
        if (!jClass.isAnonymousClass() && !jClass.isLocalClass()) {
            if (jClass.isArray()) {
                Class componentType = jClass.getComponentType();
                // A primitive array gets its element's Kotlin name plus "Array": int[] gives
                // "kotlin.Int" and then "kotlin.IntArray". Any other array becomes "kotlin.Array".
                if (componentType.isPrimitive()) {
                    String primitiveName = JvmClassMappingKt.getKotlinClass(componentType).getQualifiedName();
                    if (primitiveName != null) {
                        canonicalName = primitiveName.concat("Array");
                    }
                }
                if (canonicalName == null) {
                    canonicalName = "kotlin.Array";
                }
            } else {
                canonicalName = JvmClassMappingKt.getKotlinClass(jClass).getQualifiedName();
                // Falls back to the Java canonical name when Kotlin reports no qualified name.
                if (canonicalName == null) {
                    canonicalName = jClass.getCanonicalName();
                }
            }
        }
        if (canonicalName != null) {
            String
                    str = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            return ((ViewModelProvider) target).get(str, jClass);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    /**
     * The pool keeps no core threads, has no upper bound, and ends threads idle for 60 s. Because
     * a SynchronousQueue holds no tasks, each submit either reuses an idle thread or starts a new
     * one from the factory.
     */
    public DispatchWrapper(java.util.concurrent.ThreadFactory creator) {
        kind = 18;
        target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), creator);
    }

    /**
     * Kinds 9, 13 and 15 get fixed targets. Every other kind gets a new PlatformHelper on API 28
     * and later, or StableIdStore(14) below that.
     */
    public DispatchWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                PlatformHelper instance = PlatformHelper.INSTANCE;
                this.target = instance;
                return;
            case 13:
                this.target = new StableIdStore(19);
                return;
            case 15:
                this.target = new IndexedDelegate(29);
                return;
            default:
                this.target = (Build.VERSION.SDK_INT >= 28) ? new PlatformHelper() : new StableIdStore(14);
                return;
        }
    }

    private final void logTagStart(String str) {
    }

    private final void logTagEnd(String str) {
    }

    /**
     * Joins a tag and a thread name with markers: ("net", "main") gives "net|T|main|*".
     */
    public static String wrapTag(String tag, String threadName) {
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append("|T|");
        sb.append(threadName);
        sb.append("|*");
        return sb.toString();
    }

    @Override
    public int getParentStart() {
        // For a horizontal layout the parent's usable area starts after its left padding.
        return ((RecyclerView.LayoutManager) target).getPaddingLeft();
    }

    @Override
    public View getChildAt(int idx) {
        return ((RecyclerView.LayoutManager) target).getChildAt(idx);
    }

    @Override
    public int getChildStart(View view) {
        // The child's outer start steps left past its left decoration and left margin. A left edge
        // of 50 with a decoration of 4 and a margin of 6 gives 40.
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return view.getLeft() - ((RecyclerView.LayoutManager) target).getLeftDecorationWidth(view) - marginLayoutParams.leftMargin;
    }

    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // This mirrors getChildStart on the right edge, adding the right decoration and the right
        // margin.
        return view.getRight() + ((RecyclerView.LayoutManager) target).getRightDecorationWidth(view) + marginLayoutParams.rightMargin;
    }

    @Override
    public int getParentEnd() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
        // A width of 1080 with 16 right padding gives an end of 1064.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    /**
     * Under the pool's lock, marks the request acquired and takes the resource stored for its key.
     * Returns null when the pool has none and otherwise wraps it for closing.
     */
    public CloseableResource getOrCreateResult() {
        PooledResource obj;
        PooledRequest cb = (PooledRequest) target;
        ResourcePool pool = (ResourcePool) cb.pool;
        synchronized (pool) {
            cb.markAcquired(true);
            obj = pool.acquire(cb.keyId);
        }
        return obj != null ? new CloseableResource(obj) : null;
    }

    public StableIdStore getInner() {
        return (StableIdStore) target;
    }

    @Override
    public void applyParameters(Bundle bundle) {
        ((MediaCodec) target).setParameters(bundle);
    }

    @Override
    public void flush() {
    }

    @Override
    public void queueBuffer(int idx, int size, long pts, int flags) {
        ((MediaCodec) target).queueInputBuffer(idx, 0, size, pts, flags);
    }

    @Override
    public void queueSecureBuffer(int idx, CryptoInfo sampleInfo, long pts, int flags) {
        // The library crypto info is converted to the framework type MediaCodec expects.
        MediaCodec.CryptoInfo cryptoInfo = sampleInfo.getFrameworkCryptoInfo();
        ((MediaCodec) target).queueSecureInputBuffer(idx, 0, cryptoInfo, pts, flags);
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    @Override
    public void release() {
    }

    @Override
    public void onLogEvent(String str) {
    }

    /**
     * Names each profile-install result code; codes 9 and any unlisted code keep an empty name.
     * Only codes 6, 7 and 8 are logged, as errors carrying error cast to Throwable. The receiver's
     * result code is set for every code.
     */
    @Override
    public void onInstallResult(int resultCode, Serializable error) {
        String str = "";
        switch (resultCode) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) error);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    @Override
    public Iterator iterateMatches(Object offersCallback, CharSequence charSequence) {
        // The returned iterator starts matching at position 0 of the text.
        return new SplitIterator(this, offersCallback, charSequence, 0);
    }

    @Override
    public void updateCount(Object supportCount) {
        // target is the profile fragment, and the count arrives as a nullable Long.
        Long count = (Long) supportCount;
        ProfileFragment profileFragment = (ProfileFragment) target;
        // Nothing is updated once the fragment is detached or its badge view is gone.
        if (profileFragment.isAdded() && profileFragment.supportCount != null) {
            // A null or zero count blanks the badge. A count of 3 shows "3" and picks the plural
            // subtitle for 3; otherwise the plain support subtitle is shown.
            profileFragment.supportCount.setText(
                    count != null && count.longValue() > 0 ? String.valueOf(count) : "");
            int intValue = count != null ? count.intValue() : 0;
            ProfileFragment.setRowSubtitle(profileFragment.supportItem, intValue > 0
                    ?
                    profileFragment.getResources().getQuantityString(R.plurals.pf_sub_support_new, intValue,
                            Integer.valueOf(intValue))
                    : profileFragment.getString(R.string.pf_sub_support));
        }
    }

    @Override
    public Object getPrimary() {
        return ((PreferenceStore) target).getPrimary();
    }

    /**
     * Kind 14 uses the app-id preferences and a marker file in the no-backup directory. The marker
     * is never restored from backup, so if it is missing and gets created now while the
     * preferences hold data, that data came from a restore and is cleared. A failure to create the
     * marker leaves the preferences untouched.
     */
    public DispatchWrapper(Context appCtx) {
        kind = 14;
        SharedPreferences preferences = appCtx.getSharedPreferences("com.google.android.gms.appid", 0);
        this.target = preferences;
        File c = ContextCompat.getNoBackupFilesDir(appCtx);
        File file = new File(c, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    boolean empty;
                    // Reading and clearing the preferences lock on this wrapper.
                    synchronized (this) {
                        empty = preferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            preferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    e.getMessage();
                }
            }
        }
    }

    @Override
    public Object collectFlow(Object suspendFunction2, Continuation continuation) {
        return ((PreferenceStore) target).collectFlow(suspendFunction2, continuation);
    }

    @Override
    public void onToggle(boolean show) {
        // Only a true flag shows the no-internet toast and refreshes the list; false does nothing.
        if (show) {
            SectionProductsActivity sectionActivity = (SectionProductsActivity) target;
            AppUtils.showToast(sectionActivity, R.string.msg_no_internet_connection, 0);
            sectionActivity.updateList();
        }
    }

    @Override
    public void onItemsUpdated(ArrayList list) {
        // The incoming list is copied before blocked products are filtered out, and the filtered
        // result replaces the activity's products.
        List products = DataManager.getInstance().filterBlockedProducts(new ArrayList<>(list));
        SectionProductsActivity sectionActivity = (SectionProductsActivity) target;
        sectionActivity.products = products;
        sectionActivity.updateList();
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        Toolbar toolbar = (Toolbar) target;
        // The menu is rebuilt only while the overflow popup is closed.
        if (!toolbar.isOverflowMenuShowing()) {
            toolbar.invalidateMenu();
        }
    }

    @Override
    public boolean advancePage(View view) {
        // Kind 16 dismisses a swiped view; any other kind treats the view as a ViewPager2 and
        // moves to the next page.
        switch (this.kind) {
            case 16:
                SwipeDismissState swipeState = (SwipeDismissState) target;
                SwipeDismissBehavior behavior = swipeState.behavior;
                // A view the behavior refuses to dismiss is left untouched and false is returned.
                if (!behavior.canSwipeDismissView(view))
                    return false;

                // Slide the view out toward the configured swipe direction, honouring RTL.
                boolean z2 = view.getLayoutDirection() == 1;
                int i = swipeState.swipeDirection;
                // With direction 0, a left-to-right view moves right by its width and a
                // right-to-left view moves left. Direction 1 is the reverse, and any other
                // direction always moves right.
                view.offsetLeftAndRight((i == 0 && z2) || (i == 1 && !z2) ? -view.getWidth() : view.getWidth());
                // Full transparency hides the view before the listener hears of the dismissal.
                view.setAlpha(0.0f);
                SwipeDismissBehavior.OnDismissListener dismissListener = behavior.getListener();
                if (dismissListener != null)
                    dismissListener.onDismiss(view);

                return true;
            default:
                // The next index is computed even when user input is disabled and the page stays
                // put. true is returned either way.
                int nextItem = ((ViewPager2) view).getCurrentItem() + 1;
                ViewPager2 pager = (ViewPager2) view;
                if (pager.isUserInputEnabled()) {
                    pager.setCurrentItem(nextItem, true);
                }
                return true;
        }
    }

    @Override
    public ApiCall fetchPage(int page) {
        // Kind 10: the next page (40 products) of the search the "see all" screen shows.
        SectionProductsActivity sectionActivity = (SectionProductsActivity) target;
        return EltatroRepository.getInstance().api.searchProducts(page, 40, null, null, sectionActivity.searchQuery, null, null, null, true);
    }

    @Override
    public void showReview(Review review) {
        ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) target;
        // The activity's own review dialog shows the review.
        productDetailsActivity.showReviewDialog(review);
    }

    @Override
    public void onUserFetched(User user) {
        ((Consumer) target).accept(user);
    }

    @Override
    public void confirmDeleteReview(Review review) {
        // The user must confirm deletion. The positive button runs AddCategoryListener with kind
        // 10 and the review; Cancel only closes the dialog.
        DialogBuilder builder = new DialogBuilder((ProductDetailsActivity) this.target);
        builder.setTitle(R.string.action_delete);
        builder.setMessage(R.string.msg_confirm_delete_review);
        builder.setPositiveButton(
                R.string.action_delete,
                new AddCategoryListener(this, 10, review))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * Sets the manager first, then runs each pending task in insertion order. The queue is emptied
     * and current reset only after all tasks have run, so a task that throws leaves every queued
     * task in place.
     */
    public void setCallbackAndDrain(WakeLockManager wakeLockManager) {
        PendingTaskQueue queue = (PendingTaskQueue) target;
        queue.manager = wakeLockManager;
        Iterator it = ((LinkedList) queue.pendingTasks).iterator();
        while (it.hasNext()) {
            ((PendingTask) it.next()).execute();
        }
        ((LinkedList) queue.pendingTasks).clear();
        queue.current = null;
    }

    public void commitTransform(TransformOutcome outcome, TransformFailure failure) {
        MediaTransformer transformer = (MediaTransformer) target;
        int i = -1;
        StallWatchdog watchdog = transformer.watchdog;
        // The stall watchdog is stopped and dropped first so no timeout fires after the transform
        // has ended.
        if (watchdog != null) {
            ((ScheduledFuture) watchdog.timeoutFuture).cancel(false);
            ((ScheduledExecutorService) watchdog.executor).shutdownNow();
            transformer.watchdog = null;
        }
        TaskDispatcher jobTask = new TaskDispatcher(this, outcome, failure);
        ListenerQueue listeners = transformer.listeners;
        // Listeners are notified with event -1 before the result sink hears of the failure.
        listeners.sendEvent(-1, jobTask);
        if (transformer.isExporting()) {
            Scheduler scheduler = new Scheduler();
            // Reporting to the result sink is allowed only on the transformer's application
            // looper.
            if (Looper.myLooper() != transformer.applicationLooper) {
                throw new IllegalStateException("Transformer is accessed on the wrong thread.");
            }
            TransformSession session = transformer.session;
            // Only when getProgress returns 2 is the scheduler's value passed on; otherwise the
            // sink gets -1.
            if ((session == null ? 0 : session.getProgress(scheduler)) == 2)
                i = scheduler.value;
            if (transformer.resultSink == null) {
                transformer.createResultSink();
            }
            TransformResultSink resultSink = transformer.resultSink;
            resultSink.onFailed(i, failure, outcome);
        }
        // The session and active flag are cleared whether or not an export was running.
        transformer.session = null;
        transformer.active = false;
    }

    /**
     * Mirrors commitTransform for successful completion: it stops the watchdog, notifies listeners
     * and then the result sink, and clears the session.
     */
    public void cancelTransform(TransformOutcome outcome) {
        MediaTransformer transformer = (MediaTransformer) target;
        StallWatchdog watchdog = transformer.watchdog;
        if (watchdog != null) {
            ((ScheduledFuture) watchdog.timeoutFuture).cancel(false);
            ((ScheduledExecutorService) watchdog.executor).shutdownNow();
            transformer.watchdog = null;
        }
        transformer.listeners.sendEvent(-1, new TaskDispatcher(this, 21, outcome));
        if (transformer.isExporting()) {
            transformer.resultSink.onCompleted(outcome);
        }
        transformer.session = null;
        transformer.active = false;
    }

    /**
     * With a watchdog present, the pending timeout is cancelled and a new one is scheduled
     * timeoutMs from now. Without one, checkState passes only when maxDelayBetweenSamplesMs holds
     * -9223372036854775807.
     */
    public void restartTimeout() {
        boolean unset;
        MediaTransformer transformer = (MediaTransformer) target;
        StallWatchdog watchdog = transformer.watchdog;
        if (watchdog != null) {
            ((ScheduledFuture) watchdog.timeoutFuture).cancel(false);
            TaskDispatcher2 taskDispatcher2 = (TaskDispatcher2) watchdog.listener;
            Objects.requireNonNull(taskDispatcher2);
            watchdog.timeoutFuture = ((ScheduledExecutorService) watchdog.executor).schedule(new PostOnCompletion(12, taskDispatcher2), watchdog.timeoutMs, TimeUnit.MILLISECONDS);
        } else {
            long j2 = transformer.maxDelayBetweenSamplesMs;
            if (j2 == -9223372036854775807L) {
                unset = true;
            } else {
                unset = false;
            }
            Checks.checkState(unset);
        }
    }
}
