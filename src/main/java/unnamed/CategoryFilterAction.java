/*
 * Bundles many small deferred actions into one Runnable. The constructor stores a kind code, a
 * target and an argument, and run() switches on the kind, casting target and argument to the types
 * that case expects. Cases cover network-type detection, opening product details, filter and
 * scroll updates, listener fan-out, artwork, history and section refreshes, a blocked-user count,
 * profile upload and profile writing, a countdown, a status report, a wake-lock release and a
 * contact status row. Kinds with no case of their own fall to the default branch, and a wrong
 * target or argument type fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.eltatro.R;
import com.eltatro.activities.PostHistoryActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SectionProductsActivity;
import com.eltatro.activities.SellerDashboardActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.PendingListingStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CategoryFilterAction implements Runnable {
    /**
     * Chooses the branch of run(); it must agree with the runtime types of target and argument.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public CategoryFilterAction(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TexturePool androidTexturePool = (TexturePool) ((PoolHolder) this.target).pool;
                // getClass() makes a null pool fail here, before any system service is queried.
                androidTexturePool.getClass();
                Context context = (Context) this.argument;
                // If the service is absent, nothing inside the labelled block runs and networkType
                // stays 0.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                int networkType = 0;
                // Maps the active connection and its subtype to a network type code.
                detect: {
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo;
                        try {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException e) {
                            break detect;
                        }
                        // No active network, or one that is not connected, gives 1.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                            break detect;
                        }
                        int type = activeNetworkInfo.getType();
                        // Type 0 and types 4 and 5 are the mobile types in ConnectivityManager;
                        // they skip to the subtype switch below, while every other type is decided
                        // here.
                        if (type != 0) {
                            if (type == 1) {
                                networkType = 2;
                                break detect;
                            }
                            if (type != 4 && type != 5) {
                                if (type == 6) {
                                    networkType = 5;
                                } else if (type == 9) {
                                    networkType = 7;
                                } else {
                                    networkType = 8;
                                }
                                break detect;
                            }
                        }
                        // Mobile subtype decides the code. For example, subtype 13 gives 5,
                        // subtype 18 gives 2, and subtype 20 gives 9 on API 29 and above but 0
                        // below. Unlisted subtypes give 6.
                        switch (activeNetworkInfo.getSubtype()) {
                            case 1:
                            case 2:
                                networkType = 3;
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                networkType = 4;
                                break;
                            case 13:
                                networkType = 5;
                                break;
                            case 18:
                                networkType = 2;
                                break;
                            case 20:
                                networkType = Build.VERSION.SDK_INT >= 29 ? 9 : 0;
                                break;
                            default:
                                networkType = 6;
                                break;
                        }
                    }
                }
                // On API 31 and above, a result of 5 is not set directly. A NetworkTypeCallback on
                // the pool is registered with the pool's executor and then unregistered at once.
                // Only a RuntimeException on that path falls back to setSize(5).
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        telephonyManager.getClass();
                        NetworkTypeCallback telephonyCallback = new NetworkTypeCallback(androidTexturePool);
                        telephonyManager.registerTelephonyCallback((Executor) androidTexturePool.executor, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                    } catch (RuntimeException e) {
                        androidTexturePool.setSize(5);
                    }
                } else {
                    androidTexturePool.setSize(networkType);
                }
                return;
            }
            case 1: {
                Product product = (Product) this.target;
                Context context = (Context) this.argument;
                // A null product means it could not be found, so a toast is shown instead of
                // opening details.
                if (product != null) {
                    ExecutorService executor = NotificationHelper.executor;
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("product", product);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
                    // is started from a context that is not an Activity.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(268435456);
                    }
                    context.startActivity(intent);
                } else {
                    AppUtils.showToast(context, R.string.msg_product_no_longer_available, 0);
                }
                return;
            }
            // Switches the offers screen to filter mode 1 and remembers the tapped category's
            // name.
            case 2:
                ((OffersFragment) this.target).filterMode = 1;
                ((OffersFragment) this.target).selectedCategory = ((CategoryCount) this.argument).name;
                return;
            case 3:
                // A copy-on-write list is iterated over a snapshot, so listeners that unregister
                // during the loop do not break it.
                for (ScrollListener listener : (CopyOnWriteArrayList<ScrollListener>) ((PendingListingStore) this.target).pendingCallbacks) {
                    listener.onProductChanged((Product) this.argument);
                }
                return;
            case 4:
                ((NestedScrollView) this.target).smoothScrollTo(0, ((View) this.argument).getTop());
                return;
            case 5:
                ((EventListener) this.target).onEvent((Conversation) this.argument);
                return;
            case 6:
                // The decoded still image is shown in the player's artwork slot.
                PlayerView imageView = (PlayerView) this.target;
                imageView.setDefaultArtwork(new android.graphics.drawable.BitmapDrawable(imageView.getResources(), (Bitmap) this.argument));
                return;
            case 7: {
                PostHistoryActivity postHistoryActivity = (PostHistoryActivity) this.target;
                // The flag is cleared before the lifecycle check, so it resets even when the
                // activity is already going away.
                postHistoryActivity.hasPendingRefresh = false;
                if (!postHistoryActivity.isFinishing() && !postHistoryActivity.isDestroyed()) {
                    postHistoryActivity.openHistoryItem((ApiDtos.BroadcastHistoryDto) this.argument);
                }
                return;
            }
            case 8: {
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                profileFragment.getClass();
                int size = DataManager.getInstance().loadBlockedUsers().size();
                TextView textView;
                // With no blocked users a fixed string is shown. Otherwise the plural resource is
                // chosen and formatted with the count; for example, 3 selects the plural form for
                // 3 and prints 3.
                if (size == 0) {
                    textView = (TextView) this.argument;
                    textView.setText(profileFragment.getString(R.string.settings_blocked_none));
                    return;
                }
                textView = (TextView) this.argument;
                textView.setText(profileFragment.getResources().getQuantityString(R.plurals.settings_blocked_count, size, Integer.valueOf(size)));
                return;
            }
            case 9: {
                ProfileFragment profileFragment = (ProfileFragment) ((Fetcher) this.target).fragment;
                // The upload only starts while the fragment is still attached.
                if (profileFragment.isAdded()) {
                    profileFragment.uploadProfileImage((File) this.argument);
                }
                return;
            }
            case 10: {
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                profileInstallerInitializer.getClass();
                // On API 28 and above, createAsync gives a handler whose messages are not held
                // back by synchronization barriers; older versions use a plain main-looper
                // handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // nextInt(max(1000, 1)) is nextInt(1000), which gives 0 to 999. The write
                // therefore starts 5000 to 5999 ms later, on a new thread, off the main thread.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                Context profileContext = (Context) this.argument;
                handler.postDelayed(() -> new Thread(() -> androidx.profileinstaller.ProfileInstaller.writeProfile(profileContext)).start(), nextInt + 5000);
                return;
            }
            case 14: {
                SectionProductsActivity sectionProductsActivity = (SectionProductsActivity) this.target;
                List<String> sectionIds = (List<String>) this.argument;
                // The lookup and list refresh are skipped once the activity is finishing or
                // destroyed.
                if (!sectionProductsActivity.isFinishing() && !sectionProductsActivity.isDestroyed()) {
                    sectionProductsActivity.products = SectionProductsActivity.resolveProducts(sectionIds);
                    sectionProductsActivity.updateList();
                }
                return;
            }
            case 15: {
                // The best seller row of the dashboard opens that product, or says it is gone.
                SellerDashboardActivity sellerDashboardActivity = (SellerDashboardActivity) this.target;
                TopProductStats bestSeller = (TopProductStats) this.argument;
                // The product is looked up by id at tap time, so one removed since the stats were
                // built shows the toast.
                Product bestProduct = DataManager.getInstance().getProductById(bestSeller.productId);
                if (bestProduct != null) {
                    Intent intent = new Intent(sellerDashboardActivity, ProductDetailsActivity.class);
                    intent.putExtra("product", bestProduct);
                    sellerDashboardActivity.startActivity(intent);
                } else {
                    AppUtils.showToast(sellerDashboardActivity, R.string.msg_product_no_longer_available, 0);
                }
                return;
            }
            case 19:
                // The argument runs only when the count reaches exactly 0. With a counter of 3,
                // the third run fires it, and later runs drive it negative without firing again.
                if (((AtomicInteger) this.target).decrementAndGet() == 0) {
                    ((Runnable) this.argument).run();
                }
                return;
            case 20: {
                Dispatcher dispatcher = (Dispatcher) this.target;
                // The two null checks fail fast before the token is reported to the dispatcher's
                // sink with status 3.
                AppUtils.checkNotNullParameter(dispatcher, "this$0");
                SourceHolder sourceHolder = (SourceHolder) this.argument;
                AppUtils.checkNotNullParameter(sourceHolder, "$token");
                ((StatusSink) dispatcher.statusSink).report(sourceHolder, 3);
                return;
            }
            case 24:
                // A callback posted to the manager's handler: it runs here, on that handler.
                if (this.argument instanceof Runnable) {
                    ((Runnable) this.argument).run();
                }
                return;
            case 28: {
                WakeLockManager wakeLockManager = (WakeLockManager) this.target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                // Locking the manager keeps the flag check and the release from interleaving with
                // other code that locks the same manager. The lock is released only when the flag
                // is set and a lock exists.
                synchronized (wakeLockManager) {
                    if (atomicBoolean.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLockManager.state;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            }
            default: {
                ProfileFragment profileFragment = (ProfileFragment) ((TaggedWrapper) this.target).target;
                if (profileFragment.isAdded() && profileFragment.contactsItem != null) {
                    TextView titleView = (TextView) profileFragment.contactsItem.findViewById(R.id.tvRowTitle);
                    if (titleView != null) {
                        // "connected".equals is null-safe, so a null status shows the
                        // not-connected text.
                        titleView.setText("connected".equals((String) this.argument) ? profileFragment.getString(R.string.whatsapp_status_connected) : profileFragment.getString(R.string.whatsapp_status_not_connected));
                    }
                }
                return;
            }
        }
    }
}
