/*
 * Serves many unrelated callback roles from one class. The int kind fixed at construction says
 * which role an instance plays, and target holds the object that role acts on, cast to the
 * expected type inside each method. Roles include menu presenter callbacks, popup selection
 * timing, playback statistics, network reachability responses, sync-queue cleanup, window-insets
 * dispatch, content-info building, asset loading, cached settings reading and report sending.
 * Constructors set target either from an argument or, for some kinds, to a fresh container, relay
 * or handler. Calling a method on an instance whose target is another type fails with a
 * ClassCastException.
 */
package unnamed;

import android.content.ClipData;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.os.HandlerCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.eltatro.R;
import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.activities.ChatActivity;
import com.eltatro.models.Message;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class MultiTypeDelegate implements ItemStateListener, PlaybackListener, LoaderFactory, DataSource, ErrorListener, ResponseHandler, InsetsCallback, ItemsCallback, SessionListener, FailureHandler, ProgressReporter, MessageSink, Callback, ContentBuilder, SettingsHandler {
   /**
    * Fixed role selector. onApplyWindowInsets and toString switch on it; other methods depend on
    * it only through what target holds.
    */
   public final int kind;
   /**
    * Object the current role acts on; null for the (kind, boolean) constructor.
    */
   public Object target;
   /**
    * Kind 1 instance whose target is a nine-float array; its toString returns "Bradford".
    */
   public static final MultiTypeDelegate BRADFORD_MATRIX = new MultiTypeDelegate(1, new float[]{0.8951F, -0.7502F, 0.0389F, 0.2664F, 1.7135F, -0.0685F, -0.1614F, 0.0367F, 1.0296F});
   public static volatile MultiTypeDelegate instance;
   /** Kind 0 on a coordinator layout: the window insets last applied, and whether they have a top inset. */
   public WindowInsetsCompat lastInsets;
   public boolean hasTopInset;

   /**
    * Leaves target null; the boolean argument is not read.
    */
   public MultiTypeDelegate(int kind, boolean t) {
      this.kind = kind;
   }

   /**
    * Picks a default target by kind. Kind 12 gets an empty deque that recycle pools messages into,
    * 14 a new failure relay, 29 an async handler on the main looper, and any other kind an empty
    * HashSet.
    */
   public MultiTypeDelegate(int kind) {
      this.kind = kind;
      switch (kind) {
         case 12:
            ArrayDeque queue = new ArrayDeque(0);
            this.target = queue;
            break;
         case 14:
            this.target = new ConnectionFailedRelay();
            break;
         case 29:
            Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
            this.target = handler;
            break;
         default:
            this.target = new HashSet();
      }

   }

   public MultiTypeDelegate(int kind, Object element) {
      this.kind = kind;
      this.target = element;
   }

   /**
    * Kind 13: target is the cached settings file under the manager's base directory, which
    * readCachedSettings reads.
    */
   public MultiTypeDelegate(AttributeFieldManager m) {
      this.kind = 13;
      this.target = new File((File)m.baseDir, "com.crashlytics.settings.json");
   }

   /**
    * Load state 1 is EmojiCompat's succeeded state and is answered with an already-completed true.
    * Otherwise this returns a state holding false, and the registered init callback receives that
    * state.
    */
   public State awaitReady() {
      EmojiCompat g = EmojiCompat.get();
      State result;
      if (g.getLoadState() == 1) {
         result = new CompletedDeferred(true);
      } else {
         MutableState ui = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
         g.registerInitCallback(new ReadyCallback(ui, this));
         result = ui;
      }

      return result;
   }

   @Override
   public void onToggle(boolean isManual) {
      // Only a manual toggle acts; a non-manual call changes nothing, not even the progress view.
      if (isManual) {
         CategoryProductsActivity activity = (CategoryProductsActivity)this.target;
         // Products are rebuilt from the shared store only when the activity's list is empty. A
         // filled list is kept, and the progress view is just hidden.
         if (activity.products.isEmpty()) {
            ArrayList filtered = new ArrayList();

            for (Product p : (List<Product>)DataManager.getInstance().getProducts()) {
               // Keeps in-stock items whose canonical category matches case-insensitively, or
               // every in-stock item for "All". Category "shoes" accepts a product keyed "Shoes"
               // with quantity 2, but not one with quantity 0.
               if (p.getQuantity() > 0 && ("All".equals(activity.category) || activity.category.equalsIgnoreCase(CategoryLabels.canonicalKey(p.getCategory())))) {
                  filtered.add(p);
               }
            }

            // Sorted with comparator mode 5 before applyFilters sees the list.
            filtered.sort(new ProductComparator(5));
            activity.products = filtered;
            activity.applyFilters();
         }

         activity.progressView.setVisibility(View.GONE);
      }

   }

   public void hideViewAndCollapse(View view) {
      // A view without a parent is left as is, but target is still set to state 0.
      if (view.getParent() != null) {
         view.setVisibility(View.GONE);
      }

      ((Collapsible)this.target).setState(0);
   }

   public void showEditMessageDialog(Message message) {
      // read for the activity's static initialization
      int flags = ChatActivity.DEFAULT_FLAGS;
      ChatActivity activity = (ChatActivity)this.target;
      EditText editText = new EditText(activity);
      // The field starts with the message text and the cursor after its last character. OK hands
      // the field and message to the confirm handler; Cancel has no listener.
      editText.setText(message.getText());
      editText.setSelection(editText.getText().length());
      DialogBuilder builder = new DialogBuilder(activity);
      builder.setTitle(R.string.dialog_title_edit_message);
      builder.setView(editText).setPositiveButton(android.R.string.ok, new NotifyConfirmHandler(activity, editText, message, 4)).setNegativeButton(android.R.string.cancel, null).show();
   }

   @Override
   public boolean onItemSelected(MenuBuilder menuItem) {
      MenuPresenterHost host = (MenuPresenterHost)this.target;
      // A call for the root menu itself returns false at once and leaves openSubMenuId untouched.
      if (host.menu == menuItem) {
         return false;
      }
      // Any other menu is cast to SubMenuBuilder and its item id recorded before forwarding. The
      // result is false when no callback is set.
      host.openSubMenuId = ((SubMenuBuilder)menuItem).getItem().getItemId();
      return host.callback != null ? host.callback.onItemSelected(menuItem) : false;
   }

   public JSONObject readCachedSettings() {
      FileInputStream fis = null;
      JSONObject settings = null;

      try {
         try {
            File file = (File)this.target;
            // A missing file and unreadable JSON both yield null; the exception is logged, not
            // thrown.
            if (file.exists()) {
               fis = new FileInputStream(file);
               settings = new JSONObject(CategoryLabels.readFully(fis));
            }
         } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
         }
      } finally {
         // Runs whether or not the stream was opened, so fis may be null here.
         CategoryLabels.closeQuietly(fis, "Error while closing settings cache file.");
      }

      return settings;
   }

   public synchronized void recycle(PooledMessage msg) {
      // References are cleared before pooling, so a pooled message holds no old payload. The
      // method is synchronized because ArrayDeque is not thread-safe.
      msg.payload = null;
      msg.extra = null;
      ((ArrayDeque)this.target).offer(msg);
   }

   @Override
   public void onStateChanged(MenuBuilder menuItem, boolean isChecked) {
      // A submenu closes its whole root menu before the callback hears of the state change.
      if (menuItem instanceof SubMenuBuilder) {
         ((SubMenuBuilder)menuItem).getRootMenu().close(false);
      }

      if (((MenuPresenterHost)this.target).callback != null) {
         ((MenuPresenterHost)this.target).callback.onStateChanged(menuItem, isChecked);
      }

   }

   @Override
   public void onPositionChange(long position) {
      PlaybackController controller = (PlaybackController)this.target;
      controller.stats.setPosition(position);
      controller.ticker.tick();
   }

   @Override
   public void onResponse(okhttp3.Call call, Response response) {
      // Only the arrival of a response matters, so the response is closed at once to release its
      // connection.
      response.close();
      NetworkMonitor monitor = (NetworkMonitor)((MonitorHolder)this.target).monitor;
      // A response of any status resets generation to 0. If the monitor was suspended, the flag is
      // cleared and monitor task kind 1 is posted to the main handler.
      monitor.generation = 0;
      if (monitor.suspended) {
         monitor.suspended = false;
         monitor.mainHandler.post(new MonitorTask(monitor, 1));
      }

   }

   @Override
   public void onProgressUpdate(long totalLen) {
      ((PlaybackController)this.target).stats.setTotalLength(totalLen);
   }

   @Override
   public ContentInfoCompat buildContentInfo() {
      return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder)this.target).build());
   }

   @Override
   public void onItemsUpdated(ArrayList selectedIndices) {
      int i = CategoryProductsActivity.SORT_DEFAULT;
      ((CategoryProductsActivity)this.target).resetLoader();
   }

   @Override
   public void onRetry(int retryCount) {
   }

   @Override
   public void applyExtras(Bundle extras) {
      ((ContentInfo.Builder)this.target).setExtras(extras);
   }

   @Override
   public Object fetchSuspend(Continuation continuation) {
      Flow playerEvents = (EventSource)this.target;
      return FlowKt.collect(playerEvents, continuation);
   }

   @Override
   public void onError(ConnectionResult error) {
      // Error code 0 is ConnectionResult.SUCCESS, and on success the remote service is requested
      // with the client's scopes. On failure the result goes to the relay's listener when a relay
      // exists, and is dropped otherwise.
      boolean success = error.getErrorCode() == 0;
      ServiceClient client = (ServiceClient)this.target;
      if (success) {
         client.client.getRemoteService(null, client.scopes);
      } else {
         ConnectionFailedRelay failedClient = client.failedRelay;
         if (failedClient != null) {
            ((BaseGmsClient.BaseOnConnectionFailedListener)failedClient.listener).onConnectionFailed(error);
         }
      }

   }

   /**
    * Removes only callbacks posted with this menu as token, such as the delayed task from
    * scheduleRemoval.
    */
   @Override
   public void cancelPending(MenuBuilder groupId, MenuItem itemId) {
      ((PopupHost)this.target).handler.removeCallbacksAndMessages(groupId);
   }

   @Override
   public void onResponse(ApiCall call, MessageListResult result) {
      Response response = result.rawResponse;
      // On a successful sync, every queued op with this opId is removed.
      if (response.isSuccessful()) {
         SyncQueue.getInstance().removeOperationsFor(((SyncOperation)this.target).opId);
      } else {
         int code = response.code();
         // 400, 403, 404 and 409 count as permanent, so the op is dropped with a warning. Any
         // other status, e.g. 500, leaves it queued.
         if (code == 404 || code == 400 || code == 409 || code == 403) {
            SyncOperation op = (SyncOperation)this.target;
            Log.w("DataManager", "Dropping permanently-failed pending sync op (" + op.entity + "/" + op.action + "/" + op.recordId + ") - server returned " + response.code());
            SyncQueue.getInstance().removeOperationsFor(((SyncOperation)this.target).opId);
         }
      }

   }

   /**
    * Transport failures leave the op queued.
    */
   @Override
   public void onFailure(ApiCall call, Throwable t) {
   }

   @Override
   public void scheduleRemoval(MenuBuilder groupId, MenuItem itemId) {
      PopupHost bar = (PopupHost)this.target;
      // Clears every pending callback on the handler, not just this menu's, before scheduling.
      bar.handler.removeCallbacksAndMessages((Object)null);
      ArrayList popups = bar.popups;
      int index = -1;

      for(int i = 0; i < popups.size(); ++i) {
         // Menus are compared by identity. With popups [A, B], groupId A gives index 0 and next
         // record B, and groupId B gives next null. An unknown menu posts nothing.
         if (groupId == ((PopupRecord)popups.get(i)).menu) {
            index = i;
            break;
         }
      }

      if (index != -1) {
         PopupRecord nextRecord = null;
         if (index + 1 < bar.popups.size()) {
            nextRecord = (PopupRecord)bar.popups.get(index + 1);
         }

         DelayedSelectionTask runnable = new DelayedSelectionTask(this, nextRecord, itemId, groupId);
         long delay = 200L;
         long uptimeMillis = SystemClock.uptimeMillis();
         long updateAtTime = uptimeMillis + delay;
         // Posted 200 ms ahead on the uptime clock with groupId as token, so cancelPending for the
         // same menu can remove it.
         bar.handler.postAtTime(runnable, groupId, updateAtTime);
      }

   }

   @Override
   public void refresh() {
      ((PlaybackController)this.target).listener.onRefresh();
   }

   @Override
   public void startSession(AnalyticsListener.EventTime event, String sessionId, String clientName, SessionType type) {
      // Session fields are applied first, so the built event carries them along with the session
      // type.
      PlaybackController controller = (PlaybackController)this.target;
      VideoHelper.applySession(controller.stats, event, sessionId, clientName);
      controller.stats.sessionType = type;
      StatsEvent t = controller.stats.build();
      controller.listener.onSessionStarted(t, type);
   }

   @Override
   public DataFetcher openAsset(AssetManager assetManager, String path) {
      return new StreamAssetPathFetcher(assetManager, path);
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
      switch (this.kind) {
         case 10:
            // Any earlier edge callback is removed before a new one is built from the current
            // insets.
            BottomSheetHost sheet = (BottomSheetHost)this.target;
            if (sheet.edgeCallback != null) {
               sheet.behavior.removeBottomSheetCallback(sheet.edgeCallback);
            }

            sheet.edgeCallback = new EdgeToEdgeCallback(sheet.sheetView, insets);
            sheet.edgeCallback.applyToWindow(sheet.getWindow());
            BottomSheetBehavior behavior = sheet.behavior;
            // Guards against adding the same callback twice: the behavior adds it only once.
            behavior.addBottomSheetCallback(sheet.edgeCallback);
            break;
         default:
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.target;
            // Equal insets are ignored, so repeated dispatches do no work.
            if (!Objects.equals(this.lastInsets, insets)) {
               this.lastInsets = insets;
               this.hasTopInset = insets.getSystemWindowInsetTop() > 0;
               // Drawing is skipped only when there is no top inset to paint and no background.
               coordinatorLayout.setWillNotDraw(!this.hasTopInset && coordinatorLayout.getBackground() == null);
               WindowInsetsCompat impl = insets;

               // Consumed insets are not passed on. Otherwise, children with fitsSystemWindows and
               // a behavior get them in order, each seeing the previous result, until one consumes
               // them.
               if (!impl.isConsumed()) {
                  int childCount = coordinatorLayout.getChildCount();

                  for(int i = 0; i < childCount; ++i) {
                     View child = coordinatorLayout.getChildAt(i);
                     WeakHashMap wm = ViewCompatCache.cache;
                     if (child.getFitsSystemWindows()) {
                        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)child.getLayoutParams();
                        if (lp.getBehavior() != null && (impl = lp.getBehavior().onApplyWindowInsets(coordinatorLayout, child, impl)).isConsumed()) {
                           break;
                        }
                     }
                  }
               }

               coordinatorLayout.requestLayout();
            }
      }

      // The incoming insets are returned unchanged, whatever the children did.
      return insets;
   }

   @Override
   public void endSession(AnalyticsListener.EventTime event, String sessionId, String clientName) {
      PlaybackController controller = (PlaybackController)this.target;
      VideoHelper.applySession(controller.stats, event, sessionId, clientName);
      StatsEvent t = controller.stats.build();
      controller.listener.onSessionEnded(t);
   }

   @Override
   public void onScrollChanged(int scrollY) {
   }

   @Override
   public void onFailure(okhttp3.Call call, IOException e) {
      NetworkMonitor monitor = (NetworkMonitor)((MonitorHolder)this.target).monitor;
      // A failed request posts the offline task after 5 seconds.
      monitor.mainHandler.postDelayed(monitor.offlineDelayTask, 5000L);
   }

   @Override
   public void setUri(Uri uri) {
      ((ContentInfo.Builder)this.target).setLinkUri(uri);
   }

   @Override
   public ModelLoader createLoader(MultiModelLoaderFactory request) {
      // The loader's fetcher factory is this::openAsset, which streams each asset path from the
      // target AssetManager.
      return new AssetUriLoader((AssetManager)this.target, this::openAsset);
   }

   @Override
   public void reportProgress(int type, Format format, int flags, int adaptationSetId) {
      VideoHelper.applyFormat(((PlaybackController)this.target).stats, type, format, flags, adaptationSetId);
   }

   @Override
   public Task handleSettings(Object data) {
      Task result;
      // Null settings complete the task with null and send nothing.
      if (data == null) {
         Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", (Throwable)null);
         result = Tasks.forResult((Object)null);
      } else {
         SettingsCallbackHolder holder = (SettingsCallbackHolder)this.target;
         // The controller is prepared before cached reports are sent with the current settings,
         // and sendTask is completed after that. The returned task is already complete either way.
         ReportController.prepare((ReportController)holder.controller);
         ReportController controller = (ReportController)holder.controller;
         controller.reportManager.sendCachedReports(null, controller.settingsRef.get());
         controller.sendTask.trySetResult(null);
         result = Tasks.forResult((Object)null);
      }

      return result;
   }

   @Override
   public void setFlags(int flags) {
      ((ContentInfo.Builder)this.target).setFlags(flags);
   }

   public MultiTypeDelegate(ClipData clip, int index) {
      // Kind 21: target is a content-info builder for the clip and index, which setFlags, setUri,
      // applyExtras and buildContentInfo act on.
      this.kind = 21;
      this.target = new ContentInfo.Builder(clip, index);
   }

   @Override
   public String toString() {
      String label;
      switch (this.kind) {
         // Kind 1 names itself; other kinds fall back to Object's default.
         case 1:
            label = "Bradford";
            return label;
         default:
            label = super.toString();
            return label;
      }
   }
}
