/*
 * Bundles many unrelated callback and adapter roles into one final class: each instance stores an
 * integer kind and a payload object, and methods cast the payload to the type their role needs, so
 * a method only works on an instance built with a matching payload. The int constructor builds the
 * payload itself from the kind, while the other constructors fix kinds 14, 21 and 26 and wrap a
 * given target. getDefault hands out a shared Handler-backed instance, and getShared hands out a
 * shared instance whose connection map is used by bindTracked and unbindSafely. Other roles
 * forward list updates, window insets, content info, protobuf field writes and Gson instance
 * creation to their payload, and they re-queue or clear sync operations after network results.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Contact;
import com.eltatro.models.Message;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/* Shared implementation of many small callbacks; "kind" selects the role and "payload" holds its target. */
public final class MultiRoleWrapper implements MenuCallback, ContentSource, InsetsCallback, IconSetter, ListUpdateCallback, RequestCallback, UserListener, ToastHost, TrackingCallback, CategoryCallback, MessageSink, ProfileCallback {
    /**
     * Lazily created kind-0 instance whose payload is a Handler on the main looper; the
     * synchronized getDefault guards it.
     */
    public static MultiRoleWrapper defaultInstance;
    /**
     * Kind-1 instance holding the ConcurrentHashMap of tracked service connections; it is volatile
     * so the double-checked locking in getShared cannot hand out a half-built object.
     */
    public static volatile MultiRoleWrapper lazyInstance;
    /**
     * Fallback for kind 2 when the descriptor-based factory cannot be loaded by reflection.
     */
    public static final BasicInfoFactory factory = new BasicInfoFactory(1);
    /**
     * Monitor for the second check in getShared.
     */
    public static final Object lock = new Object();
    /**
     * Role selector fixed at construction; the switch statements in onApplyWindowInsets, toString,
     * onResult, showToast and newInstance branch on it, and casts elsewhere assume the payload
     * matches it.
     */
    public final int kind;
    /**
     * Target of the role; its runtime type must fit the cast the called method makes, or a
     * ClassCastException follows.
     */
    public Object payload;
    /** The last WhatsApp connection status the server reported (StatusCallback keeps it). */
    public volatile String whatsAppStatus;

