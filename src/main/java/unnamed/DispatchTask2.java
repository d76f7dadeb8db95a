/*
 * A Runnable whose branch is picked by an integer kind, with target, payload and flag
 * reinterpreted for each branch. Kind 0 starts a broad data refresh for a DataManager, guarded by
 * an AtomicBoolean so it starts only once. Kind 1 notifies the listeners of a ListenerHub with a
 * state update. Kind 2 sets or clears the app's notification delegate and completes a
 * TaskCompletionSource in a finally block. Every other kind drains a SerialTaskQueue and then runs
 * a final task. Callers must supply target and payload of the types their kind casts to, or run
 * throws ClassCastException.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run. Values other than 0, 1 and 2 fall to the queue-draining default.
     */
    public final int kind;
    public final Object target;
    /**
     * Its meaning depends on kind. It is a skip flag for 0, a value passed to listeners for 1, and
     * the enable switch for 2. For the queue branch it means skip the work if the queue is closed.
     */
    public final boolean flag;
    public final Object payload;

    /**
     * Builds a kind-1 listener notification with the flag fixed to false.
     */
    public DispatchTask2(ListenerHub target, StateUpdate payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.flag = false;
    }

    public DispatchTask2(int kind, Object target, Object payload, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * Holds the hub's lock for the whole loop and calls every listener on this thread. Any code
     * that also locks hub.lock to change the listener set waits until all listeners have run.
     */
    private final void notifyListeners() {
        ListenerHub hub = (ListenerHub) this.target;
        StateUpdate update = (StateUpdate) this.payload;
        boolean notifyFlag = this.flag;
        synchronized (hub.lock) {
            Iterator it = hub.listeners.iterator();
            while (it.hasNext()) {
                ((UpdateListener) it.next()).onUpdate(update, notifyFlag);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DataManager dataManager = (DataManager) this.target;
                dataManager.getClass();
                boolean skip = this.flag;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.payload;
                // compareAndSet lets only the first run with an unset skip flag start the refresh.
                // Later runs sharing the same AtomicBoolean do nothing. A true flag skips without
                // touching the guard.
                if (!skip && atomicBoolean.compareAndSet(false, true)) {
                    EltatroRepository eltatroRepository = EltatroRepository.getInstance();
                    SyncCallback syncCallback = new SyncCallback(dataManager, 0);
                    String filterKey;
                    String sortKey;
                    // Reads the filter and sort keys together under the repository lock, so the
                    // pair comes from one consistent state.
                    synchronized (eltatroRepository.cacheLock) {
                        filterKey = eltatroRepository.cachedFilterKey;
                        sortKey = eltatroRepository.cachedSortKey;
                    }
                    TaskDispatcher mainThreadExecutor = new TaskDispatcher(eltatroRepository, 2, null);
                    SyncConsumer resultHandler = new SyncConsumer(eltatroRepository, syncCallback, 2);
                    SyncCompleteHandler repositoryCallback = new SyncCompleteHandler(eltatroRepository, syncCallback);
                    ArrayList arrayList2 = new ArrayList();
                    // Enqueues the first fetch with those keys. The callback gets the handler
                    // objects built above and a fresh list.
                    mainThreadExecutor.fetch(filterKey, sortKey).enqueue(new PagedSyncCallback(eltatroRepository, resultHandler, arrayList2, null, 0, null, mainThreadExecutor, repositoryCallback));

                    EltatroRepository eltatroRepositoryContact = EltatroRepository.getInstance();
                    UsersBatchCallback ownersCallback = new UsersBatchCallback(dataManager, 0);
                    eltatroRepositoryContact.getClass();
                    // A LinkedHashSet drops duplicate owner ids while keeping the order in which
                    // products first name them. Products without an owner are skipped.
                    AbstractCollection ownerIds = new LinkedHashSet();
                    for (Product product : (List<Product>) DataManager.getInstance().getProducts()) {
                        if (product.getOwnerId() != null) {
                            ownerIds.add(product.getOwnerId());
                        }
                    }
                    // With no owners, the callback gets an immediate success with an empty list
                    // and no request is sent.
                    if (ownerIds.isEmpty()) {
                        ownersCallback.onResponse(null, MessageListResult.success(new ArrayList()));
                    } else {
                        // Owner ids are requested in chunks of 200
                        ArrayList arrayListChunk = EltatroRepository.chunk(200, new ArrayList(ownerIds));
                        // One list is shared by every chunk's callbacks, so it is wrapped for
                        // synchronized access.
                        List listSynchronizedList = Collections.synchronizedList(new ArrayList());
                        // The counter starts at the chunk count, and one join callback shared by
                        // every chunk request holds it. For example, 450 distinct owners in chunks
                        // of 200 give three requests and a counter of 3.
                        AtomicInteger atomicInteger = new AtomicInteger(arrayListChunk.size());
                        BatchJoinCallback completionCounter = new BatchJoinCallback(atomicInteger, ownersCallback, listSynchronizedList, 1);
                        Iterator it = arrayListChunk.iterator();
                        while (it.hasNext()) {
                            List list2 = (List) it.next();
                            // Each chunk's ids are sent as one comma-separated string.
                            String str2 = TextUtils.join(",", list2);
                            eltatroRepositoryContact.loadPages(new Pagingz(eltatroRepositoryContact, str2, 0), new ApiErrorHandler(1, eltatroRepositoryContact),
                                    new ChunkResultCollector(listSynchronizedList, completionCounter, 0), new AnimationStateHolder(eltatroRepositoryContact, list2, listSynchronizedList, completionCounter, 13));
                        }
                    }

                    dataManager.fetchUsersForProducts();
                    // Each per-user request below reads the logged-in user again and is skipped
                    // when no one is logged in.
                    User loggedInUser = dataManager.getLoggedInUser();
                    if (loggedInUser != null) {
                        String userId = loggedInUser.getUserId();
                        EltatroRepository eltatroRepositoryBlocked = EltatroRepository.getInstance();
                        UserIdCallback userIdCallback = new UserIdCallback(dataManager, userId, 0);
                        eltatroRepositoryBlocked.getClass();
                        PageRequest mainThreadExecutor1 = new PageRequest(eltatroRepositoryBlocked, 1);
                        eltatroRepositoryBlocked.loadPages(mainThreadExecutor1, new NewListFactory(15), new KeyedCallback(userId, 3, userIdCallback), new ResultForwarder(userIdCallback));
                    }
                    User loggedInUser2 = dataManager.getLoggedInUser();
                    if (loggedInUser2 != null) {
                        String userId2 = loggedInUser2.getUserId();
                        EltatroRepository eltatroRepository2 = EltatroRepository.getInstance();
                        LikesCallback likesCallback = new LikesCallback(dataManager, userId2, 1);
                        eltatroRepository2.api.myLikes().enqueue(likesCallback);
                    }
                    User loggedInUser3 = dataManager.getLoggedInUser();
                    if (loggedInUser3 != null) {
                        String userId3 = loggedInUser3.getUserId();
                        EltatroRepository eltatroRepository3 = EltatroRepository.getInstance();
                        UserRequestCallback followingCallback = new UserRequestCallback(dataManager, userId3, 1);
                        eltatroRepository3.api.getFollowing(userId3).enqueue(new FollowingCallback(followingCallback, userId3));
                    }
                    User loggedInUser4 = dataManager.getLoggedInUser();
                    if (loggedInUser4 != null) {
                        EltatroRepository eltatroRepository4 = EltatroRepository.getInstance();
                        String userId4 = loggedInUser4.getUserId();
                        SyncCallback contactsSyncCallback = new SyncCallback(dataManager, 1);
                        eltatroRepository4.api.listContacts().enqueue(new ContactsCallback(userId4, contactsSyncCallback));
                    }
                    LocalizedNameRegistry currentCatalog = CatalogManager.catalog;
                    synchronized (CatalogManager.class) {
                        // A refresh is considered only once an app context is set and no refresh
                        // is already marked dirty.
                        if (CatalogManager.appContext != null && !CatalogManager.dirty) {
                            long now = System.currentTimeMillis();
                            // The catalog is refreshed at most every six hours
                            if (now - CatalogManager.lastModified >= 21600000) {
                                CatalogManager.dirty = true;
                                CatalogManager.lastModified = now;
                                // The HTTP client is built lazily on first use, with a 30-second
                                // call timeout, and is then reused.
                                if (CatalogManager.updateListener == null) {
                                    okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
                                    TimeUnit timeUnit = TimeUnit.SECONDS;
                                    AppUtils.checkNotNullParameter(timeUnit, "unit");
                                    clientBuilder.callTimeout(30L, timeUnit);
                                    CatalogManager.updateListener = clientBuilder.build();
                                }
                                LocalizedNameRegistry catalog = CatalogManager.getCatalog();
                                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                                requestBuilder.url(EltatroRepository.apiUrl("https://api.marketplace.example/api/catalog"));
                                // Sends the cached catalog version as a quoted entity tag, so the
                                // server can answer "not modified" when the catalog is unchanged.
                                requestBuilder.header("If-None-Match", "\"" + catalog.version + "\"");
                                okhttp3.Request request = requestBuilder.build();
                                CatalogManager.updateListener.newCall(request).enqueue(new AppHelper(22));
                            }
                        }
                    }
                    EltatroRepository categoriesRepository = EltatroRepository.getInstance();
                    SyncCallback categoriesSyncCallback = new SyncCallback(dataManager, 2);
                    categoriesRepository.api.categories().enqueue(new CategoriesCallback(categoriesRepository, categoriesSyncCallback));
                    User loggedInUser5 = dataManager.getLoggedInUser();
                    if (loggedInUser5 != null) {
                        String userId5 = loggedInUser5.getUserId();
                        EltatroRepository conversationsRepository = EltatroRepository.getInstance();
                        UserRequestCallback conversationsCallback = new UserRequestCallback(dataManager, userId5, 0);
                        conversationsRepository.api.conversations().enqueue(new ConversationsCallback(conversationsRepository, conversationsCallback));
                    }
                    // Account sync and support-unread refresh come last, after all the requests
                    // above have been enqueued but not necessarily completed.
                    dataManager.syncAccount(null);
                    dataManager.refreshSupportUnread();
                }
                return;
            case 1:
                notifyListeners();
                return;
            case 2:
                Context context = (Context) this.target;
                com.google.android.gms.tasks.TaskCompletionSource completionSignal = (com.google.android.gms.tasks.TaskCompletionSource) this.payload;
                boolean enableDelegate = this.flag;
                try {
                    // Proceeds only when the Binder calling uid equals this app's own uid.
                    // Otherwise it logs an error and changes nothing.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                    } else {
                        SharedPreferences.Editor editorEdit = DialogHelper.getPreferences(context).edit();
                        // Records that delegate setup ran before the delegate itself is changed.
                        editorEdit.putBoolean("proxy_notification_initialized", true);
                        editorEdit.apply();
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
                        if (enableDelegate) {
                            notificationManager.setNotificationDelegate("com.google.android.gms");
                        } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            notificationManager.setNotificationDelegate(null);
                        }
                    }
                    return;
                } finally {
                    // The completion source is set in finally, so waiters are released even when
                    // the preference or NotificationManager calls throw.
                    completionSignal.setResult(null);
                }
            default:
                SerialTaskQueue queue = (SerialTaskQueue) this.target;
                boolean skipIfClosed = this.flag;
                QueuedTask finalTask = (QueuedTask) this.payload;
                queue.getClass();
                try {
                    Object lock = queue.lock;
                    synchronized (lock) {
                        // A closed queue stops here only when skipIfClosed is true. Otherwise
                        // draining goes ahead even after close.
                        if (queue.closed && skipIfClosed) {
                            return;
                        }
                    }
                    // Polls one task at a time under the lock but runs it outside the lock. The
                    // final task runs only once a poll finds the queue empty.
                    while (true) {
                        QueuedTask next;
                        synchronized (queue.lock) {
                            next = (QueuedTask) queue.pending.poll();
                        }
                        if (next == null) {
                            finalTask.run();
                            return;
                        }
                        next.run();
                    }
                } catch (Exception e) {
                    queue.onError(e);
                }
        }
    }
}
