/*
 * Keeps the app's local data (products, users, orders, reviews, chat, notifications, favourites,
 * likes, contacts) in SharedPreferences as Gson JSON, with in-memory copies and lookup indexes
 * built lazily on first read and dropped by the matching save. Most writes are optimistic: memory
 * and prefs change first, then an EltatroRepository call goes out with a callback object for the
 * reply, and queued SyncQueue operations are replayed through applyPendingOp. Listeners are told
 * on the main thread, batched by scheduleSave. Product lists are persisted and trimmed off the
 * calling thread on a single-thread executor. The prefs field must be assigned before most methods
 * run, since many read it without a null check, and refreshData does nothing until init has set
 * initialized.
 */
package com.eltatro.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltatro.activities.MainActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Contact;
import com.eltatro.models.Message;
import com.eltatro.models.Notification;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.Report;
import com.eltatro.models.Review;
import com.eltatro.models.User;

import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.AccountErrorHandler;
import unnamed.AccountPageHandler;
import unnamed.AnimationStateHolder;
import unnamed.ApiCall;
import unnamed.AppUtils;
import unnamed.BatchJoinCallback;
import unnamed.CatalogTotals;
import unnamed.CategoryStatsCallback;
import unnamed.ChatCallback;
import unnamed.ClaimFreePostCallback;
import unnamed.ClearConversationCallback;
import unnamed.ContactIdPredicate;
import unnamed.Conversation;
import unnamed.ConversationListener;
import unnamed.ConversationPageCallback;
import unnamed.CreateContactCallback;
import unnamed.CreateProductCallback;
import unnamed.CoroutineUtils;
import unnamed.CreditsCallback;
import unnamed.DataCallback;
import unnamed.DataChangeListener;
import unnamed.DataManagerAction;
import unnamed.DataManagerObserver;
import unnamed.DataManagerRunnable;
import unnamed.DeleteContactCallback;
import unnamed.DeleteProductCallback;
import unnamed.DispatchTask2;
import unnamed.EditMessageCallback;
import unnamed.EltatroRepository;
import unnamed.EntityCallback;
import unnamed.FavoriteCallback;
import unnamed.FeedCallback;
import unnamed.FeedErrorHandler;
import unnamed.FeedResultCallback;
import unnamed.FileDeleter;
import unnamed.FollowCallback;
import unnamed.IdPredicate;
import unnamed.IgnoredCallback;
import unnamed.ImageSource;
import unnamed.LikeCallback;
import unnamed.LoginCallback;
import unnamed.MessageListResult;
import unnamed.MultiRoleWrapper;
import unnamed.MultiTypeDelegate;
import unnamed.NotificationContent;
import unnamed.NotificationHelper;
import unnamed.NotificationSyncCallback;
import unnamed.OrderStatusCallback;
import unnamed.PageErrorHandler;
import unnamed.PageRequest;
import unnamed.PagedSyncCallback;
import unnamed.TaskDispatcher;
import unnamed.QuantityUnits;
import unnamed.QueuedOrderStatusCallback;
import unnamed.RatingSummary;
import unnamed.SaveProductsTask;
import unnamed.SelfUserCallback;
import unnamed.SimpleFunction;
import unnamed.SortOrder;
import unnamed.StaleProductsCallback;
import unnamed.StringUtils;
import unnamed.SumFunction;
import unnamed.SupportUnreadCallback;
import unnamed.SupportUnreadListener;
import unnamed.SyncAction;
import unnamed.SyncCallback;
import unnamed.SyncCompleteHandler;
import unnamed.SyncEntity;
import unnamed.SyncOperation;
import unnamed.SyncConsumer;
import unnamed.TimedCallback;
import unnamed.TrimProductsTask;
import unnamed.UpdateContactCallback;
import unnamed.UpdateProductCallback;
import unnamed.UserCallback;
import unnamed.UserListener;
import unnamed.UsersBatchCallback;
import unnamed.UsersBatchPageCallback;


/**
 * Process-wide store reached through getInstance; its fields are public and shared by the helper
 * callback classes built with "this".
 */
public final class DataManager {
    /**
     * Created lazily by getInstance on first use.
     */
    public static DataManager instance;
    /**
     * In-memory copy of the "chat_messages" pref; null means not yet read, and saveChatMessages
     * replaces it with the list it writes.
     */
    public List chatMessages;
    public volatile ApiDtos.SupportUnreadDto supportUnread;
    /**
     * Ordered product ids of the home feed, read lazily from cachePrefs by getHomeFeedIds; it
     * stays cached once read, even when empty.
     */
    public volatile List homeFeedIds;
    /**
     * Cached result of loadCatalogTotals; null until a well-formed "catalog_totals" value is
     * parsed.
     */
    public volatile CatalogTotals catalogTotals;
    /**
     * Time of the last category stats request; refreshData sends another only after 600000 ms (10
     * minutes) and only while categoryStatsLoading is false.
     */
    public volatile long categoryStatsFetchedAt;
    public volatile boolean categoryStatsLoading;
    public List customCategories;
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences cachePrefs;
    /**
     * Whole product cache; null until getProducts reads "products" from cachePrefs, and replaced
     * as a whole through setProducts so the lazy indexes below can be dropped together.
     */
    public volatile List products;
    /**
     * Product id to Product index built by getProductMap; setProducts sets it to null so it is
     * rebuilt from the new list.
     */
    public HashMap productIndex;
    /**
     * Owner id to read-only product list index built by getProductsForSeller; dropped by
     * setProducts.
     */
    public HashMap productsByOwner;
    /**
     * Lazy user indexes by id and by mobile; saveUsers sets both to null.
     */
    public HashMap usersById;
    public HashMap usersByMobile;
    /**
     * Lazy order index for getOrderById; saveOrders sets it to null.
     */
    public HashMap ordersById;
    /**
     * Lazy review indexes filled by buildReviewIndexes and dropped by saveReviews; the seller
     * index holds only seller reviews.
     */
    public HashMap reviewsByProduct;
    public HashMap reviewsBySeller;
    public List orders;
    public List users;
    /**
     * Notifications of the current user only, filtered from the shared "notifications" pref;
     * saveNotifications and logout set it to null.
     */
    public ArrayList notifications;
    /**
     * Each setProducts call bumps this and passes the new value, with its snapshot, to
     * SaveProductsTask.
     */
    public volatile int productSyncVersion = 0;
    /**
     * Change listeners; addListener skips one already present, so each is held once.
     */
    public final ArrayList listeners = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DataManagerRunnable refreshRunnable = new DataManagerRunnable(6, this);
    public final DataManagerObserver refreshTask = new DataManagerObserver(this);
    /**
     * When true, applyServerNotifications shows no system notification for new CHAT_MESSAGE
     * entries.
     */
    public volatile boolean inChatScreen = false;
    /**
     * One worker thread, so product saves and trims queued here run one at a time in submission
     * order.
     */
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    /**
     * Guards the first load in getProducts so two threads do not both parse and assign the list.
     */
    public final Object productsLock = new Object();
    public volatile boolean initialized = false;
    public volatile boolean sessionSynced = false;
    public volatile boolean feedLoadFinished = false;
    public final HashMap favoriteSellersCache = new HashMap<>();
    public final HashMap favoritesCache = new HashMap<>();
    public final HashMap likesCache = new HashMap<>();
    public final HashMap likeSetsCache = new HashMap<>();
    /**
     * Makes reportCorruptData post its user-facing action at most once per instance.
     */
    public boolean corruptionReported = false;
    /**
     * Set while a listener notification is already posted, so scheduleSave calls in that window
     * add nothing.
     */
    public final AtomicBoolean saveScheduled = new AtomicBoolean(false);
    public final DataManagerAction notifyTask = new DataManagerAction(this, 3);
    /**
     * homeFeedLoaded, sessionSynced, feedRequested and homeFeedFetchedAt together decide in
     * refreshData whether the feed is fresh (under 300000 ms old) or must be requested.
     */
    public volatile boolean homeFeedLoaded = false;
    public volatile boolean offline = false;
    public volatile boolean feedRequested = false;
    public volatile long homeFeedFetchedAt = 0L;
    /**
     * Time of the last refreshStaleProducts pass; another pass needs 600000 ms to have elapsed.
     */
    public volatile long idsSyncedAt = 0L;
    /**
     * Set before a stale-product batch fetch; refreshStaleProducts does nothing while it is true.
     */
    public volatile boolean productsSyncing = false;
    /**
     * Sync generation counter kept on the store; no method shown here reads or changes it.
     */
    public volatile int syncGeneration = 0;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Favourite price maps keyed by "fav_prices_" plus favoritesKey(), so each user has a separate
     * entry.
     */
    public final HashMap favoritePricesCache = new HashMap<>();
    /**
     * Contact ids whose create request is in flight; deleteContact defers a delete for these into
     * deferredContactDeletes instead of calling the server.
     */
    public final Set pendingContactCreates = Collections.synchronizedSet(new HashSet<>());
    public final Set deferredContactDeletes = Collections.synchronizedSet(new HashSet<>());
    /**
     * Thread-safe map of contact timestamps held for the contact callbacks; no method shown here
     * touches it.
     */
    public final ConcurrentHashMap contactTimestamps = new ConcurrentHashMap<>();
    /**
     * Server contact ids with a delete request in flight, added by deleteContact before it calls
     * the API.
     */
    public final Set contactsBeingDeleted = Collections.synchronizedSet(new HashSet<>());
    public final Gson json = new Gson();

    /**
     * Random UUID string, used as a fresh local id.
     */
    public static String newId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Lazily creates the single instance on first call and returns the same object afterwards.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Upserts incoming users by userId into the stored list and saves it: a match is replaced in
     * place, anything else is appended. Example: stored [A, B] and incoming [B', C] gives [A, B',
     * C]. Null or empty input writes nothing.
     */
    public static void mergeUsers(DataManager manager, List incoming) {
        if (incoming == null || incoming.isEmpty()) return;
        // Works on a copy, so the cached list is changed only through saveUsers, which also drops
        // the user indexes.
        ArrayList current = new ArrayList<>(manager.loadUsers());
        outer:
        for (User user : (List<User>) incoming) {
            for (int i = 0; i < current.size(); i++) {
                if (Objects.equals(((User) current.get(i)).getUserId(), user.getUserId())) {
                    current.set(i, user);
                    continue outer;
                }
            }
            current.add(user);
        }
        manager.saveUsers(current);
    }