    /**
     * Generic constructor that stores the kind and target exactly as given, with no payload built
     * or checked.
     */
    public MultiRoleWrapper(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Strips each contact's mobile number to digits and returns the non-empty results. A 10-digit
     * number gets 91 prefixed, an 11-digit one starting with 0 loses the 0 and gets 91, and other
     * lengths pass through unchanged. For example, "(012) 345-6789" becomes "910123456789" and
     * "01234567890" becomes "911234567890".
     */
    public static ArrayList extractWhatsAppNumbers(List contacts) {
        ArrayList whatsappNumbers = new ArrayList();
        Iterator it = ((List) contacts).iterator();
        while (it.hasNext()) {
            String mobile = ((Contact) it.next()).getMobile();
            // A null mobile yields null and is skipped below; the regex removes spaces, dashes,
            // plus signs and brackets alike.
            String digits = mobile != null ? mobile.replaceAll("[^0-9]", "") : null;
            if (digits != null && !digits.isEmpty()) {
                if (digits.length() == 10) {
                    digits = "91" + digits;
                } else if (digits.length() == 11 && digits.startsWith("0")) {
                    digits = "91" + digits.substring(1);
                }
            } else {
                digits = null;
            }
            if (digits != null) {
                whatsappNumbers.add(digits);
            }
        }
        return whatsappNumbers;
    }

    private final void clearTitle(String str) {
    }

    private final void clearBody(String str) {
    }

    /**
     * Hands an uncaught exception to the crash controller's serial worker and blocks the crashing
     * thread for up to three seconds so the report job can run before the thread ends; a timeout
     * or a failing job is only logged.
     */
    public void reportUncaughtException(LocationHelper locationHelper, Thread thread, Throwable th) {
        CrashController crashController = (CrashController) this.payload;
        // Holding the controller's monitor keeps concurrent crashes from interleaving their jobs.
        synchronized (crashController) {
            Objects.toString(th);
            thread.getName();
            long time = System.currentTimeMillis();
            SerialWorker worker = (SerialWorker) crashController.workers.payload;
            CrashHandlingJob job = new CrashHandlingJob(crashController, time, th, thread, locationHelper);
            Task task;
            synchronized (worker.lock) {
                // Chaining onto the current tail under the worker lock makes this job start only
                // after every job queued before it, and the job becomes the new tail for the next
                // one.
                task = worker.tail = worker.tail.continueWith(worker.executor, job);
            }
            try {
                Tasks.await(task, 3, TimeUnit.SECONDS);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Each list-update event is forwarded to the adapter in payload as the matching fine-grained
     * notify call, so changes are announced item by item rather than as a whole-list refresh.
     */
    @Override
    public void onInserted(int position, int count) {
        ((BaseRecyclerAdapter) this.payload).notifyItemRangeInserted(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((BaseRecyclerAdapter) this.payload).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        ((BaseRecyclerAdapter) this.payload).notifyItemRangeChanged(position, count, payload);
    }

    @Override
    public void onRemoved(int position, int count) {
        ((BaseRecyclerAdapter) this.payload).notifyItemRangeRemoved(position, count);
    }

    /**
     * Sends one broadcast request through the repository API. The WakeLockManager pairs this
     * instance with the listener, and RepositoryCallback delivers the API result through it.
     * Because enqueue is asynchronous, the method returns before the send finishes.
     */
    public void sendWhatsAppBroadcast(ArrayList contactNumbers, String productName, String message, String imageUrl, String broadcastType, List productIds, BroadcastCallback listener) {
        EltatroRepository repository = EltatroRepository.getInstance();
        WakeLockManager wakeLockManager = new WakeLockManager(this, listener, false);
        repository.getClass();
        ApiDtos.BroadcastRequest broadcastRequest = new ApiDtos.BroadcastRequest(contactNumbers, productName, message, imageUrl, broadcastType, productIds);
        repository.api.whatsAppBroadcast(broadcastRequest).enqueue(new RepositoryCallback(repository, wakeLockManager));
    }

    /**
     * A successful delete response needs no follow-up; any other status queues a MESSAGE_DELETE
     * sync operation for the message in payload so the deletion is retried later.
     */
    @Override
    public void onResponse(ApiCall call, MessageListResult messageListResult) {
        if (messageListResult.rawResponse.isSuccessful()) {
            return;
        }
        SyncQueue.getInstance().enqueue(SyncEntity.MESSAGE_DELETE, SyncAction.DELETE, ((Message) this.payload).getId(), null);
    }

    /**
     * Fills the chat header once the other user's profile arrives, and does nothing if the
     * activity is already finishing or destroyed, since its views may be gone.
     */
    @Override
    public void onUserFetched(User user) {
        ChatActivity chatActivity = (ChatActivity) this.payload;
        if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
            return;
        }
        String name = user.getName();
        // The fetched name replaces the title only when no name was known yet, so an existing name
        // is never overwritten here.
        if (TextUtils.isEmpty(chatActivity.otherUserName) && !TextUtils.isEmpty(name)) {
            ((TextView) chatActivity.findViewById(R.id.tvChatOtherUserName)).setText(NameFormatter.format(name));
        }
        chatActivity.bindOtherUserHeader(false);
    }

    /**
     * Builds the WhatsApp text for one product and sends it to every contact with a usable number;
     * nothing is sent when no number survives extraction or the user has no post credits. The text
     * runs in order: title, shop line, price block, category path, spec lines, low-stock note,
     * location, description, footer and link hint.
     */
    public void sharePostToWhatsApp(Context context, Product product, List contacts, BroadcastCallback listener) {
        ArrayList whatsAppNumbers = extractWhatsAppNumbers(contacts);
        // The credit check runs only when there are numbers; on failure it has already informed
        // the listener, so returning is enough.
        if (whatsAppNumbers.isEmpty() || !checkPostCredits(context, listener)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.whatsapp_post_title_single, product.getName()));
        sb.append("\n");
        String ownerName = product.getOwnerName();
        sb.append(context.getString(R.string.whatsapp_post_shop_line, CategoryLabels.shopLabel(context, product), ownerName != null ? ownerName : ""));
        sb.append("\n\n");
        String priceString = PriceFormatter.format(product.getPrice());
        String unit = product.getQuantityUnit();
        // A null, empty or "piece" unit shows the bare price; any other unit adds its localized
        // label.
        String priceBlock = (unit == null || unit.isEmpty() || "piece".equalsIgnoreCase(unit)) ? context.getString(R.string.whatsapp_post_price, priceString) : context.getString(R.string.whatsapp_post_price_unit, priceString, QuantityUnits.unitLabel(context, product.getQuantityUnit()));
        // A positive discount percent replaces the price block with a headline, the price, the
        // original price and the saving; for example, price 80 with original 100 gives a saving of
        // 20.
        int discountPercent = new PriceFormatter(product.getPrice(), product.getOriginalPrice(), 0).discountPercent();
        if (discountPercent > 0) {
            String originalPriceString = PriceFormatter.format(product.getOriginalPrice());
            String youSaveString = PriceFormatter.format(product.getOriginalPrice() - product.getPrice());
            String headline = context.getString(R.string.whatsapp_post_offer_headline, Integer.valueOf(discountPercent));
            String mrpLine = context.getString(R.string.whatsapp_post_offer_mrp, originalPriceString);
            String saveLine = context.getString(R.string.whatsapp_post_offer_save, youSaveString);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(headline);
            sb2.append("\n");
            sb2.append(priceBlock);
            sb2.append(mrpLine);
            sb2.append("\n");
            sb2.append(saveLine);
            priceBlock = sb2.toString();
        }
        sb.append(priceBlock);
        String category = product.getCategory();
        // A null category or "All" yields no category line.
        String subCategoryLine = (category == null || "All".equalsIgnoreCase(category)) ? "" : CategoryLabels.categoryPath(context, category, product.getSubcategory());
        if (!subCategoryLine.isEmpty()) {
            sb.append("\n\ud83c\udff7\ufe0f ");
            sb.append(subCategoryLine);
        }
        ArrayList specLines = new ArrayList();
        String nodeKey = CategoryLabels.canonicalKey(product.getCategory());
        String subKey = product.getSubcategory();
        // Spec lines come first from the catalog schema for the product's category and
        // subcategory; a null node means no schema is known, which leads to the fallback below.
        CategoryNode node = CatalogManager.getCatalog().getItem(nodeKey, subKey);
        if (node != null) {
            for (AttributeSpec attribute : (List<AttributeSpec>) node.fields) {
                // At most six schema lines are taken; later attributes are ignored.
                if (specLines.size() >= 6) {
                    break;
                }
                String value = product.getAttribute(attribute.key);
                // An attribute appears only with a non-blank value, and boolean attributes only
                // when their value is "true", so false flags are left out.
                if (value != null && !value.trim().isEmpty() && (!"bool".equals(attribute.type) || "true".equals(value))) {
                    String line = attribute.label.forCurrentLocale(context) + ": " + attribute.formatValue(context, value);
                    // Lines are capped at 60 characters by keeping 59 and adding one marker
                    // character, so a 75-character line becomes 60.
                    if (line.length() > 60) {
                        line = line.substring(0, 59) + "\u2026";
                    }
                    specLines.add(line);
                }
            }
        }
        // With no schema lines, the product's own specification pairs are used instead, also
        // capped at six and at 60 characters, under a heading; a pair with an empty key shows only
        // its value.
        if (specLines.isEmpty()) {
            ArrayList fallback = new ArrayList();
            for (String[] pair : product.getSpecificationPairs()) {
                if (fallback.size() >= 6) {
                    break;
                }
                String line2 = pair[0].isEmpty() ? pair[1] : pair[0] + ": " + pair[1];
                if (line2.length() > 60) {
                    line2 = line2.substring(0, 59) + "\u2026";
                }
                fallback.add(line2);
            }
            String specBlock;
            if (fallback.isEmpty()) {
                specBlock = "";
            } else {
                StringBuilder sb3 = new StringBuilder("\ud83d\udccb *");
                sb3.append(context.getString(R.string.whatsapp_specifications_heading));
                sb3.append(":*");
                for (String line3 : (ArrayList<String>) fallback) {
                    sb3.append("\n\u2022 ");
                    sb3.append(line3);
                }
                specBlock = sb3.toString();
            }
            if (!specBlock.isEmpty()) {
                sb.append("\n");
                sb.append(specBlock);
            }
        } else {
            // Schema lines are appended as bullet lines without a heading.
            Iterator it = specLines.iterator();
            while (it.hasNext()) {
                sb.append("\n\u2022 ");
                sb.append((String) it.next());
            }
        }
        int quantity = product.getQuantity();
        int lowStockThreshold = product.getLowStockThreshold();
        // The few-left note shows only for stock from 1 up to the larger of the threshold and 3. A
        // threshold of 0 shows it for 1 to 3 units, a threshold of 10 for 1 to 10, and zero stock
        // shows nothing.
        if (quantity > 0 && quantity <= Math.max(lowStockThreshold, 3)) {
            String unit2 = product.getQuantityUnit();
            String stock = (unit2 == null || unit2.isEmpty() || "piece".equalsIgnoreCase(unit2)) ? String.valueOf(product.getQuantity()) : QuantityUnits.formatQuantity(product.getQuantity(), context, product.getQuantityUnit());
            sb.append("\n");
            sb.append(context.getString(R.string.whatsapp_post_few_left, stock));
        }
        if (!TextUtils.isEmpty(product.getLocation())) {
            sb.append("\n");
            sb.append(context.getString(R.string.whatsapp_post_location, product.getLocation()));
        }
        String desc = product.getDescription();
        String descriptionText = "";
        if (desc != null) {
            String trimmedDesc = desc.trim();
            // A description over 280 characters keeps its first 279, trimmed, plus one marker
            // character, so the result never exceeds 280.
            if (trimmedDesc.length() > 280) {
                trimmedDesc = trimmedDesc.substring(0, 279).trim() + "\u2026";
            }
            descriptionText = trimmedDesc;
        }
        if (!descriptionText.isEmpty()) {
            sb.append("\n\n\ud83d\udcdd ");
            sb.append(descriptionText);
        }
        sb.append("\n\n");
        sb.append(context.getString(R.string.whatsapp_post_footer, CategoryLabels.shopLabel(context, product)));
        sb.append("\n\n");
        sb.append(context.getString(R.string.whatsapp_post_link_hint));
        // The finished text goes out as a SINGLE broadcast naming only this product's id.
        sendWhatsAppBroadcast(whatsAppNumbers, product.getName(), CategoryLabels.finalizeText(sb.toString()), product.getImageUrl(), "SINGLE", Collections.singletonList(product.getId()), listener);
    }

    /**
     * Returns true only for a logged-in user with a positive credit count. Otherwise it posts the
     * no-credits message for the listener through the Handler in payload, so the listener is
     * reached on that handler's looper rather than the caller's thread, and returns false.
     */
    public boolean checkPostCredits(Context context, BroadcastCallback listener) {
        User loggedInUser = DataManager.getInstance().getLoggedInUser();
        if (loggedInUser != null && loggedInUser.getPostCredits() > 0) {
            return true;
        }
        String string = context.getString(R.string.msg_no_post_credits_free);
        ((Handler) this.payload).post(new BroadcastRunnable(listener, string, 0));
        return false;
    }

    /**
     * Lazy creation under the class lock; kind 0 falls into the int constructor's default branch,
     * which gives a main-looper Handler payload.
     */
    public static synchronized MultiRoleWrapper getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new MultiRoleWrapper(0);
        }
        return defaultInstance;
    }

    /**
     * Double-checked locking: the unsynchronized read serves the common case, and the second check
     * under lock stops two threads from each creating an instance.
     */
    public static MultiRoleWrapper getShared() {
        if (lazyInstance == null) {
            synchronized (lock) {
                if (lazyInstance == null) {
                    lazyInstance = new MultiRoleWrapper(1);
                }
            }
        }
        MultiRoleWrapper multiRoleWrapper = lazyInstance;
        CoroutineUtils.requireNonNull(multiRoleWrapper);
        return multiRoleWrapper;
    }

    @Override
    public boolean onMenuItemClicked(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem menuItem) {
        // The menu view's item-click listener and its menu providers are private to AppCompat,
        // which dispatches the click to them itself; nothing is consumed here.
        ActionMenuView menuView = (ActionMenuView) this.payload;
        return false;
    }

    @Override
    public void onMenuModeChange(androidx.appcompat.view.menu.MenuBuilder menu) {
        // AppCompat forwards mode changes to the menu view's own (private) callback.
    }

    /**
     * Kind 6 relays the insets to an app bar. Every other kind stores the left, top and right
     * system-window insets in the InsetsView before asking it to apply them. Both branches return
     * the insets untouched, so other views still receive them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 6:
                AppBarLayout appBarLayout = (AppBarLayout) this.payload;
                appBarLayout.getClass();
                // The app bar keeps the insets it fits in its own (private) state; here it is laid
                // out again so it picks them up.
                if (appBarLayout.getFitsSystemWindows()) {
                    appBarLayout.requestLayout();
                }
                return insets;
            default:
                int left = insets.getSystemWindowInsetLeft();
                InsetsView insetsView = (InsetsView) this.payload;
                // Only left, top and right are recorded, and all three fields are set before
                // applyInsets runs so it sees one consistent set.
                insetsView.insetLeft = left;
                ((InsetsView) this.payload).insetTop = insets.getSystemWindowInsetTop();
                ((InsetsView) this.payload).insetRight = insets.getSystemWindowInsetRight();
                insetsView.applyInsets();
                return insets;
        }
    }

    /**
     * Shifts the drawing origin of the payload's canvas by x and y.
     */
    public void moveTo(float x, float y) {
        ((LoginCallback) this.payload).getCanvas().translate(x, y);
    }

    /**
     * Shrinks the stored size by the insets on each side and moves the origin by the leading ones.
     * For example, a size of 100x50 with x 10, f 5, y 0 and f2 20 becomes 85x30, and the canvas is
     * translated by (10, 0).
     */
    public void resizeKeepingPosition(float x, float y, float f, float f2) {
        LoginCallback callback = (LoginCallback) this.payload;
        androidx.compose.ui.graphics.Canvas canvas = callback.getCanvas();
        long size = PackedSize.pack(PackedSize.width(callback.getSize()) - (f + x), PackedSize.height(callback.getSize()) - (f2 + y));
        // A negative result throws before setSize or translate run, so size and canvas stay
        // unchanged; the negated >= test also rejects NaN.
        if (!(PackedSize.width(size) >= 0.0f) || !(PackedSize.height(size) >= 0.0f)) {
            throw new IllegalArgumentException("Width and height must be greater than or equal to zero");
        }
        callback.setSize(size);
        canvas.translate(x, y);
    }

    /**
     * Glide fetcher that streams the named asset from the given AssetManager.
     */
    public com.bumptech.glide.load.data.DataFetcher openAsset(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(assetManager, str);
    }

    /**
     * Builds a Glide asset URI loader over the AssetManager in payload, using openAsset to create
     * each fetcher.
     */
    public com.bumptech.glide.load.model.ModelLoader createRequestHandler(com.bumptech.glide.load.model.MultiModelLoaderFactory registry) {
        return new com.bumptech.glide.load.model.AssetUriLoader((AssetManager) this.payload, this::openAsset);
    }

    /**
     * The ContentSource accessors read straight from the platform ContentInfo wrapped by kind-26
     * instances.
     */
    @Override
    public int getSource() {
        return ((ContentInfo) this.payload).getSource();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.payload).getClip();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.payload).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.payload;
    }

    @Override
    public String toString() {
        // Kind 26 prints the wrapped ContentInfo inside a compat-style label; every other kind
        // uses Object's default form.
        switch (this.kind) {
            case 26:
                return "ContentInfoCompat{" + ((ContentInfo) this.payload) + "}";
            default:
                return super.toString();
        }
    }

    /** Kind 17: the subcategory counts of a category screen's facets query. */
    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            case 17: {
                com.eltatro.activities.CategoryProductsActivity activity = (com.eltatro.activities.CategoryProductsActivity) this.payload;
                // Results that arrive after the screen has started finishing or been destroyed are
                // dropped.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                // The result may be a full facets DTO, whose subcategory map is taken, or the map
                // itself.
                activity.subcategoryCounts = result instanceof ApiDtos.FacetsDto
                        ? ((ApiDtos.FacetsDto) result).subcategories : (java.util.Map<String, Long>) result;
                activity.buildSubcategoryChips();
                return;
            }
            default:
                return;
        }
    }

    /** Without facet counts the category screen tallies its loaded products instead. */
    @Override
    public void onFailure(String message) {
    }

    /** Kind 29: a queued profile update reached the server, so its sync op is done. */
    @Override
    public void onSuccess() {
        trackOperation();
    }

    /** A failed queued profile update stays queued for the next replay. */
    @Override
    public void onError(String message) {
    }

    /**
     * Removes every queued sync operation carrying the op id of the SyncOperation in payload.
     */
    @Override
    public void trackOperation() {
        SyncQueue.getInstance().removeOperationsFor(((SyncOperation) this.payload).opId);
    }

    /**
     * Binds a service but refuses packages in the stopped state. Ordinary connections are recorded
     * in the payload map so unbindSafely can later unbind the very instance that was bound.
     * Returns whether the bind succeeded.
     */
    public boolean bindTracked(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        boolean bound;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // A package that cannot be found is not treated as stopped; binding proceeds and the
            // system decides.
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                if ((context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        // UntrackedConnection instances bypass the map entirely.
        if (serviceConnection instanceof UntrackedConnection) {
            if (executor == null) {
                executor = null;
            }
            // The bindService overload that takes an executor exists only from API 29; older
            // devices, or a null executor, use the three-argument form.
            if (Build.VERSION.SDK_INT < 29 || executor == null) {
                bound = context.bindService(intent, serviceConnection, i);
            } else {
                bound = context.bindService(intent, i, executor, serviceConnection);
            }
        } else {
            ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.payload;
            // putIfAbsent keys the connection by itself. If an equal but different instance is
            // already registered, the earlier one stays mapped and a warning is logged;
            // registering the same instance again passes silently.
            ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                if (Build.VERSION.SDK_INT < 29 || executor == null) {
                    bound = context.bindService(intent, serviceConnection, i);
                } else {
                    bound = context.bindService(intent, i, executor, serviceConnection);
                }
            } catch (Throwable e) {
                // On a throw or a failed bind the entry is removed, so the map holds only bindings
                // that went through; the two-argument remove leaves alone an entry that now maps
                // to a non-equal value.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw e;
            }
            if (!bound) {
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                return false;
            }
        }
        return bound;
    }

    /**
     * Unbinds a connection without throwing for already-unbound or unknown connections. A tracked
     * connection is unbound through the instance stored at bind time, and its map entry is removed
     * in finally even if unbinding throws some other exception.
     */
    public void unbindSafely(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof UntrackedConnection)) {
            ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.payload;
            if (concurrentHashMap.containsKey(serviceConnection)) {
                try {
                    try {
                        context.unbindService((ServiceConnection) concurrentHashMap.get(serviceConnection));
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                    }
                    return;
                } finally {
                    concurrentHashMap.remove(serviceConnection);
                }
            }
        }
        // Untracked or unregistered connections are unbound as given, with the same errors
        // ignored.
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused2) {
        }
    }

    /**
     * A null icon yields a null painter, so the host moves to a loading state with no image.
     */
    @Override
    public void setIcon(Drawable tabIcon) {
        ImagePainterHost painterHost = (ImagePainterHost) this.payload;
        ImagePainter painter = tabIcon != null ? painterHost.toPainter(tabIcon) : null;
        painterHost.updateState(new LoadingState(painter));
    }

    public void onChipsChecked(ChipGroup chipGroup, ArrayList arrayList) {
        ChipGroup chipGroup2 = (ChipGroup) this.payload;
        if (chipGroup2.isSingleSelection()) {
            chipGroup2.getCheckedChipId();
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable th) {
        // A network failure on the delete call queues the same retry operation as an unsuccessful
        // response.
        SyncQueue.getInstance().enqueue(SyncEntity.MESSAGE_DELETE, SyncAction.DELETE, ((Message) this.payload).getId(), null);
    }

    /**
     * Floats are written as their raw bit pattern in a fixed 32-bit field, so negative zero and
     * NaN payload bits are kept.
     */
    public void writeFloat(int i, float f) throws IOException {
        CodedOutput output = (CodedOutput) this.payload;
        output.getClass();
        output.writeFixed32(i, Float.floatToRawIntBits(f));
    }

    /**
     * Doubles go out as their raw 64-bit pattern; this method and the 64-bit writers take the
     * value first and the int second, and pass them to the output in that order.
     */
    public void writeDouble(double d, int i) throws IOException {
        CodedOutput output = (CodedOutput) this.payload;
        output.getClass();
        output.writeFixed64(Double.doubleToRawLongBits(d), i);
    }

    public void writeInt32(int i, int i2) throws IOException {
        ((CodedOutput) this.payload).writeInt32(i, i2);
    }

    /**
     * Signed 64-bit values use the unsigned writer, because the same 64-bit two's-complement
     * pattern encodes identically either way.
     */
    public void writeInt64(long j, int i) throws IOException {
        ((CodedOutput) this.payload).writeUInt64(j, i);
    }

    public void writeUInt32(int i, int i2) throws IOException {
        ((CodedOutput) this.payload).writeUInt32(i, i2);
    }

    public void writeUInt64(long j, int i) throws IOException {
        ((CodedOutput) this.payload).writeUInt64(j, i);
    }

    public void writeFixed32(int i, int i2) throws IOException {
        ((CodedOutput) this.payload).writeFixed32(i, i2);
    }

    public void writeFixed64(long j, int i) throws IOException {
        ((CodedOutput) this.payload).writeFixed64(j, i);
    }

    /**
     * sfixed32 shares the fixed32 wire form, so the bits are written unchanged; sfixed64 below
     * does the same with fixed64.
     */
    public void writeSFixed32(int i, int i2) throws IOException {
        ((CodedOutput) this.payload).writeFixed32(i, i2);
    }

    public void writeSFixed64(long j, int i) throws IOException {
        ((CodedOutput) this.payload).writeFixed64(j, i);
    }

    // ZigZag encoding maps signed values to unsigned ones
    public void writeSInt32(int i, int i2) throws IOException {
        ((CodedOutput) this.payload).writeUInt32(i, (i2 >> 31) ^ (i2 << 1));
    }

    /**
     * Applies the same mapping over 64 bits: -1 becomes 1, 1 becomes 2 and -2 becomes 3, so small
     * magnitudes of either sign stay short as varints.
     */
    public void writeSInt64(long j, int i) throws IOException {
        ((CodedOutput) this.payload).writeUInt64((j >> 63) ^ (j << 1), i);
    }

    /**
     * Enum numbers are written as int32 values.
     */
    public void writeEnum(int i, int i2) throws IOException {
        ((CodedOutput) this.payload).writeInt32(i, i2);
    }

    public void writeBool(int i, boolean z) throws IOException {
        ((CodedOutput) this.payload).writeBool(i, z);
    }

    public void writeBytes(int i, ProtoBytes bytes) throws IOException {
        ((CodedOutput) this.payload).writeBytes(i, bytes);
    }

    public void writeMessage(int i, Object obj, ProtoSchema schema) throws IOException {
        ((CodedOutput) this.payload).writeMessage(i, (ProtoMessage) obj, schema);
    }

    // Groups are framed by start (3) and end (4) tags
    public void writeGroup(int i, Object obj, ProtoSchema schema) throws IOException {
        ProtoMessage message = (ProtoMessage) obj;
        CodedOutput output = (CodedOutput) this.payload;
        output.writeTag(i, 3);
        // The schema writes the group's fields through output.writer, which the CodedOutput
        // constructor sets to the wrapping instance, so the nested fields come back through these
        // write methods between the two tags.
        schema.writeTo(message, output.writer);
        output.writeTag(i, 4);
    }

    @Override
    public void showToast(String str) {
        // Only kind 16 shows a toast, in the picker's context with duration argument 1; other
        // kinds ignore the message.
        switch (this.kind) {
            case 16:
                CategoryPicker categoryPicker = (CategoryPicker) this.payload;
                AppUtils.showToast(categoryPicker.context, str, 1);
                break;
        }
    }

    @Override
    public void onCategoryAdded(Object newName) {
        String str = (String) newName;
        CategoryPicker categoryPicker = (CategoryPicker) this.payload;
        // The new category is passed to selectAndDismiss, and then a confirmation toast with
        // duration argument 0 is shown.
        categoryPicker.selectAndDismiss(str, null);
        AppUtils.showToast(categoryPicker.context, categoryPicker.context.getString(R.string.msg_category_added, str), 0);
    }

    public Object newInstance() {
        // Creates an object according to the kind: 23 allocates without running any constructor,
        // 24 builds an EnumMap for the declared key enum, and every other kind calls the stored
        // no-arg constructor.
        switch (this.kind) {
            case 23:
                Class cls = (Class) this.payload;
                try {
                    return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            case 24:
                Type type = (Type) this.payload;
                // A raw EnumMap type gives no key class, and a non-class argument such as a type
                // variable cannot name one, so both cases throw.
                if (!(type instanceof ParameterizedType)) {
                    throw new com.google.gson.JsonIOException("Invalid EnumMap type: " + type.toString());
                }
                Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (type2 instanceof Class) {
                    return new EnumMap((Class) type2);
                }
                throw new com.google.gson.JsonIOException("Invalid EnumMap type: " + type.toString());
            default:
                Constructor constructor = (Constructor) this.payload;
                try {
                    return constructor.newInstance(null);
                } catch (IllegalAccessException e2) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e2);
                } catch (InstantiationException e3) {
                    throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor) + "' with no args", e3);
                } catch (InvocationTargetException e4) {
                    // The constructor's own exception is unwrapped so the reported cause is the
                    // one it threw.
                    throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor) + "' with no args", e4.getCause());
                }
        }
    }

    /**
     * Kind 14 wraps the given target after CoroutineUtils.requireNonNull checks it.
     */
    public MultiRoleWrapper(Object target) {
        this.kind = 14;
        CoroutineUtils.requireNonNull(target);
        this.payload = target;
    }

    /**
     * Kind 21 wraps a non-null CodedOutput and installs itself as that output's writer, so nested
     * writes such as groups route back through this instance.
     */
    public MultiRoleWrapper(CodedOutput output) {
        this.kind = 21;
        Objects.requireNonNull(output, "output");
        this.payload = output;
        output.writer = this;
    }

    /**
     * Builds the payload the kind needs: 1 gets a connection map, 2 a composite message-info
     * factory, 10 a copy-on-write list, 12 nothing, 22 an OkHttp pool, and any other kind a
     * Handler on the main looper.
     */
    public MultiRoleWrapper(int i) {
        Looper mainLooper;
        this.kind = i;
        switch (i) {
            case 1:
                this.payload = new ConcurrentHashMap();
                break;
            case 2:
                InfoFactory descriptorFactory;
                try {
                    // The descriptor factory is looked up by class name and its getInstance is
                    // invoked reflectively; any failure, such as the class being absent, falls
                    // back to the shared factory.
                    Class<?> cls = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    descriptorFactory = (InfoFactory) cls.getDeclaredMethod("getInstance", new Class[0]).invoke(cls, new Object[0]);
                } catch (Exception unused) {
                    descriptorFactory = factory;
                }
                // The basic factory comes first in the composite, ahead of the descriptor-based or
                // fallback one.
                InfoFactory[] arr = {BasicInfoFactory.INSTANCE, descriptorFactory};
                CompositeInfoFactory composite = new CompositeInfoFactory();
                composite.factories = arr;
                this.payload = composite;
                break;
            case 10:
                this.payload = new CopyOnWriteArrayList();
                break;
            case 12:
                break;
            case 22:
                TimeUnit unit = TimeUnit.MINUTES;
                AppUtils.checkNotNullParameter(unit, "timeUnit");
                // OkHttp pool that keeps up to 5 idle connections alive for 5 minutes each.
                this.payload = new okhttp3.ConnectionPool(5, 5L, unit);
                break;
            default:
                mainLooper = Looper.getMainLooper();
                this.payload = new Handler(mainLooper);
                break;
        }
    }

    /**
     * Kind 26 wraps a platform ContentInfo; the getClass call makes a null argument fail at once
     * with a NullPointerException.
     */
    public MultiRoleWrapper(ContentInfo contentInfo) {
        this.kind = 26;
        contentInfo.getClass();
        this.payload = (ContentInfo) contentInfo;
    }
}