    /**
     * True as soon as one product has a non-null owner id that is absent from the stored users;
     * products without an owner never count.
     */
    public static boolean hasUnknownOwners(DataManager manager, List products) {
        HashSet known = new HashSet<>();
        for (User user : (List<User>) manager.loadUsers()) known.add(user.getUserId());
        for (Product product : (List<Product>) products) {
            String ownerId = product.getOwnerId();
            if (ownerId != null && !known.contains(ownerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills only blank fields of an order from the cached product and users, so values already on
     * the order are never overwritten. The seller name prefers the shop name over the personal
     * name; the image counts as blank when null or empty.
     */
    public static void fillOrderDetails(DataManager manager, Order order) {
        Product product = manager.getProductById(order.getProductId());
        if (product != null && (order.getProductImage() == null || order.getProductImage().isEmpty()))
            order.setProductImage(product.getImageUrl());
        User seller = manager.getUserById(order.getOwnerId());
        if (seller != null) {
            if (order.getSellerName() == null)
                order.setSellerName(seller.getShopName() != null ? seller.getShopName() : seller.getName());
            if (order.getSellerMobile() == null) order.setSellerMobile(seller.getMobile());
            if (order.getSellerAddress() == null) order.setSellerAddress(seller.getAddress());
        }
        User buyer = manager.getUserById(order.getBuyerUserId());
        if (buyer != null) {
            if (order.getBuyerName() == null) order.setBuyerName(buyer.getName());
            if (order.getBuyerMobile() == null) order.setBuyerMobile(buyer.getMobile());
        }
    }

    /**
     * Logs a failed HTTP call with status, message and error body. The error body can be read
     * once, so the read is wrapped and a read failure is logged in place of the body.
     */
    public static void logHttpError(DataManager manager, String action, String id, MessageListResult result) {
        String body;
        try {
            ResponseBody errorBody = result.errorBody;
            body = errorBody != null ? errorBody.string() : "<no body>";
        } catch (Exception ex) {
            body = "<error reading body: " + ex.getMessage() + ">";
        }
        Response raw = result.rawResponse;
        Log.w("DataManager", action + "(" + id + ") failed: HTTP " + raw.code() + " " + raw.message() + " - " + body);
    }

    /**
     * Keeps local ids that have a pending sync op in line with the queue. Queued record ids have
     * the form "path|id"; only those whose path equals idPath count as pending. Local ids that are
     * not pending are kept, pending ones are dropped if a delete is queued, and backend ids that
     * are pending but absent locally are appended. Example: queue {"u1|p2", "u1|p4"}, idPath "u1",
     * ids [p1, p2], backend [p3, p4] gives [p1, p2, p4], with p3 left out.
     */
    public static List mergePendingIds(
            DataManager manager,
            ArrayList ids,
            List backend,
            SyncEntity entity,
            String idPath
    ) {
        HashSet raw = SyncQueue.getInstance().pendingRecordIds(entity);
        // With nothing queued for the entity the local list is returned unchanged and the backend
        // list is ignored.
        if (raw.isEmpty()) return ids;
        HashSet pending = new HashSet<>();
        for (String record : (HashSet<String>) raw) {
            // Split with limit 2, so only the first '|' separates path from id and any further '|'
            // stays in the id.
            String[] parts = record.split("\\|", 2);
            if (parts.length == 2 && idPath.equals(parts[0])) pending.add(parts[1]);
        }
        if (pending.isEmpty()) return ids;
        ArrayList out = new ArrayList<>();
        for (String id : (ArrayList<String>) ids) {
            if (pending.contains(id)) {
                if (!SyncQueue.getInstance().hasPendingDelete(entity, idPath + "|" + id)) {
                    out.add(id);
                }
                continue;
            }
            out.add(id);
        }
        // Second pass adds server ids that are pending here but were not in the local list; the
        // out.contains check avoids duplicates.
        for (String id : (List<String>) backend) {
            if (pending.contains(id) && !out.contains(id)
                    && !SyncQueue.getInstance().hasPendingDelete(entity, idPath + "|" + id)) {
                out.add(id);
            }
        }
        return out;
    }

    /**
     * Merges server notification DTOs into the current user's local notifications keyed by id,
     * writes them back when anything changed, and posts a system notification for each newly added
     * one. Existing entries are replaced by the freshly rendered version but keep their read flag.
     */
    public static void applyServerNotifications(DataManager manager, String userId, List dtos) {
        List local = manager.loadNotifications();
        LinkedHashMap byId = new LinkedHashMap<>();
        for (Notification n : (List<Notification>) local) byId.put(n.getId(), n);
        ArrayList added = new ArrayList<>();
        boolean enrichOnly = false;
        for (ApiDtos.NotificationDto dto : (List<ApiDtos.NotificationDto>) dtos) {
            Notification existing = (Notification) byId.get(dto.id);
            Notification rendered;
            // Without a context nothing is rendered, so every DTO is skipped and only a size
            // difference can make the list dirty.
            if (manager.context != null) {
                try {
                    rendered = NotificationHelper.renderNotification(dto);
                } catch (Exception renderEx) {
                    Log.e("DataManager",
                            "syncNotificationsFromServer: failed to render notification id="
                                    + dto.id + " type=" + dto.type + ": "
                                    + renderEx.getMessage(), renderEx);
                    // A DTO that fails to render is logged and skipped; the rest of the batch
                    // still goes through.
                    continue;
                }
            } else {
                rendered = null;
            }
            if (rendered == null) continue;
            // A notification already read locally stays read even if the server copy is unread.
            if (existing != null && existing.isRead()) rendered.setRead(true);
            if (existing == null) added.add(rendered);
            else if (existing.getData() == null && rendered.getData() != null) enrichOnly = true;
            if (existing == null
                    && rendered.getType() == Notification.Type.SUPPORT_REPLY) {
                // A new support reply also refreshes the support unread counter from the server.
                manager.refreshSupportUnread();
            }
            byId.put(dto.id, rendered);
        }
        // Persist only when ids were added or an entry was enriched; other re-rendered fields
        // alone do not trigger a write.
        boolean dirty = byId.size() != local.size() || !added.isEmpty() || enrichOnly;
        if (!dirty) return;
        // Re-reads the full stored list, not the filtered cache, so notifications of other users
        // on this device are kept and only this user's entries are replaced.
        List parsed = (List) manager.parseJson(manager.prefs.getString("notifications", "[]"),
                new DataManager$18().getType());
        List all = parsed != null ? parsed : new ArrayList<>();
        ArrayList merged = new ArrayList<>();
        for (Notification n : (List<Notification>) all) {
            if (!Objects.equals(n.getUserId(), userId)) merged.add(n);
        }
        merged.addAll(byId.values());
        manager.saveNotifications(merged);
        manager.scheduleSave();
        if (manager.context == null) return;
        for (Notification notification : (ArrayList<Notification>) added) {
            Context ctx = manager.context;
            ExecutorService executor = NotificationHelper.executor;
            // Chat messages get no system notification while the chat screen is showing.
            if (notification.getType() == Notification.Type.CHAT_MESSAGE
                    && getInstance().inChatScreen) continue;

            Intent intent = new Intent(ctx, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (notification.getType() != null) {
                intent.putExtra("notification_type", notification.getType().name());
                intent.putExtra("notification_related_id", notification.getRelatedId());
            }
            // The request code and notification id come from the notification id's hash, so the
            // same notification reuses one PendingIntent and display slot, and FLAG_UPDATE_CURRENT
            // refreshes its extras.
            int reqCode = notification.getId().hashCode();
            PendingIntent pi = PendingIntent.getActivity(ctx, reqCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationContent content = NotificationHelper.buildContent(ctx, notification);
            String headline;
            // Collapsed text is the first line of content.title; the builder title takes
            // content.body, and the expanded BigTextStyle shows the whole content.title.
            if (((String) content.title).contains("\n")) {
                String title = (String) content.title;
                headline = title.substring(0, title.indexOf('\n'));
            } else {
                headline = (String) content.title;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "order_notifications");
            builder.setSmallIcon(com.eltatro.R.drawable.ic_stat_eltatro);
            builder.setColor(ContextCompat.getColor(ctx, com.eltatro.R.color.terracotta));
            builder.setSubText(NotificationHelper.getIcon(ctx, content.kind));
            builder.setContentTitle((String) content.body);
            builder.setContentText(headline);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText((String) content.title);
            builder.setStyle(style);
            long when = notification.getTimestamp() > 0L ? notification.getTimestamp() : System.currentTimeMillis();
            builder.setWhen(when);
            builder.setShowWhen(true);
            int kind = content.kind;
            // Kind 1 gets high priority (NotificationCompat 1) and the "status" category; every
            // other kind gets default priority and "recommendation".
            builder.setPriority(kind == 1 ? 1 : 0);
            builder.setCategory(kind == 1 ? "status" : "recommendation");
            // Auto-cancel (Android's FLAG_AUTO_CANCEL, 16), so tapping dismisses it.
            builder.setAutoCancel(true);
            builder.setContentIntent(pi);
            int contentKind = content.kind;
            // Only kinds 2 and 4 are passed to showNotification as expandable.
            boolean expandable = contentKind == 2 || contentKind == 4;
            NotificationHelper.showNotification(reqCode, builder, ctx,
                    NotificationHelper.getLargeIcon(notification, content), (String) content.title, expandable);
        }
    }

    /**
     * Generic form of mergePendingIds for whole records keyed by keyFn. With no pending records
     * the local list is returned as is. Otherwise local order is kept; a pending record is dropped
     * when a delete is queued, else replaced by the backend copy when one exists; backend records
     * that are pending and absent locally are appended. Local records with no pending op are kept
     * even if the backend lacks them.
     */
    public static List mergePendingRecords(
            DataManager manager,
            List local,
            List backend,
            SyncEntity entity,
            Function keyFn
    ) {
        HashSet ids = SyncQueue.getInstance().pendingRecordIds(entity);
        if (ids.isEmpty()) return local;
        HashMap backendByKey = new HashMap<>();
        for (Object o : backend) backendByKey.put((String) keyFn.apply(o), o);
        ArrayList out = new ArrayList<>();
        HashSet seen = new HashSet<>();
        for (Object o : local) {
            String key = (String) keyFn.apply(o);
            seen.add(key);
            if (ids.contains(key)) {
                if (!SyncQueue.getInstance().hasPendingDelete(entity, key)) {
                    Object fromBackend = backendByKey.get(key);
                    out.add(fromBackend != null ? fromBackend : o);
                }
            } else {
                out.add(o);
            }
        }
        for (Object o : backend) {
            String key = (String) keyFn.apply(o);
            if (ids.contains(key) && !seen.contains(key)
                    && !SyncQueue.getInstance().hasPendingDelete(entity, key)) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Lowers the product's stock by the ordered quantity, never below zero: stock 3 with an order
     * of 5 gives 0. Nothing happens if the product is not cached.
     */
    public static void decrementStock(DataManager manager, Order order) {
        Product product = manager.getProductById(order.getProductId());
        if (product == null) return;
        product.setQuantity(Math.max(0, product.getQuantity() - order.getQuantity()));
        manager.replaceProduct(product);
    }

    /**
     * Records which server id a locally created contact id became, so later updates and deletes
     * can be sent to the right id. The map holds at most 200 entries; beyond that, entries are
     * removed from the front of the map's iteration order until 200 remain. Equal ids, nulls or no
     * prefs write nothing.
     */
    public static void saveContactAlias(DataManager manager, String localId, String serverId) {
        if (localId == null || serverId == null || localId.equals(serverId)
                || manager.prefs == null) return;
        final int cap = 200;
        Map aliases = manager.loadContactAliases();
        aliases.put(localId, serverId);
        if (aliases.size() > cap) {
            Iterator it = aliases.keySet().iterator();
            while (aliases.size() > cap && it.hasNext()) {
                it.next();
                it.remove();
            }
        }
        manager.prefs.edit().putString("contact_id_aliases", manager.json.toJson(aliases)).apply();
    }

    public static void saveCustomCategories(DataManager manager, List categories) {
        // Keeps its own copy so later changes to the caller's list do not leak into the cache.
        manager.customCategories = new ArrayList<>(categories);
        manager.prefs.edit().putString("custom_categories", manager.json.toJson(categories)).apply();
    }

    /**
     * Settles an order submitted before it had a server id. On success the local id is swapped for
     * the server id if they differ; on failure the order is removed and its quantity returned to
     * stock (stock 5, order of 2 gives 7). Only the first order with that id is handled, and
     * nothing is saved when none matches.
     */
    public static void resolvePendingOrder(
            DataManager manager,
            String orderId,
            String serverId,
            boolean succeeded
    ) {
        List all = manager.loadOrders();
        for (int i = 0; i < all.size(); i++) {
            Order order = (Order) all.get(i);
            if (!Objects.equals(order.getOrderId(), orderId)) continue;
            if (succeeded) {
                if (serverId != null && !serverId.equals(orderId)) {
                    order.setOrderId(serverId);
                    manager.saveOrders(all);
                }
            } else {
                all.remove(i);
                manager.saveOrders(all);
                Product product = manager.getProductById(order.getProductId());
                if (product != null) {
                    product.setQuantity(product.getQuantity() + order.getQuantity());
                    manager.replaceProduct(product);
                }
            }
            manager.scheduleSave();
            break;
        }
    }

    public static void showMessage(DataManager manager, String message) {
        if (manager.context == null || message == null) return;
        // The message is shown through a FileDeleter task posted on the main thread, so this may
        // be called from any thread.
        manager.uiHandler.post(new FileDeleter(manager, 26, message));
    }

    /**
     * 4xx codes other than 401, 408 and 429 count as permanent: 404 gives true, 429 or 500 give
     * false.
     */
    public static boolean isPermanentClientError(int code) {
        return code >= 400 && code < 500 && code != 401 && code != 408 && code != 429;
    }

    /**
     * Builds the same id whichever order the two user ids come in, putting the lexicographically
     * smaller first: ("b", "a") and ("a", "b") both give "a_b". Nulls are treated as "".
     */
    public static String conversationId(String first, String second) {
        if (first == null) first = "";
        if (second == null) second = "";
        return first.compareTo(second) <= 0
                ? StringUtils.concat(first, "_", second)
                : StringUtils.concat(second, "_", first);
    }

    /**
     * Fetches in one batch only the ids not already in the product index, ignoring nulls. If every
     * id is cached, onDone runs at once on the calling thread; otherwise it is handed to the batch
     * callback.
     */
    public final void fetchMissingProducts(Collection ids, Runnable onDone) {
        ArrayList missing = new ArrayList<>();
        Map cached = getProductMap();
        for (String id : (Collection<String>) ids) {
            if (id != null && !cached.containsKey(id)) missing.add(id);
        }
        if (missing.isEmpty()) {
            onDone.run();
            return;
        }
        EltatroRepository.getInstance()
                .fetchProductsBatch(missing, new DataCallback(this, 7, onDone));
    }

    /**
     * Replays one queued sync op against the API; every branch hands completion to a
     * MultiTypeDelegate (kind 25, the sync-op callback) for the op.
     */
    public final void applyPendingOp(SyncOperation op) {
        EltatroRepository repo = EltatroRepository.getInstance();
        SyncAction add = SyncAction.ADD;
        SyncAction delete = SyncAction.DELETE;
        // Cases follow SyncEntity's declaration order.
        switch (op.entity.ordinal()) {
            case 0: {
                if (op.action == delete) {
                    // Delete ops need only the record id; add and update ops rebuild the product
                    // from the stored payload.
                    repo.api.deleteProduct(op.recordId).enqueue(new MultiTypeDelegate(25, op));
                    break;
                }
                Product product = (Product) json.fromJson(op.payloadJson, Product.class);
                if (op.action == add) {
                    MultiTypeDelegate callback = new MultiTypeDelegate(25, op);
                    ApiDtos.ProductRequest request = EltatroRepository.toProductRequest(product);
                    // The create request carries the product's client request id, as addProduct
                    // does.
                    request.clientRequestId = product.getClientRequestId();
                    repo.api.createProduct(request).enqueue(new CreateProductCallback(product, callback));
                    break;
                }
                MultiTypeDelegate callback = new MultiTypeDelegate(25, op);
                String id = product.getId();
                ApiDtos.ProductRequest request = EltatroRepository.toProductRequest(product);
                repo.api.updateProduct(id, request).enqueue(new UpdateProductCallback(callback));
                break;
            }
            case 1: {
                Order order = (Order) json.fromJson(op.payloadJson, Order.class);
                if (op.action == add) {
                    // The id before submission is kept so the callback can match the local order
                    // once the server assigns its own id.
                    String originalId = order.getOrderId();
                    repo.submitOrder(order, new SyncCallback(this, originalId, order, new MultiTypeDelegate(25, op), 5));
                    break;
                }
                // Any order op that is not an add is replayed as a status update.
                MultiTypeDelegate callback = new MultiTypeDelegate(25, op);
                // Local status names are translated through orderStatusToApi; a status with no entry
                // is sent unchanged.
                String statusName = (String) EltatroRepository.orderStatusToApi.getOrDefault(order.getStatus(), order.getStatus());
                String orderId = order.getOrderId();
                ApiDtos.UpdateOrderStatusRequest request = new ApiDtos.UpdateOrderStatusRequest(statusName);
                repo.api.updateOrderStatus(orderId, request).enqueue(new QueuedOrderStatusCallback(callback));
                break;
            }
            case 2: {
                if (op.action == delete) {
                    repo.api.deleteReview(op.recordId).enqueue(new MultiTypeDelegate(25, op));
                    break;
                }
                Review review = (Review) json.fromJson(op.payloadJson, Review.class);
                if (op.action == add) {
                    repo.submitReview(review, new MultiTypeDelegate(25, op));
                    break;
                }
                repo.updateReview(review, new MultiTypeDelegate(25, op));
                break;
            }
            case 3:
                repo.updateProfile((User) json.fromJson(op.payloadJson, User.class), new MultiRoleWrapper(29, op));
                break;
            case 4: {
                // Favourite record ids have the form "userId|productId"; a record that does not
                // split into two parts is removed from the queue instead of being sent.
                String[] parts = op.recordId.split("\\|", 2);
                if (parts.length != 2) {
                    SyncQueue.getInstance().removeOperationsFor(op.opId);
                    break;
                }
                String userId = parts[0];
                String productId = parts[1];
                if (op.action == delete) {
                    // Only the product id goes to the API; the call acts for the signed-in
                    // session.
                    repo.api.removeFavorite(productId).enqueue(new MultiTypeDelegate(25, op));
                } else {
                    repo.api.addFavorite(productId).enqueue(new MultiTypeDelegate(25, op));
                }
                break;
            }
            case 5: {
                // Follow records use "userId|sellerId"; malformed ones are dropped from the queue
                // as for favourites.
                String[] parts = op.recordId.split("\\|", 2);
                if (parts.length != 2) {
                    SyncQueue.getInstance().removeOperationsFor(op.opId);
                    break;
                }
                String userId = parts[0];
                String sellerId = parts[1];
                if (op.action == delete) {
                    repo.api.unfollow(sellerId).enqueue(new MultiTypeDelegate(25, op));
                } else {
                    repo.api.follow(sellerId).enqueue(new MultiTypeDelegate(25, op));
                }
                break;
            }
            case 6: {
                if (op.action == delete) {
                    // A contact created offline may have been renamed on the server, so the stored
                    // id is mapped through the alias table first.
                    String serverId = resolveContactAlias(op.recordId);
                    repo.api.deleteContact(serverId).enqueue(new MultiTypeDelegate(25, op));
                    break;
                }
                Contact contact = (Contact) json.fromJson(op.payloadJson, Contact.class);
                if (op.action == add) {
                    String origId = contact.getId();
                    // The create callback is given the original local id so the server id can be
                    // linked back to it.
                    AnimationStateHolder callback = new AnimationStateHolder(this, new MultiTypeDelegate(25, op), origId, contact, 5);
                    ApiDtos.ContactRequest request = new ApiDtos.ContactRequest(contact.getName(),
                            contact.getMobile());
                    repo.api.createContact(request).enqueue(new CreateContactCallback(contact, callback));
                    break;
                }
                contact.setId(resolveContactAlias(contact.getId()));
                MultiTypeDelegate callback = new MultiTypeDelegate(25, op);
                String id = contact.getId();
                ApiDtos.ContactRequest request = new ApiDtos.ContactRequest(contact.getName(), contact.getMobile());
                repo.api.updateContact(id, request).enqueue(new UpdateContactCallback(callback));
                break;
            }
            case 7: {
                Message message = (Message) json.fromJson(op.payloadJson, Message.class);
                // A non-add message op is replayed as marking the conversation read.
                if (op.action == add) {
                    repo.sendMessage(message, new MultiTypeDelegate(25, op));
                    break;
                }
                repo.markConversationRead(message, new MultiTypeDelegate(25, op));
                break;
            }
            case 8: {
                Message edited = (Message) json.fromJson(op.payloadJson, Message.class);
                // The edit is sent to the queued record id with the text from the stored payload.
                String editedId = op.recordId;
                String text = edited.getText();
                MultiTypeDelegate callback = new MultiTypeDelegate(25, op);
                ApiDtos.EditChatMessageRequest request = new ApiDtos.EditChatMessageRequest(text);
                repo.api.editMessage(editedId, request).enqueue(new EditMessageCallback(callback));
                break;
            }
            case 9:
                repo.api.deleteMessage(op.recordId).enqueue(new MultiTypeDelegate(25, op));
                break;
            case 10:
                repo.api.clearConversation(op.recordId).enqueue(new MultiTypeDelegate(25, op));
                break;
            case 11:
                repo.submitReport((Report) json.fromJson(op.payloadJson, Report.class), new MultiTypeDelegate(25, op));
                break;
            case 12: {
                // Like records use "userId|productId"; only the product part is sent.
                String[] parts = op.recordId.split("\\|", 2);
                if (parts.length != 2) {
                    SyncQueue.getInstance().removeOperationsFor(op.opId);
                    break;
                }
                String productId = parts[1];
                // Every action except DELETE is replayed as a like.
                boolean like = op.action != delete;
                MultiTypeDelegate callback = new MultiTypeDelegate(25, op);
                (like ? repo.api.likeProduct(productId) : repo.api.unlikeProduct(productId))
                        .enqueue(new LikeCallback(callback));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the review indexes on demand from the stored reviews; each index is built only while
     * null, and each build parses the reviews pref again. Reviews with a null product id stay out
     * of the product index; only seller reviews with a seller id go into the seller index.
     */
    public final void buildReviewIndexes() {
        if (reviewsByProduct == null) {
            reviewsByProduct = new HashMap<>();
            for (Review review : (List<Review>) loadReviews()) {
                String productId = review.getProductId();
                if (productId == null) continue;
                ((List) reviewsByProduct.computeIfAbsent(productId, new SimpleFunction(2))).add(review);
            }
        }
        if (reviewsBySeller == null) {
            reviewsBySeller = new HashMap<>();
            for (Review review : (List<Review>) loadReviews()) {
                String sellerId = review.getSellerId();
                if (sellerId != null && review.isSellerReview()) {
                    ((List) reviewsBySeller.computeIfAbsent(sellerId, new SimpleFunction(3))).add(review);
                }
            }
        }
    }

    /**
     * Re-fetches cached products that neither the home feed nor any pending change accounts for,
     * at most 300 per pass. It runs only online, when no such fetch is in flight, and at most
     * every 600000 ms.
     */
    public final void refreshStaleProducts() {
        if (offline || productsSyncing) return;
        long now = System.currentTimeMillis();
        if (now - idsSyncedAt < 600000L) return;

        HashSet loadedIds = new HashSet<>(getHomeFeedIds());
        loadedIds.addAll(SyncQueue.getInstance().pendingRecordIds(SyncEntity.PRODUCT));
        // Also skip products whose local creates or edits are still pending.
        Context ctx = context;
        if (ctx != null) {
            PendingListingStore store = PendingListingStore.getInstance(ctx);
            HashSet pendingIds;
            // The listing store's jobs list is read under the store's own lock.
            synchronized (store) {
                pendingIds = new HashSet<>();
                for (ImageSource listing : (List<ImageSource>) store.jobs) {
                    // An ADD job contributes its local id; other jobs, and ADD jobs without an id,
                    // contribute their product id.
                    if ("ADD".equals(listing.action)) {
                        String localId = listing.id;
                        if (localId != null) {
                            pendingIds.add(localId);
                            continue;
                        }
                    }
                    String productId = listing.productId;
                    if (productId != null) {
                        pendingIds.add(productId);
                    }
                }
            }
            loadedIds.addAll(pendingIds);
        }
        ArrayList stale = new ArrayList<>();
        for (Product product : (List<Product>) getProducts()) {
            if (product.getId() == null || loadedIds.contains(product.getId())) continue;
            stale.add(product.getId());
            if (stale.size() == 300) break;
        }
        // The time is stamped even when nothing is stale, so the next pass still waits the full 10
        // minutes.
        idsSyncedAt = now;
        if (stale.isEmpty()) return;
        productsSyncing = true;
        EltatroRepository.getInstance().fetchProductsBatch(stale, new StaleProductsCallback(this, stale));
    }

    public final void fetchUser(String userId, UserListener listener) {
        // A null id fails at once through the listener without any request.
        if (userId == null) {
            if (listener != null) listener.onError("User ID is null");
            return;
        }
        EltatroRepository repo = EltatroRepository.getInstance();
        ChatCallback callback = new ChatCallback(11, this, listener, false);
        repo.api.getUser(userId).enqueue(new UserCallback(repo, callback));
    }

    public final void addListener(DataChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /**
     * Drops products whose owner is in the current user's blocked list; with no blocked users the
     * same list object is returned.
     */
    public final List filterBlockedProducts(List products) {
        HashSet blocked = loadBlockedUsers();
        if (blocked.isEmpty()) return products;
        ArrayList out = new ArrayList<>();
        for (Product product : (List<Product>) products) {
            if (!blocked.contains(product.getOwnerId())) out.add(product);
        }
        return out;
    }

    /**
     * Returns the server id recorded for a local contact id, or the id itself when no alias exists
     * or prefs are not set. The alias map is parsed from prefs on each call.
     */
    public final String resolveContactAlias(String id) {
        if (id != null && prefs != null) {
            String alias = (String) loadContactAliases().get(id);
            if (alias != null) return alias;
        }
        return id;
    }

    public final void replayPendingOps() {
        ArrayList pending;
        SyncQueue queue = SyncQueue.getInstance();
        // Copies the queue under its lock so callbacks that remove ops while this loop runs do not
        // disturb the iteration.
        synchronized (queue) {
            pending = new ArrayList<>(queue.getOperations());
        }
        for (SyncOperation op : (ArrayList<SyncOperation>) pending) {
            try {
                applyPendingOp(op);
            } catch (Exception ex) {
                Log.e("DataManager",
                        "Dropping corrupted pending sync op (" + op.entity
                                + "/" + op.action + "): " + ex.getMessage());
                SyncQueue.getInstance().removeOperationsFor(op.opId);
            }
        }
    }

    /**
     * Parses JSON into the given type; any failure is reported through reportCorruptData and gives
     * null, which callers turn into an empty collection.
     */
    public final Object parseJson(String value, Type type) {
        try {
            Gson serializer = this.json;
            return serializer.fromJson(value, TypeToken.get(type));
        } catch (Exception e) {
            reportCorruptData(e);
            return null;
        }
    }

    public final void saveNotifications(List list) {
        prefs.edit().putString("notifications", json.toJson(list)).apply();
        // The cache is cleared rather than set, because the stored list covers all users while the
        // cache holds only the current one.
        notifications = null;
    }

    /**
     * Not cached: each call parses the "reviews" pref again.
     */
    public final List loadReviews() {
        List reviews = (List) parseJson(prefs.getString("reviews", "[]"), new DataManager$39().getType());
        return reviews != null ? reviews : new ArrayList<>();
    }

    public final void saveChatMessages(List list) {
        chatMessages = list;
        prefs.edit().putString("chat_messages", json.toJson(list)).apply();
    }

    /**
     * Blocked users are stored per account under "blocked_users_" plus the user id, or "guest"
     * when signed out.
     */
    public final HashSet loadBlockedUsers() {
        User currentUser = getLoggedInUser();
        String uid = currentUser != null ? currentUser.getUserId() : null;
        List items = (List) parseJson(prefs.getString("blocked_users_".concat(uid == null ? "guest" : uid), "[]"),
                new DataManager$49().getType());
        return new HashSet<>(items != null ? items : new ArrayList());
    }

    public final void saveBroadcastContacts(List list) {
        User currentUser = getLoggedInUser();
        String uid = currentUser != null ? currentUser.getUserId() : null;
        prefs.edit().putString("broadcast_contacts_".concat(uid == null ? "guest" : uid), json.toJson(list)).apply();
        scheduleSave();
    }

    /**
     * Totals are stored as three comma-separated integers, e.g. "12,3,4". A value with fewer than
     * three fields or a non-number throws a RuntimeException that is caught, giving null, and
     * nothing is cached then.
     */
    public final CatalogTotals loadCatalogTotals() {
        CatalogTotals totals = catalogTotals;
        if (totals == null) {
            SharedPreferences p = prefs;
            if (p == null) return null;
            String raw = p.getString("catalog_totals", null);
            if (raw == null) return null;
            String[] fields = raw.split(",");
            try {
                totals = new CatalogTotals(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]),
                        Integer.parseInt(fields[2]));
                catalogTotals = totals;
            } catch (RuntimeException ignored) {
                return null;
            }
        }
        return totals;
    }

    /**
     * Updates the cached map and the pref under the same per-user key.
     */
    public final void saveFavoritePrices(Map map) {
        String key = "fav_prices_" + favoritesKey();
        favoritePricesCache.put(key, map);
        prefs.edit().putString(key, json.toJson(map)).apply();
    }

    /**
     * Parses "chat_messages" only on first use; later calls return the same list object, so
     * callers that change it change the cache.
     */
    public final List loadChatMessages() {
        List cachedMessages = this.chatMessages;
        if (cachedMessages != null) {
            return cachedMessages;
        }
        List messages = (List) parseJson(prefs.getString("chat_messages", "[]"), new DataManager$73().getType());
        List result = messages != null ? messages : new ArrayList<>();
        this.chatMessages = result;
        return result;
    }

    public final void saveFavorites(List list) {
        favoritesCache.put(favoritesKey(), list);
        prefs.edit().putString(favoritesKey(), json.toJson(list)).apply();
    }

    /**
     * Not cached: reads the per-user "broadcast_contacts_" pref on each call.
     */
    public final List loadBroadcastContacts() {
        User user = getLoggedInUser();
        String uid = (user != null) ? user.getUserId() : null;
        List contacts = (List) parseJson(
                prefs.getString("broadcast_contacts_".concat(uid == null ? "guest" : uid), "[]"),
                new DataManager$61().getType());
        return contacts == null ? new ArrayList<>() : contacts;
    }

    /**
     * Keeps the list and the lookup set in step so isLiked sees the change at once.
     */
    public final void saveLikes(String userId, List productIds) {
        String key = StringUtils.append("likes_", userId);
        likesCache.put(key, productIds);
        likeSetsCache.put(key, new HashSet<>(productIds));
        prefs.edit().putString(key, json.toJson(productIds)).apply();
    }

    /**
     * Builds one Conversation per conversation id from the cached chat messages the user sent or
     * received, using the newest message as the preview. Unread counts only messages addressed to
     * the user that are not read; with two messages sharing a timestamp the first one seen stays.
     * A null user id gives an empty list.
     */
    public final ArrayList buildConversations(String userId) {
        LinkedHashMap latest = new LinkedHashMap<>();
        HashMap unread = new HashMap<>();
        for (Message m : (List<Message>) loadChatMessages()) {
            if (userId == null || (!userId.equals(m.getSenderId()) && !userId.equals(m.getReceiverId()))) continue;
            Message prev = (Message) latest.get(m.getConversationId());
            if (prev == null || m.getTimestamp() > prev.getTimestamp()) {
                latest.put(m.getConversationId(), m);
            }
            if (userId.equals(m.getReceiverId()) && !m.isRead()) {
                // merge with a sum function adds 1 per unread message, starting from 1 for a new
                // conversation.
                unread.merge(m.getConversationId(), 1, new SumFunction(0));
            }
        }
        ArrayList result = new ArrayList<>();
        for (Message m : (Collection<Message>) latest.values()) {
            boolean iAmSender = userId.equals(m.getSenderId());
            String otherId = iAmSender ? m.getReceiverId() : m.getSenderId();
            String otherName = iAmSender ? m.getReceiverName() : m.getSenderName();
            result.add(new Conversation(
                    m.getConversationId(),
                    otherId,
                    otherName,
                    m,
                    ((Integer) unread.getOrDefault(m.getConversationId(), Integer.valueOf(0))).intValue()
            ));
        }
        result.sort(new SortOrder(23));
        return result;
    }

    /**
     * Caches the list, drops the order index and writes the "orders" pref.
     */
    public final void saveOrders(List orders) {
        this.orders = orders;
        ordersById = null;
        prefs.edit().putString("orders", json.toJson(orders)).apply();
    }

    /**
     * Returns a copy so callers cannot change the cached categories.
     */
    public final ArrayList loadCustomCategories() {
        if (this.customCategories == null) {
            List items = (List) parseJson(prefs.getString("custom_categories", "[]"), new DataManager$40().getType());
            this.customCategories = items != null ? items : new ArrayList<>();
        }
        return new ArrayList<>(this.customCategories);
    }

    /**
     * Replaces the matching stored user (a user not in the list is not added) and writes the
     * session copy in "logged_in_user". No server call is made.
     */
    public final void updateLoggedInUser(User user) {
        List all = loadUsers();
        for (int i = 0; i < all.size(); i++) {
            if (Objects.equals(((User) all.get(i)).getUserId(), user.getUserId())) {
                all.set(i, user);
                break;
            }
        }
        saveUsers(all);
        prefs.edit().putString("logged_in_user", json.toJson(user)).apply();
    }

    /**
     * Per-account key for favourites, using "guest" when nobody is signed in.
     */
    public final String favoritesKey() {
        User user = getLoggedInUser();
        String uid = user != null ? user.getUserId() : null;
        return "favorites_".concat(uid == null ? "guest" : uid);
    }

    /**
     * Swaps the list in memory at once and drops both product indexes, then saves a copy on the IO
     * thread so later changes to the live list do not reach the pending write.
     */
    public final void setProducts(List list) {
        this.products = list;
        productIndex = null;
        productsByOwner = null;
        int version = ++this.productSyncVersion;
        ArrayList snapshot = new ArrayList<>(list);
        ioExecutor.execute(new SaveProductsTask(this, version, snapshot, 0));
    }

    /**
     * Cached per user; a missing or unreadable pref gives an empty HashMap, which is cached too.
     */
    public final Map loadFavoritePrices() {
        String key = "fav_prices_" + favoritesKey();
        Map cached = (Map) favoritePricesCache.get(key);
        if (cached != null) return cached;
        Map loaded = (Map) parseJson(prefs.getString(key, "{}"), new DataManager$55().getType());
        Map result = loaded != null ? loaded : new HashMap<>();
        favoritePricesCache.put(key, result);
        return result;
    }

    public final void saveReviews(List list) {
        reviewsByProduct = null;
        reviewsBySeller = null;
        prefs.edit().putString("reviews", json.toJson(list)).apply();
    }

    public final List loadFavoriteSellers() {
        User user = getLoggedInUser();
        String uid = user != null ? user.getUserId() : null;
        String key = "fav_sellers_".concat(uid == null ? "guest" : uid);
        List sellers = (List) favoriteSellersCache.get(key);
        if (sellers == null) {
            sellers = (List) parseJson(prefs.getString(key, "[]"), new DataManager$57().getType());
            if (sellers == null) sellers = new ArrayList<>();
            favoriteSellersCache.put(key, sellers);
        }
        return sellers;
    }

    /**
     * Like updateLoggedInUser but also sends the profile to the server.
     */
    public final void saveUser(User user) {
        List all = loadUsers();
        for (int i = 0; i < all.size(); i++) {
            if (Objects.equals(((User) all.get(i)).getUserId(), user.getUserId())) {
                all.set(i, user);
                break;
            }
        }
        saveUsers(all);
        prefs.edit().putString("logged_in_user", json.toJson(user)).apply();
        EltatroRepository.getInstance().updateProfile(user, new EntityCallback(11, this, user, false));
    }

    /**
     * Cached per user key; the returned list is the cached one, so toggleFavorite edits it in
     * place before saving.
     */
    public final List loadFavorites() {
        String key = favoritesKey();
        List cached = (List) favoritesCache.get(key);
        if (cached != null) return cached;
        List loaded = (List) parseJson(prefs.getString(key, "[]"), new DataManager$53().getType());
        List result = loaded != null ? loaded : new ArrayList<>();
        favoritesCache.put(key, result);
        return result;
    }

    /**
     * Caches the list, drops both user indexes and writes "users". If the signed-in user is in the
     * list, that entry also replaces the session copy so the two stay the same.
     */
    public final void saveUsers(List list) {
        this.users = list;
        usersById = null;
        usersByMobile = null;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("users", json.toJson(list)).apply();
        User currentUser = getLoggedInUser();
        if (currentUser != null && list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                User user = (User) iterator.next();
                if (Objects.equals(user.getUserId(), currentUser.getUserId())) {
                    prefs.edit().putString("logged_in_user", json.toJson(user)).apply();
                    break;
                }
            }
        }
    }

    /**
     * Reads the feed ids from cachePrefs on first use; without cachePrefs or with unreadable data
     * the result is an empty list, which is cached as well.
     */
    public final List getHomeFeedIds() {
        List cached = homeFeedIds;
        if (cached != null) return cached;

        List ids = cachePrefs != null
                ? (List) parseJson(cachePrefs.getString("home_feed_ids", "[]"),
                    new DataManager$13().getType())
                : null;
        if (ids == null) ids = new ArrayList<>();

        homeFeedIds = ids;
        return ids;
    }

    /**
     * Main refresh entry. It needs init to have run, prefs, and either a signed-in user with an
     * access token or guest browsing. Signed-in users first replay queued ops. Offline, it goes
     * straight to the paged product sync. Online, category stats are refreshed at most every 10
     * minutes, then the home feed is reused if fresh or already requested, or requested with the
     * last known location otherwise.
     */
    public final void refreshData() {
        if (!this.initialized) return;
        if (this.prefs == null) return;
        boolean loggedIn = isLoggedIn() && EltatroRepository.getInstance().accessToken != null;
        boolean publicBrowse = !loggedIn && isGuestBrowsing();
        if (!loggedIn && !publicBrowse) return;
        if (loggedIn) replayPendingOps();

        // Passed to the DispatchTask2 built here, which runs after the feed is synced.
        AtomicBoolean didRunSync = new AtomicBoolean(false);
        DispatchTask2 onFeedSynced = new DispatchTask2(0, this, didRunSync, publicBrowse);

        if (offline) {
            fetchFeed(publicBrowse, onFeedSynced);
            return;
        }

        if (!categoryStatsLoading && !offline
                && System.currentTimeMillis() - categoryStatsFetchedAt >= 600000L) {
            categoryStatsLoading = true;
            categoryStatsFetchedAt = System.currentTimeMillis();
            EltatroRepository repo = EltatroRepository.getInstance();
            repo.api.categoryStats().enqueue(new CategoryStatsCallback(repo, new DataManagerAction(this, 5)));
        }

        long now = System.currentTimeMillis();
        // Fresh means a loaded and synced, non-empty feed fetched under 300000 ms (5 minutes) ago.
        boolean feedFresh = homeFeedLoaded && sessionSynced && !getHomeFeedIds().isEmpty()
                && (now - homeFeedFetchedAt) < 300000L;
        if (feedFresh || feedRequested) {
            onFeedSynced.run();
            refreshStaleProducts();
        } else {
            boolean colderStart = getProducts().isEmpty();
            // Marks the feed as requested so calls made before the reply do not send a second
            // request.
            feedRequested = true;
            feedLoadFinished = false;
            Double lat = null, lng = null;
            Context ctx = this.context;
            if (ctx != null) {
                double[] loc = AppUtils.getLastLocation(ctx);
                if (loc != null) { lat = loc[0]; lng = loc[1]; }
            }
            EltatroRepository repo = EltatroRepository.getInstance();
            FeedResultCallback callback = new FeedResultCallback(this, onFeedSynced, publicBrowse);
            ApiCall<ApiDtos.FeedDto> call = repo.api.productFeed(lat, lng);
            FeedErrorHandler errorHandler = new FeedErrorHandler(2, repo);
            call.enqueue(new FeedCallback(repo, callback, errorHandler, false));
            // With an empty product cache the follow-up waits 1500 ms to give the feed time to
            // arrive; otherwise it runs at once on current data.
            if (colderStart) {
                mainHandler.postDelayed(onFeedSynced, 1500L);
            } else {
                onFeedSynced.run();
            }
        }
    }

    /**
     * Returns products in home-feed order, then products with pending local changes not already
     * listed, without duplicates. Feed ids with no cached product are skipped. With no feed ids,
     * or offline, the whole product cache is returned instead.
     */
    public final List getHomeProducts() {
        List feedIds = getHomeFeedIds();
        if (feedIds.isEmpty() || offline) return getProducts();

        Map byId = getProductMap();
        ArrayList ordered = new ArrayList<>(feedIds.size());
        HashSet seen = new HashSet<>();
        for (String id : (List<String>) feedIds) {
            Product p = (Product) byId.get(id);
            if (p != null && seen.add(id)) ordered.add(p);
        }
        for (String id : (HashSet<String>) SyncQueue.getInstance().pendingRecordIds(SyncEntity.PRODUCT)) {
            Product p = (Product) byId.get(id);
            if (p != null && seen.add(id)) ordered.add(p);
        }
        return ordered;
    }

    /**
     * Pages through product sync from the repository's saved cursors; with no saved "since" cursor
     * the sync is a full one. The repository's sync counters are reset before the first page.
     */
    public final void fetchFeed(boolean guestBrowsing, DispatchTask2 onSuccess) {
        boolean wasEmpty = getProducts().isEmpty();
        feedLoadFinished = false;
        EltatroRepository repo = EltatroRepository.getInstance();
        FeedResultCallback callback = new FeedResultCallback(this, onSuccess, guestBrowsing);
        String since;
        String after;
        // Both cursors are read together under the repository's cache lock so they belong to the
        // same sync state.
        synchronized (repo.cacheLock) {
            since = repo.cachedCursor;
            after = repo.cachedNextCursor;
        }
        repo.syncing = true;
        repo.syncPageCount = 0;
        boolean fullSync = since == null;
        // The first-page handler is only given when the cache was empty, so the first page can be
        // shown before the rest arrive.
        SyncConsumer firstPageHandler = !wasEmpty ? null : new SyncConsumer(repo, callback, 0);
        Boolean fullSyncFlag = since == null ? Boolean.TRUE : null;
        TaskDispatcher pageRequest = new TaskDispatcher(repo, 20, fullSyncFlag);
        PageErrorHandler errorHandler = new PageErrorHandler(1, repo);
        SyncCompleteHandler completeHandler = new SyncCompleteHandler(repo, fullSync, callback);
        SyncConsumer pageHandler = new SyncConsumer(repo, callback, 1);
        ArrayList collected = new ArrayList<>();
        pageRequest.fetch(since, after).enqueue(new PagedSyncCallback(repo, pageHandler, collected,
                errorHandler, 0, firstPageHandler, pageRequest, completeHandler));
        // As in refreshData, the follow-up waits 1500 ms on an empty cache and runs at once
        // otherwise.
        if (wasEmpty) {
            mainHandler.postDelayed(onSuccess, 1500L);
        } else {
            onSuccess.run();
        }
    }

    /**
     * Fetches every user referenced by cached products, orders and the session, then hands the
     * combined list to one UsersBatchCallback. Other ids go in comma-joined batches of 200, and
     * the session user through its own call; a shared counter lets the join callback know when
     * every call has answered. Example: 450 other ids plus self give 3 batches (200, 200, 50) plus
     * 1, so 4 calls.
     */
    public final void fetchUsersForProducts() {
        HashSet ownerIds = new HashSet<>();
        for (Product p : (List<Product>) getProducts()) {
            if (p.getOwnerId() != null) ownerIds.add(p.getOwnerId());
        }
        for (Order o : (List<Order>) loadOrders()) {
            if (o.getBuyerUserId() != null) ownerIds.add(o.getBuyerUserId());
            if (o.getOwnerId() != null) ownerIds.add(o.getOwnerId());
        }
        User me = getLoggedInUser();
        if (me != null) ownerIds.add(me.getUserId());

        EltatroRepository repo = EltatroRepository.getInstance();
        ArrayList ids = new ArrayList<>(ownerIds);
        UsersBatchCallback callback = new UsersBatchCallback(this, 1);
        if (ids.isEmpty()) {
            // With no ids at all, the callback gets an empty success at once and no request is
            // sent.
            callback.onResponse(null, MessageListResult.success(new ArrayList<>()));
            return;
        }
        // LinkedHashSet drops duplicates and nulls are skipped, so each id is requested once.
        AbstractCollection unique = new LinkedHashSet<>();
        boolean includesSelf = false;
        for (String id : (ArrayList<String>) ids) {
            if (id == null) continue;
            // The signed-in user is fetched on its own, not in a batch.
            if (id.equals(repo.sessionUserId)) {
                includesSelf = true;
                continue;
            }
            unique.add(id);
        }
        ArrayList batches = EltatroRepository.chunk(200, new ArrayList<>(unique));
        int pendingCalls = batches.size() + (includesSelf ? 1 : 0);
        if (pendingCalls == 0) {
            callback.onResponse(null, MessageListResult.success(new ArrayList<>()));
            return;
        }
        List results = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger remaining = new AtomicInteger(pendingCalls);
        BatchJoinCallback joinCallback = new BatchJoinCallback(remaining, callback, results, 0);
        for (List batch : (ArrayList<List>) batches) {
            repo.api.getUsersBatch(TextUtils.join(",", batch))
                    .enqueue(new UsersBatchPageCallback(repo, results, joinCallback, batch));
        }
        if (includesSelf) {
            repo.api.getUser(repo.sessionUserId).enqueue(new SelfUserCallback(repo, results, joinCallback));
        }
    }

    /**
     * Loads likes for a user and caches the list and a matching set under "likes_" plus the id.
     */
    public final List loadLikes(String userId) {
        String key = StringUtils.append("likes_", userId);
        List cached = (List) likesCache.get(key);
        if (cached != null) return cached;
        List loaded = (List) parseJson(prefs.getString(key, "[]"), new DataManager$50().getType());
        List result = loaded != null ? loaded : new ArrayList<>();
        likesCache.put(key, result);
        likeSetsCache.put(key, new HashSet<>(result));
        return result;
    }

    /**
     * Fetches the first 50 messages of a conversation from offset 0, passing the newest local
     * timestamp in that conversation to the page callback (0 if none). If the session has no user
     * id, the id does not split into two parts, or neither part is the session user, the callback
     * gets an empty success with no request.
     */
    public final void fetchConversation(String conversationId, ConversationListener listener) {
        long since = 0L;
        for (Message m : (List<Message>) loadChatMessages()) {
            if (conversationId.equals(m.getConversationId()) && m.getTimestamp() > since) {
                since = m.getTimestamp();
            }
        }
        EltatroRepository repo = EltatroRepository.getInstance();
        ChatCallback callback = new ChatCallback(8, this, listener, false);
        // The conversation id joins both user ids; the other one is the peer.
        String otherUserId = null;
        if (conversationId != null && repo.sessionUserId != null) {
            String[] parts = conversationId.split("_", 2);
            if (parts.length == 2) {
                if (parts[0].equals(repo.sessionUserId)) {
                    otherUserId = parts[1];
                } else if (parts[1].equals(repo.sessionUserId)) {
                    otherUserId = parts[0];
                }
            }
        }
        if (otherUserId == null) {
            callback.onResponse(null, MessageListResult.success(new ArrayList<>()));
        } else {
            TimedCallback pageCallback = new TimedCallback(6, since, callback);
            repo.api.conversation(otherUserId, 0, 50).enqueue(new ConversationPageCallback(repo, pageCallback));
        }
    }

    /**
     * Parses the session user from prefs on each call; no stored user or unreadable JSON gives
     * null, the latter also reported as corrupt data.
     */
    public final User getLoggedInUser() {
        String value = prefs.getString("logged_in_user", null);
        if (value == null) return null;
        Object user = null;
        try {
            user = this.json.fromJson(value, User.class);
        } catch (Exception e) {
            reportCorruptData(e);
        }
        return (User) user;
    }

    /**
     * Without a signed-in user, onSuccess runs at once; otherwise the user's account pages are
     * loaded and the callback runs onSuccess.
     */
    public final void syncAccount(Runnable onSuccess) {
        User user = getLoggedInUser();
        if (user == null) {
            if (onSuccess != null) onSuccess.run();
            return;
        }
        String userId = user.getUserId();
        EltatroRepository repo = EltatroRepository.getInstance();
        NotificationSyncCallback callback = new NotificationSyncCallback(this, userId, onSuccess, 0);
        repo.loadPages(new PageRequest(repo, 0), new SimpleFunction(14),
                new AccountPageHandler(repo, userId, callback), new AccountErrorHandler(callback));
    }

    public final ArrayList<Message> getConversationMessages(String conversationId) {
        ArrayList<Message> msgs = new ArrayList<>();
        for (Message m : (List<Message>) loadChatMessages()) {
            if (conversationId != null && conversationId.equals(m.getConversationId())) {
                msgs.add(m);
            }
        }
        msgs.sort(Comparator.comparing(new SimpleFunction(4)));
        return msgs;
    }

    /**
     * Notifies listeners through a task posted to the main thread, so callers on any thread can
     * use it.
     */
    public final void notifyListeners() {
        mainHandler.post(new DataManagerAction(this, 2));
    }

    /**
     * Cached per process; the cache is not keyed by user, saveNotifications and logout clear it.
     */
    public final List loadNotifications() {
        User user = getLoggedInUser();
        // Without a signed-in user an empty list is returned and nothing is cached.
        if (user == null) return new ArrayList<>();
        if (notifications != null) return notifications;
        List raw = (List) parseJson(prefs.getString("notifications", "[]"), new DataManager$62().getType());
        List src = raw != null ? raw : new ArrayList<>();
        ArrayList result = new ArrayList<>();
        for (Notification n : (List<Notification>) src) {
            if (Objects.equals(n.getUserId(), user.getUserId())) {
                result.add(n);
            }
        }
        notifications = result;
        return result;
    }

    public final void refreshSupportUnread() {
        // Needs prefs, a signed-in user and an access token; otherwise it returns without a
        // request.
        if (prefs == null || !isLoggedIn()) return;
        if (EltatroRepository.getInstance().accessToken == null) return;
        EltatroRepository repo = EltatroRepository.getInstance();
        repo.api.supportUnread().enqueue(new SupportUnreadCallback(repo, new SupportUnreadListener(this), 1));
    }

    /**
     * Finds an order through an index built lazily from loadOrders; orders with a null id are left
     * out, and with duplicate ids the last one wins.
     */
    public final Order getOrderById(String id) {
        if (id == null) return null;
        HashMap index = ordersById;
        if (index == null) {
            index = new HashMap<>();
            for (Order o : (List<Order>) loadOrders()) {
                if (o.getOrderId() != null) {
                    index.put(o.getOrderId(), o);
                }
            }
            ordersById = index;
        }
        return (Order) index.get(id);
    }

    /**
     * Flips favourite state locally, records the product's current price when adding (only if
     * above 0) and drops it when removing, then calls the server. Signed-out users change only
     * local data; the callback gets "userId|productId" as its key.
     */
    public final void toggleFavorite(String productId) {
        List favorites = loadFavorites();
        boolean nowFav;
        if (favorites.contains(productId)) {
            favorites.remove(productId);
            nowFav = false;
        } else {
            favorites.add(productId);
            nowFav = true;
        }
        saveFavorites(favorites);
        Map prices = loadFavoritePrices();
        if (nowFav) {
            Product fp = getProductById(productId);
            if (fp != null && fp.getPrice() > 0.0) prices.put(productId, fp.getPrice());
        } else {
            prices.remove(productId);
        }
        saveFavoritePrices(prices);

        User user = getLoggedInUser();
        if (user == null) return;

        String key = StringUtils.concat(user.getUserId(), "|", productId);
        EltatroRepository repo = EltatroRepository.getInstance();
        FavoriteCallback callback = new FavoriteCallback(nowFav, key);
        if (nowFav) {
            repo.api.addFavorite(productId).enqueue(callback);
        } else {
            repo.api.removeFavorite(productId).enqueue(callback);
        }
    }

    /**
     * Parses "orders" once and then returns the same cached list; an unreadable value gives an
     * empty list.
     */
    public final List loadOrders() {
        if (this.orders != null) return this.orders;
        List loaded = (List) parseJson(prefs.getString("orders", "[]"),
                new DataManager$34().getType());
        this.orders = (loaded != null) ? loaded : new ArrayList();
        return this.orders;
    }

    /**
     * Flips following locally, then for a signed-in user adjusts both counts by one, never below
     * zero: own followingCount and the seller's followersCount if the seller is stored. The server
     * call follows; signed-out users change only the local list.
     */
    public final void toggleFollowSeller(String sellerId) {
        List sellers = loadFavoriteSellers();
        boolean nowFollowing;
        if (sellers.contains(sellerId)) {
            sellers.remove(sellerId);
            nowFollowing = false;
        } else {
            sellers.add(sellerId);
            nowFollowing = true;
        }
        User user = getLoggedInUser();
        String uid = user != null ? user.getUserId() : null;
        String key = "fav_sellers_".concat(uid == null ? "guest" : uid);
        favoriteSellersCache.put(key, sellers);
        prefs.edit().putString(key, json.toJson(sellers)).apply();
        scheduleSave();
        if (user == null) return;
        String userId = user.getUserId();
        user.setFollowingCount(Math.max(0, user.getFollowingCount() + (nowFollowing ? 1 : -1)));
        updateLoggedInUser(user);
        int followersDelta = nowFollowing ? 1 : -1;
        List all = loadUsers();
        for (int i = 0; i < all.size(); i++) {
            User seller = (User) all.get(i);
            if (Objects.equals(seller.getUserId(), sellerId)) {
                seller.setFollowersCount(Math.max(0, seller.getFollowersCount() + followersDelta));
                saveUsers(all);
                break;
            }
        }
        scheduleSave();
        String followKey = userId + "|" + sellerId;
        EltatroRepository repo = EltatroRepository.getInstance();
        FollowCallback callback = new FollowCallback(this, nowFollowing, followKey);
        if (nowFollowing) {
            repo.api.follow(sellerId).enqueue(callback);
        } else {
            repo.api.unfollow(sellerId).enqueue(callback);
        }
    }

    /**
     * Orders for one product in stored order; a null product id gives an empty list.
     */
    public final ArrayList getOrdersForProduct(String productId) {
        List src = loadOrders();
        ArrayList result = new ArrayList<>();
        for (Order order : (List<Order>) src) {
            if (productId != null && productId.equals(order.getProductId())) {
                result.add(order);
            }
        }
        return result;
    }

    /**
     * Caps the product list at 600 when online. Products without an id, or whose id is in the
     * feed, favourites, recently viewed, pending sync ops or an order, are always kept; the rest
     * fill the remaining slots in list order. Example: 700 products with 150 pinned leave 450
     * slots, giving 600. With 650 pinned no slot is left and all 650 stay, so pinned items can
     * take the result over 600.
     */
    public final List trimProductList(List input) {
        final int cap = 600;
        if (offline || input.size() <= cap) return input;
        HashSet pinned = new HashSet<>(getHomeFeedIds());
        pinned.addAll(loadFavorites());
        pinned.addAll(loadRecentlyViewed());
        pinned.addAll(SyncQueue.getInstance().pendingRecordIds(SyncEntity.PRODUCT));
        for (Order o : (List<Order>) loadOrders()) {
            if (o.getProductId() != null) pinned.add(o.getProductId());
        }
        getCurrentUserId();
        int reserved = 0;
        for (Product p : (List<Product>) input) {
            if (p.getId() == null || pinned.contains(p.getId())) reserved++;
        }
        int headroom = Math.max(0, cap - reserved);
        ArrayList trimmed = new ArrayList<>(Math.min(input.size(), 616));
        for (Product p : (List<Product>) input) {
            if (p.getId() == null || pinned.contains(p.getId())) {
                trimmed.add(p);
            } else if (headroom > 0) {
                trimmed.add(p);
                headroom--;
            }
        }
        return trimmed;
    }

    /**
     * Orders for one owner, sorted descending by the SimpleFunction(1) key.
     */
    public final ArrayList getOrdersForOwner(String ownerId) {
        ArrayList result = new ArrayList<>();
        for (Order order : (List<Order>) loadOrders()) {
            if (ownerId != null && ownerId.equals(order.getOwnerId())) {
                result.add(order);
            }
        }
        Collections.sort(result, Comparator.comparing(new SimpleFunction(1)).reversed());
        return result;
    }

    public final void removeListener(DataChangeListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Filters with IdPredicate(4) and sorts descending by the same key as getOrdersForOwner;
     * sorted then collected keeps that order even on a parallel stream.
     */
    public final List getOrdersForBuyer(String buyerUserId) {
        return (List) loadOrders().parallelStream()
                .filter(new IdPredicate(4, buyerUserId))
                .sorted(Comparator.comparing(new SimpleFunction(1)).reversed())
                .collect(Collectors.toList());
    }

    /**
     * Sets the status and its time locally, saves, then sends the status translated through
     * orderStatusToApi (unmapped names go as is). Returns null with no request when no order has
     * that id.
     */
    public final Order updateOrderStatus(String orderId, String newStatus) {
        List all = loadOrders();
        Order target = null;
        for (Order o : (List<Order>) all) {
            if (Objects.equals(o.getOrderId(), orderId)) {
                target = o;
                break;
            }
        }
        if (target == null) return null;
        target.setStatus(newStatus);
        target.setStatusUpdatedAt(System.currentTimeMillis());
        saveOrders(all);
        EltatroRepository repo = EltatroRepository.getInstance();
        AnimationStateHolder callback = new AnimationStateHolder(this, newStatus, orderId, target, 4);
        String statusName = (String) EltatroRepository.orderStatusToApi.getOrDefault(newStatus, newStatus);
        ApiDtos.UpdateOrderStatusRequest request = new ApiDtos.UpdateOrderStatusRequest(statusName);
        repo.api.updateOrderStatus(orderId, request).enqueue(new OrderStatusCallback(callback));
        return target;
    }

    /**
     * Looks the product up in the lazily built id index; null gives null.
     */
    public final Product getProductById(String id) {
        if (id == null) return null;
        return (Product) getProductMap().get(id);
    }

    /**
     * Replaces a product locally and on the server.
     *
     * @param explicitPreviousPrice the product's price before this edit; when null,
     *        the locally cached price is used instead.
     */
    public final void updateProduct(Product p, Double explicitPreviousPrice) {
        // The seller cache is updated first, then the main product list.
        ProductCache.getInstance().replaceProduct(p, getCurrentUserId());
        List lp = getProducts();
        Integer prevQty = null;
        for (int i = 0; i < lp.size(); i++) {
            Product cached = (Product) lp.get(i);
            if (!Objects.equals(cached.getId(), p.getId())) continue;
            prevQty = cached.getQuantity();
            if (explicitPreviousPrice == null && cached == p) {
                Log.w("DataManager",
                        "updateProduct: called with the same cached Product"
                                + " instance and no explicitPreviousPrice for id="
                                + p.getId()
                                + " - a price drop on this edit cannot be detected."
                                + " Pass the real pre-edit price explicitly (see"
                                + " updateProduct(Product, Double)'s javadoc).");
            }
            // The reference price is the explicit pre-edit price when given, else the cached
            // copy's price.
            double oldPrice = (explicitPreviousPrice != null)
                    ? explicitPreviousPrice
                    : cached.getPrice();
            double originalPrice = p.getOriginalPrice();
            // A price drop keeps the highest earlier price as the original price;
            // reaching or passing the original price clears it.
            if (p.getPrice() < oldPrice) {
                // Example: price 100 to 80 with no original sets original 100; later 80 to 70
                // keeps 100 since 80 is lower; going back to 100 or more clears it to 0.
                if (originalPrice <= 0.0 || oldPrice > originalPrice) {
                    p.setOriginalPrice(oldPrice);
                }
            } else if (originalPrice > 0.0 && p.getPrice() >= originalPrice) {
                p.setOriginalPrice(0.0);
            }
            lp.set(i, p);
            break;
        }
        // A product not yet in the list is added at the front only if it is the current user's own
        // listing with an expiry that has not passed.
        if (prevQty == null && p.getOwnerId() != null
                && p.getOwnerId().equals(getCurrentUserId())
                && p.getExpiresAt() > 0L
                && !p.isExpired(System.currentTimeMillis())) {
            lp.add(0, p);
        }
        setProducts(lp);
        scheduleSave();
        EltatroRepository repo = EltatroRepository.getInstance();
        EntityCallback callback = new EntityCallback(9, this, p, false);
        String id = p.getId();
        ApiDtos.ProductRequest request = EltatroRepository.toProductRequest(p);
        repo.api.updateProduct(id, request).enqueue(new UpdateProductCallback(callback));
        // Stock alerts compare the quantity before and after this edit, so only products that were
        // in the list can raise one.
        if (context != null && prevQty != null) {
            int old = prevQty;
            int now = p.getQuantity();
            // Alert when the product runs out, or when it first drops to the low-stock threshold.
            if (now <= 0 ? old > 0
                    : now <= p.getLowStockThreshold() && old > p.getLowStockThreshold()) {
                Context ctx = context;
                ExecutorService executor = NotificationHelper.executor;
                User user = getInstance().getLoggedInUser();
                // Only the product's owner, when signed in, gets the alert.
                if (user != null && Objects.equals(user.getUserId(), p.getOwnerId())) {
                    boolean out = p.isOutOfStock();
                    String title = ctx.getString(out
                            ? com.eltatro.R.string.notif_out_of_stock_title
                            : com.eltatro.R.string.notif_low_stock_title);
                    String text = ctx.getString(out
                                    ? com.eltatro.R.string.notif_out_of_stock_text
                                    : com.eltatro.R.string.notif_low_stock_text,
                            p.getName(), Integer.valueOf(p.getQuantity()),
                            QuantityUnits.unitLabel(ctx, p.getQuantityUnit()));
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "order_notifications");
                    builder.setSmallIcon(com.eltatro.R.drawable.ic_stat_eltatro);
                    builder.setColor(ContextCompat.getColor(ctx, com.eltatro.R.color.terracotta));
                    builder.setSubText(ctx.getString(com.eltatro.R.string.ntf_cat_shop));
                    builder.setContentTitle(title);
                    builder.setContentText(text);
                    builder.setPriority(0);
                    builder.setAutoCancel(true);
                    // The id is built from "stock_" plus the product id, so later alerts for the
                    // same product replace the earlier one.
                    NotificationHelper.showNotification(
                            ("stock_" + p.getId()).hashCode(), builder, ctx, p.getImageUrl(),
                            null, false);
                }
            }
        }
    }

    /**
     * Double-checked lazy load: the volatile field is read without a lock, and only the first load
     * parses "products" from cachePrefs under productsLock. After that load a TrimProductsTask is
     * queued on the IO thread. cachePrefs must be set by then.
     */
    public final List getProducts() {
        List cached = this.products;
        if (cached != null) return cached;
        List result;
        synchronized (this.productsLock) {
            if (this.products != null) return this.products;
            result = (List) parseJson(this.cachePrefs.getString("products", "[]"), new DataManager$28().getType());
            if (result == null) {
                result = new ArrayList<>();
            }
            this.products = result;
        }
        TrimProductsTask trimWork = new TrimProductsTask(this, result, 1);
        this.ioExecutor.execute(trimWork);
        return result;
    }

    /**
     * Replaces the product with the same id in both caches and persists; if none matches, the list
     * is saved unchanged.
     */
    public final void replaceProduct(Product p) {
        ProductCache.getInstance().replaceProduct(p, getCurrentUserId());
        List all = getProducts();
        for (int i = 0; i < all.size(); i++) {
            if (Objects.equals(((Product) all.get(i)).getId(), p.getId())) {
                all.set(i, p);
                break;
            }
        }
        setProducts(all);
        scheduleSave();
    }

    /**
     * For the signed-in seller, returns listings from ProductCache first and then other cached
     * products owned by them, each id once. For other sellers it uses the owner index, built once
     * from the product cache and dropped by setProducts. A null seller gives an empty list.
     */
    public final List getProductsForSeller(String sellerId) {
        if (sellerId == null) return Collections.emptyList();
        String me = getCurrentUserId();
        if (sellerId.equals(me)) {
            ProductCache pc = ProductCache.getInstance();
            pc.loadFor(me);
            if (pc.products != null) {
                // The signed-in seller's cached listings come first, then any others loaded here.
                LinkedHashMap byId = new LinkedHashMap<>();
                ProductCache current = ProductCache.getInstance();
                current.loadFor(me);
                List cachedProducts = current.products;
                for (Product p : (List<Product>) (List) (cachedProducts == null
                        ? Collections.emptyList() : Collections.unmodifiableList(cachedProducts))) {
                    if (p.getId() != null) byId.put(p.getId(), p);
                }
                for (Product p : (List<Product>) getProducts()) {
                    if (sellerId.equals(p.getOwnerId()) && p.getId() != null) {
                        byId.putIfAbsent(p.getId(), p);
                    }
                }
                return Collections.unmodifiableList(new ArrayList<>(byId.values()));
            }
        }
        HashMap idx = productsByOwner;
        if (idx == null) {
            idx = new HashMap<>();
            for (Product p : (List<Product>) getProducts()) {
                if (p.getOwnerId() == null) continue;
                List list = (List) idx.get(p.getOwnerId());
                if (list == null) {
                    list = new ArrayList<>();
                    idx.put(p.getOwnerId(), list);
                }
                list.add(p);
            }
            // The index is cached across calls, so callers get read-only lists.
            for (Map.Entry e : (Set<Map.Entry>) idx.entrySet()) {
                e.setValue(Collections.unmodifiableList((List) e.getValue()));
            }
            productsByOwner = idx;
        }
        List result = (List) idx.get(sellerId);
        return result != null ? result : Collections.emptyList();
    }

    public final void updateReview(Review review) {
        // Replaces the stored review with the same id, saves (which drops the indexes), then sends
        // the update.
        List reviews = loadReviews();
        for (int i = 0; i < reviews.size(); i++) {
            if (!Objects.equals(((Review) reviews.get(i)).getId(), review.getId())) continue;
            reviews.set(i, review);
            break;
        }
        saveReviews(reviews);
        EltatroRepository.getInstance().updateReview(review, new DataCallback(this, 8, review));
    }

    /**
     * Counts and averages the product's ratings: ratings 4, 5 and 3 give count 3 and average 4.0;
     * none gives 0 and 0.0.
     */
    public final RatingSummary getProductRating(String productId) {
        buildReviewIndexes();
        List matched = (List) this.reviewsByProduct.getOrDefault(productId, Collections.emptyList());
        if (matched.isEmpty()) return new RatingSummary(0, 0.0F);
        float total = 0.0F;
        for (Review rv : (List<Review>) matched) total += rv.getRating();
        return new RatingSummary(matched.size(), total / matched.size());
    }

    /**
     * Read from prefs under "recently_viewed_" plus the user id, or "guest"; not cached.
     */
    public final List loadRecentlyViewed() {
        User user = getLoggedInUser();
        String key = "recently_viewed_" + (user != null ? user.getUserId() : "guest");
        List loaded = (List) parseJson(prefs.getString(key, "[]"), new DataManager$56().getType());
        return loaded != null ? loaded : new ArrayList<>();
    }

    /**
     * Loads cached products, then restores the saved incremental-sync cursors if they belong to
     * the current user and were saved under 24 hours ago. The repository's list cache is seeded
     * from the product cache only when the repository has no cursor and an empty list cache, so
     * its own state is never overwritten. initialized is set last, which lets refreshData run.
     */
    public final void init() {
        getProducts();
        mainHandler.post(new DataManagerAction(this, 0));
        if (prefs != null && isLoggedIn()) {
            String cursor = prefs.getString("product_cursor_since", null);
            String cursorUser = prefs.getString("product_cursor_user", null);
            long syncedAt = prefs.getLong("product_full_sync_at", 0L);
            String currentUser = getCurrentUserId();
            boolean fresh = (System.currentTimeMillis() - syncedAt) < 24 * 60 * 60 * 1000;
            if (cursor != null && currentUser != null && currentUser.equals(cursorUser) && fresh) {
                // Resume the incremental product sync from the saved cursor.
                EltatroRepository repo = EltatroRepository.getInstance();
                String cursorAfter = prefs.getString("product_cursor_after", null);
                Collection cachedProducts = getProducts();
                if (cachedProducts != null && !cachedProducts.isEmpty()) {
                    synchronized (repo.cacheLock) {
                        if (repo.cachedCursor == null && repo.listCache.isEmpty()) {
                            for (Product product : (Collection<Product>) cachedProducts) {
                                if (product != null && product.getId() != null) {
                                    repo.listCache.put(product.getId(), product);
                                }
                            }
                            repo.cachedCursor = cursor;
                            repo.cachedNextCursor = cursorAfter;
                        }
                    }
                }
            }
        }
        this.initialized = true;
        mainHandler.post(new DataManagerAction(this, 1));
    }

    /**
     * Same averaging as getProductRating, over the seller reviews index.
     */
    public final RatingSummary getSellerRating(String sellerId) {
        ArrayList matched = getSellerReviews(sellerId);
        if (matched.isEmpty()) return new RatingSummary(0, 0.0F);
        float total = 0.0F;
        for (Review rv : (ArrayList<Review>) matched) total += rv.getRating();
        return new RatingSummary(matched.size(), total / matched.size());
    }

    public final ArrayList getSellerReviews(String sellerId) {
        buildReviewIndexes();
        // Copy so that sorting doesn't reorder the cached index.
        ArrayList matched =
                new ArrayList<>((Collection) reviewsBySeller.getOrDefault(sellerId, Collections.emptyList()));
        Collections.sort(matched, new SortOrder(25));
        return matched;
    }

    /**
     * Counts unread entries in the current user's notifications; signed out gives 0.
     */
    public final int getUnreadNotificationCount() {
        int count = 0;
        for (Notification n : (List<Notification>) loadNotifications()) {
            if (!n.isRead()) count++;
        }
        return count;
    }

    /**
     * User by id through an index built lazily from the stored users; users without an id are left
     * out.
     */
    public final User getUserById(String userId) {
        if (userId == null) return null;
        HashMap idx = usersById;
        if (idx == null) {
            idx = new HashMap<>();
            for (User u : (List<User>) loadUsers()) {
                if (u.getUserId() != null) {
                    idx.put(u.getUserId(), u);
                }
            }
            usersById = idx;
        }
        return (User) idx.get(userId);
    }

    /**
     * User by mobile through a lazy index; with two users sharing a mobile, the later one in the
     * list wins.
     */
    public final User getUserByMobile(String mobile) {
        if (mobile == null) return null;
        HashMap idx = this.usersByMobile;
        if (idx == null) {
            idx = new HashMap<>();
            for (User u : (List<User>) loadUsers()) {
                if (u.getMobile() != null) {
                    idx.put(u.getMobile(), u);
                }
            }
            this.usersByMobile = idx;
        }
        return (User) idx.get(mobile);
    }

    public final void addProduct(Product p) {
        // The local id doubles as the request's dedup token.
        if (p.getClientRequestId() == null) p.setClientRequestId(p.getId());
        // The product is appended to the main list but, for the user's own listing, placed first
        // in the seller cache after any earlier copy with the same id is removed.
        List lp = getProducts();
        lp.add(p);
        setProducts(lp);
        ProductCache pc = ProductCache.getInstance();
        String current = getCurrentUserId();
        pc.loadFor(current);
        if (current != null && current.equals(p.getOwnerId()) && pc.products != null) {
            pc.removeProduct(p.getId());
            pc.products.add(0, p);
            pc.save();
            pc.notifyListeners();
        }
        EltatroRepository repo = EltatroRepository.getInstance();
        LoginCallback callback = new LoginCallback(this, p, lp, 21);
        ApiDtos.ProductRequest request = EltatroRepository.toProductRequest(p);
        request.clientRequestId = p.getClientRequestId();
        repo.api.createProduct(request).enqueue(new CreateProductCallback(p, callback));
    }

    /**
     * Parses "users" once and then returns the same cached list.
     */
    public final List loadUsers() {
        if (this.users != null) return this.users;
        List parsed = (List) parseJson(prefs.getString("users", "[]"), new DataManager$81().getType());
        List result = parsed != null ? parsed : new ArrayList<>();
        this.users = result;
        return result;
    }

    /**
     * Appends the report to a local "reports" list in prefs, then submits it to the server.
     */
    public final void submitReport(Report report) {
        List reports = (List) parseJson(prefs.getString("reports", "[]"), new DataManager$48().getType());
        if (reports == null) reports = new ArrayList<>();
        reports.add(report);
        prefs.edit().putString("reports", json.toJson(reports)).apply();
        EltatroRepository.getInstance().submitReport(report, new ChatCallback(9, this, report, false));
    }

    public final boolean isFavorite(String productId) {
        return loadFavorites().contains(productId);
    }

    /**
     * Stores the new credit count, never below zero, only when it differs; scheduleSave is still
     * called either way.
     */
    public final void setPostCredits(int credits) {
        User user = getLoggedInUser();
        if (user == null) return;
        if (user.getPostCredits() != credits) {
            user.setPostCredits(Math.max(0, credits));
            updateLoggedInUser(user);
        }
        scheduleSave();
    }

    public final boolean isFollowingSeller(String sellerId) {
        return loadFavoriteSellers().contains(sellerId);
    }

    /**
     * Merges server products into the cache, skipping any with pending local changes. Returns
     * false, with no write, when nothing arrives or every incoming product equals the cached copy.
     * Otherwise incoming products come first in their given order, followed by cached ones not
     * replaced, and the result is trimmed before setProducts.
     */
    public final boolean mergeProducts(ArrayList list) {
        if (list.isEmpty()) return false;
        HashSet pendingIds = SyncQueue.getInstance().pendingRecordIds(SyncEntity.PRODUCT);
        LinkedHashMap incoming = new LinkedHashMap<>();
        for (Product product : (ArrayList<Product>) list) {
            if (product != null && product.getId() != null && !pendingIds.contains(product.getId())) {
                incoming.put(product.getId(), product);
            }
        }
        if (incoming.isEmpty()) return false;
        List current = getProducts();
        Map currentIndex = getProductMap();
        boolean changed = false;
        for (Product updated : (Collection<Product>) incoming.values()) {
            if (!updated.equals(currentIndex.get(updated.getId()))) {
                changed = true;
                break;
            }
        }
        if (!changed) return false;
        ArrayList merged = new ArrayList(current.size() + incoming.size());
        merged.addAll(incoming.values());
        for (Product value : (List<Product>) current) {
            if (value.getId() == null || !incoming.containsKey(value.getId())) {
                merged.add(value);
            }
        }
        setProducts(trimProductList(merged));
        return true;
    }

    /**
     * Guest browsing needs prefs, no signed-in user and the "guest_browsing" flag.
     */
    public final boolean isGuestBrowsing() {
        return this.prefs != null && !isLoggedIn() && this.prefs.getBoolean("guest_browsing", false);
    }

    /**
     * Grants the one-time free post locally, adding 10 credits and marking it claimed, then tells
     * the server. The consumer gets TRUE straight away, not after the reply, and FALSE when signed
     * out or already claimed.
     */
    public final void claimFreePost(Consumer consumer) {
        User currentUser = getLoggedInUser();
        if (currentUser == null || currentUser.isFreePostClaimed()) {
            consumer.accept(Boolean.FALSE);
            return;
        }
        currentUser.setFreePostClaimed(true);
        currentUser.setPostCredits(Math.max(0, currentUser.getPostCredits() + 10));
        updateLoggedInUser(currentUser);
        scheduleSave();
        EltatroRepository repo = EltatroRepository.getInstance();
        currentUser.getUserId();
        currentUser.getPostCredits();
        CreditsCallback callback = new CreditsCallback(this, 3);
        repo.api.claimFreePost().enqueue(new ClaimFreePostCallback(callback));
        consumer.accept(Boolean.TRUE);
    }

    /**
     * loadLikes is called so the like set for this user is in the cache before it is read.
     */
    public final boolean isLiked(String productId) {
        User user = getLoggedInUser();
        if (user == null || productId == null) return false;
        loadLikes(user.getUserId());
        Set likeSet = (Set) likeSetsCache.get("likes_" + user.getUserId());
        return likeSet != null && likeSet.contains(productId);
    }

    /**
     * Removes all local messages of the conversation with IdPredicate(2), then asks the server to
     * clear the conversation with the other user.
     */
    public final void deleteConversation(String conversationId, String otherUserId) {
        ArrayList updatedMessages = new ArrayList<>(loadChatMessages());
        updatedMessages.removeIf(new IdPredicate(2, conversationId));
        saveChatMessages(updatedMessages);
        scheduleSave();
        EltatroRepository repo = EltatroRepository.getInstance();
        ClearConversationCallback callback = new ClearConversationCallback(3, otherUserId, false);
        repo.api.clearConversation(otherUserId).enqueue(callback);
    }

    /**
     * Signed-in status is only whether "logged_in_user" exists in prefs; its contents are not
     * checked.
     */
    public final boolean isLoggedIn() {
        return prefs.contains("logged_in_user");
    }

    /** Removes the stored product sync cursors. */
    public final void clearSyncCursors() {
        if (prefs == null) return;
        prefs.edit().remove("product_cursor_since").remove("product_cursor_after")
                .remove("product_cursor_user").remove("product_full_sync_at").apply();
    }

    /**
     * Complete means name, mobile and address are all non-empty, and the user has sold something
     * or has at least 3 listings.
     */
    public final boolean isProfileComplete(User u) {
        if (u == null) return false;
        if (TextUtils.isEmpty(u.getName()) || TextUtils.isEmpty(u.getMobile())
                || TextUtils.isEmpty(u.getAddress())) return false;
        int sold = 0;
        List mine = getProductsForSeller(u.getUserId());
        for (Product p : (List<Product>) mine) sold += p.getSoldCount();
        return sold > 0 || mine.size() >= 3;
    }

    /**
     * Parsed from "contact_id_aliases" on each call; unreadable or missing data gives an empty
     * map.
     */
    public final Map loadContactAliases() {
        Map aliases = (Map) parseJson(prefs.getString("contact_id_aliases", "{}"), new DataManager$72().getType());
        return aliases == null ? new HashMap<>() : aliases;
    }

    /**
     * Signs out: revokes the refresh token on the server, drops the push token, clears session
     * keys, sync cursors and caches, stops background work and resets the seller cache. The push
     * token is read from its own prefs file before that entry is removed, so it can go with the
     * logout request.
     */
    public final void logout() {
        EltatroRepository repo = EltatroRepository.getInstance();
        Context ctx = this.context;
        String fcmToken = ctx != null
                ? ctx.getApplicationContext()
                        .getSharedPreferences("push_tokens", Context.MODE_PRIVATE)
                        .getString("fcm_token", null)
                : null;
        // Read the refresh token before clearCaches() so the server can revoke it.
        String refresh = repo.refreshToken;
        repo.clearCaches();
        if (refresh != null) {
            ApiDtos.LogoutRequest request = new ApiDtos.LogoutRequest(refresh);
            request.pushToken = fcmToken;
            repo.api.logout(request).enqueue(new IgnoredCallback(21));
        }
        Context appContext = this.context;
        if (appContext != null) {
            appContext.getApplicationContext()
                    .getSharedPreferences("push_tokens", Context.MODE_PRIVATE).edit()
                    .remove("fcm_token").apply();
            if (CoroutineUtils.isFirebaseConfigured(appContext)) {
                // Deletes this device's FCM token.
                try {
                    FirebaseMessaging messaging;
                    synchronized (FirebaseMessaging.class) {
                        messaging = FirebaseMessaging.getInstance();
                    }
                    // Any failure while deleting the FCM token is ignored so sign-out still
                    // completes.
                    messaging.deleteToken();
                } catch (Throwable ignored) {
                }
            }
            CoroutineUtils.setUserContext(this.context, null);
        }
        // Local session keys are removed without waiting for the server logout reply.
        this.prefs.edit().remove("logged_in_user").remove("access_token").remove("refresh_token").apply();
        this.notifications = null;
        clearSyncCursors();
        this.sessionSynced = false;
        EltatroRepository.getInstance().accessToken = null;
        EltatroRepository.getInstance().refreshToken = null;
        EltatroRepository.getInstance().sessionUserId = null;
        Context workContext = this.context;
        if (workContext != null) {
            // All queued WorkManager work for this context is cancelled, then the notification
            // sync unique work by name.
            WorkManager.getInstance(workContext).cancelAllWork();
            WorkManager wm = WorkManager.getInstance(this.context.getApplicationContext());
            wm.cancelUniqueWork("eltatro-notification-sync");
        }
        this.prefs.edit().remove("bg_chat_notified_ids").apply();
        ProductCache pc = ProductCache.getInstance();
        pc.products = null;
        pc.userKey = null;
        pc.notifyListeners();
        this.supportUnread = null;
    }

    /**
     * Marks as read every unread message in the conversation addressed to receiverId, saves once,
     * and sends one server call per message marked. When none were unread, nothing is saved or
     * sent.
     */
    public final void markConversationRead(String conversationId, String receiverId) {
        List msgs = loadChatMessages();
        ArrayList unread = new ArrayList();
        for (Message message : (List<Message>) msgs) {
            if (conversationId.equals(message.getConversationId())
                    && receiverId.equals(message.getReceiverId())
                    && !message.isRead()) {
                message.setRead(true);
                unread.add(message);
            }
        }
        if (unread.isEmpty()) return;
        saveChatMessages(msgs);
        scheduleSave();
        for (Message message : (ArrayList<Message>) unread) {
            EltatroRepository.getInstance().markConversationRead(message, new EntityCallback(10, this, message, false));
        }
    }

    public final String getCurrentUserId() {
        User user = getLoggedInUser();
        return user != null ? user.getUserId() : null;
    }

    /**
     * Coalesces bursts of changes: the first call posts notifyTask 150 ms later, and while
     * saveScheduled stays set further calls post nothing.
     */
    public final void scheduleSave() {
        if (saveScheduled.compareAndSet(false, true)) {
            mainHandler.postDelayed(notifyTask, 150L);
        }
    }

    /**
     * Replaces a sent message's text locally in place and marks it edited, then sends the edit; an
     * edit the server could not take now is queued.
     */
    public final void editMessage(Message msg, String newText) {
        msg.setText(newText);
        msg.setEdited(true);
        // Saves the cached list, so the change is stored only when msg is an element of that list.
        saveChatMessages(loadChatMessages());
        scheduleSave();
        EltatroRepository repo = EltatroRepository.getInstance();
        ApiDtos.EditChatMessageRequest request = new ApiDtos.EditChatMessageRequest(newText);
        repo.api.editMessage(msg.getId(), request).enqueue(new EntityCallback(12, this, msg, false));
    }

    /**
     * Turns the message into a placeholder: text and attachment fields are cleared and it is
     * flagged deleted, but it stays in the list; the deletion is then sent to the server.
     */
    public final void deleteMessage(Message msg) {
        msg.setText(null);
        msg.setDeleted(true);
        msg.setAttachmentType(null);
        msg.setAttachmentUrl(null);
        msg.setAttachmentName(null);
        msg.setAttachmentSize(0L);
        msg.setAttachmentGroup(null);
        saveChatMessages(loadChatMessages());
        scheduleSave();
        EltatroRepository repo = EltatroRepository.getInstance();
        String id = msg.getId();
        MultiRoleWrapper callback = new MultiRoleWrapper(28, msg);
        repo.api.deleteMessage(id).enqueue(callback);
    }

    /**
     * Logs each parse failure; the first one with a context also posts a task to the main thread,
     * later ones are only logged.
     */
    public final void reportCorruptData(Exception e) {
        Log.e("DataManager",
                "Corrupted local data, ignoring and falling back to empty: " + e.getMessage());
        if (!this.corruptionReported && this.context != null) {
            this.corruptionReported = true;
            this.mainHandler.post(new DataManagerAction(this, 4));
        }
    }

    /**
     * Removes the contact locally under either its local or server id, then deletes it on the
     * server. If its create is still in flight the delete is deferred. If only queued ops exist, a
     * queued DELETE is added; when that leaves nothing pending for the id, no server call is made.
     */
    public final void deleteContact(String contactId) {
        if (contactId == null) return;
        String serverId = resolveContactAlias(contactId);
        List contacts = loadBroadcastContacts();
        contacts.removeIf(new ContactIdPredicate(contactId, serverId));
        saveBroadcastContacts(contacts);

        // A contact still being created is deleted once its create call returns.
        if (pendingContactCreates.contains(serverId)) {
            deferredContactDeletes.add(serverId);
            return;
        }
        SyncEntity entity = SyncEntity.CONTACT;
        if (SyncQueue.getInstance().pendingRecordIds(entity).contains(serverId)
                && !SyncQueue.getInstance().hasPendingDelete(entity, serverId)) {
            SyncQueue.getInstance().enqueue(entity, SyncAction.DELETE, serverId, null);
            if (!SyncQueue.getInstance().pendingRecordIds(entity).contains(serverId)) {
                return;
            }
        }
        contactsBeingDeleted.add(serverId);
        EltatroRepository repo = EltatroRepository.getInstance();
        DeleteContactCallback callback = new DeleteContactCallback(this, serverId, 2);
        repo.api.deleteContact(serverId).enqueue(callback);
    }

    /**
     * Builds the id index from the product cache on first use; products with a null id are left
     * out and, with duplicate ids, the later one wins.
     */
    public final Map getProductMap() {
        HashMap idx = productIndex;
        if (idx == null) {
            idx = new HashMap<>();
            for (Product p : (List<Product>) getProducts()) {
                if (p.getId() != null) idx.put(p.getId(), p);
            }
            productIndex = idx;
        }
        return idx;
    }

    /**
     * Removes the product from the seller cache (saved and notified only if it was there) and from
     * the main list, then deletes it on the server.
     */
    public final void deleteProduct(String productId) {
        ProductCache pc = ProductCache.getInstance();
        pc.loadFor(getCurrentUserId());
        if (pc.products != null && pc.removeProduct(productId)) {
            pc.save();
            pc.notifyListeners();
        }
        List all = getProducts();
        all.removeIf(new IdPredicate(0, productId));
        setProducts(all);
        scheduleSave();
        EltatroRepository repo = EltatroRepository.getInstance();
        DeleteProductCallback callback = new DeleteProductCallback(1, productId);
        repo.api.deleteProduct(productId).enqueue(callback);
    }

    /**
     * Sends a contact create or update; for a create the id is recorded as in flight, so
     * deleteContact defers deletes until the reply.
     */
    public final void syncContact(Contact contact, SyncAction action) {
        EltatroRepository repo = EltatroRepository.getInstance();
        String id = contact.getId();
        if (action == SyncAction.ADD) pendingContactCreates.add(id);
        SyncCallback callback = new SyncCallback(this, action, id, contact);
        if (action == SyncAction.ADD) {
            ApiDtos.ContactRequest request = new ApiDtos.ContactRequest(contact.getName(), contact.getMobile());
            repo.api.createContact(request).enqueue(new CreateContactCallback(contact, callback));
        } else {
            String contactId = contact.getId();
            ApiDtos.ContactRequest request = new ApiDtos.ContactRequest(contact.getName(), contact.getMobile());
            repo.api.updateContact(contactId, request).enqueue(new UpdateContactCallback(callback));
        }
    }
}
