/*
 * Gathers several unrelated services in one object chosen by an integer kind and a stored Context.
 * It picks synchronous or asynchronous MediaCodec adapters, rates image MIME types for a renderer,
 * and loads drawables. It also starts background work on a one-thread executor, wires providers
 * into an AppComponent, resolves notification strings and plurals, returns the ConnectivityManager
 * and builds model loaders. The kind is fixed at construction, and only the two-argument
 * constructor and createFactory branch on it. The no-argument constructor leaves the context null:
 * createAdapter copes with that, buildComponent throws IllegalStateException, and
 * getNotificationString, get and getNotificationPlural dereference it directly.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;
import com.eltatro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppServiceFactory implements MediaCodecAdapter.Factory, ResourceDecoder, ResourceTransformer, ResourceLifecycle, Supplier2 {
    /**
     * Set once per instance. Kind 4 makes the two-argument constructor keep the application
     * context. createFactory returns one loader for 3, another for 5 and a third for every other
     * value, and the no-argument constructor uses 1.
     */
    public final int kind;
    /**
     * Null after the no-argument constructor, or when null is passed to the three-argument one.
     * createAdapter treats null as a reason to stay synchronous below API 31.
     */
    public Context context;

    public AppServiceFactory() {
        this.kind = 1;
    }

    /**
     * Both branches dereference the argument, so a null context throws NullPointerException here
     * rather than later. Example: kind 4 given an activity stores that activity's application
     * context, while kind 3 stores the activity itself.
     */
    public AppServiceFactory(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 4:
                this.context = context.getApplicationContext();
                return;
            default:
                // getClass() is called only so that a null context fails at this point; its result
                // is discarded.
                context.getClass();
                this.context = context;
                return;
        }
    }

    /**
     * Stores the context as given, with no null check and no switch to the application context;
     * the boolean only selects this overload and is never read.
     */
    public AppServiceFactory(Context context, int i, boolean z) {
        this.kind = i;
        this.context = context;
    }
    /**
     * Returns RendererCapabilities flags whose first argument is the format-support level and
     * whose other three fields are zero. Null or non-image MIME types get 0, the listed
     * still-image types get 4 (C.FORMAT_HANDLED), AVIF gets 4 only from API 34, and any other
     * image type gets 1. Example: image/avif on API 33 breaks out of the switch and, like
     * image/gif, ends at level 1.
     */
    public static int getImageFormatFlags(final Format f) {
        String str = f.sampleMimeType;
        // The null test must come first, because a switch on a null String throws
        // NullPointerException.
        if (str == null || !MimeTypes.isImage(str)) {
            return RendererCapabilities.create(0, 0, 0, 0);
        }
        switch (f.sampleMimeType) {
            case "image/avif":
                if (Build.VERSION.SDK_INT >= 34) {
                    return RendererCapabilities.create(4, 0, 0, 0);
                }
                break;
            case "image/heic":
            case "image/heif":
            case "image/jpeg":
            case "image/webp":
            case "image/bmp":
            case "image/png":
                return RendererCapabilities.create(4, 0, 0, 0);
        }
        return RendererCapabilities.create(1, 0, 0, 0);
    }

    @Override
    public Class getDrawableClass() {
        return Drawable.class;
    }

    /**
     * Only casts the argument, so anything that is not a Drawable throws ClassCastException;
     * nothing else is done with it.
     */
    @Override
    public void releaseResource(Object obj) {
        final Drawable drawable = (Drawable) obj;
    }

    /**
     * API 31 and up always get an asynchronous adapter. Below 31, the synchronous adapter is used
     * unless the context is set, the API level is at least 28 and the package manager reports the
     * named TV-screen system feature. Examples: API 30 without the feature gives synchronous, API
     * 29 with it gives asynchronous, and API 27 gives synchronous either way.
     */
    @Override
    public MediaCodecAdapter createAdapter(final MediaCodecAdapter.Configuration mediaSource) throws IOException {
        int i = Build.VERSION.SDK_INT;
        if (i < 31) {
            Context context = this.context;
            if (context == null || i < 28 || !context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
                return new SynchronousMediaCodecAdapter.Factory().createAdapter(mediaSource);
            }
        }
        // The track type only feeds the log message; it does not change which adapter is built.
        int trackType = MimeTypes.getTrackType(mediaSource.format.sampleMimeType);
        Log.i("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + Util.getTrackTypeString(trackType));
        // The callback and queueing threads are both named after the track type.
        final DefaultMediaCodecAdapterFactory asyncCodecAdapterFactory = new DefaultMediaCodecAdapterFactory(this.context).forceEnableAsynchronous();
        // The asynchronous crypto flag stays off for every adapter built here.
        asyncCodecAdapterFactory.experimentalSetAsyncCryptoFlagEnabled(false);
        return asyncCodecAdapterFactory.createAdapter(mediaSource);
    }

    @Override
    public Object loadDrawable(Resources resources, int i, Resources.Theme theme) {
        // The passed Resources is ignored and the stored context is used, so the context must be
        // set.
        return DrawableDecoderCompat.getDrawable(this.context, i, theme);
    }

    @Override
    public void initializeAsync(final NameFormatter loaderCallback) {
        final NamedThreadFactory6 namedThreadFactory6 = new NamedThreadFactory6(0, "EmojiCompatInitializer");
        // Zero core threads, at most one thread and an unbounded deque mean queued tasks run one
        // after another on a single worker. That worker ends after 15 idle seconds.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), namedThreadFactory6);
        executor.allowCoreThreadTimeOut(true);
        // The task receives this object, the callback and the executor itself, so it can reach the
        // pool that runs it.
        executor.execute(new SortRunnable(this, loaderCallback, executor, 9));
    }

    /**
     * Wires the providers in dependency order: each constructor takes providers created on earlier
     * lines, so moving a line above the line that creates its inputs would pass null. The context
     * check runs before anything is built, so no partial component is returned.
     */
    public final AppComponent buildComponent() {
        final Context context = this.context;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        final AppComponent component = new AppComponent();
        component.listProvider = ScopedProvider.of((Supplier) ArrayList::new);
        component.contextProvider = new ContextProvider(context);
        // Two ProviderRef objects wrap the same context provider with selectors 0 and 1. The first
        // feeds only the connectivity provider; the second becomes systemServiceRef.
        ProviderRef contextRef = new ProviderRef(component.contextProvider, 0);
        component.connectivityProvider = ScopedProvider.of(new ConnectivityProvider(20, component.contextProvider, contextRef, false));
        component.systemServiceRef = new ProviderRef(component.contextProvider, 1);
        // This one compositeProvider instance is handed on many times below, twice within a single
        // constructor call, so all of those consumers share it.
        component.compositeProvider = ScopedProvider.of(new CompositeProvider(component.systemServiceRef, ScopedProvider.of(new SystemServiceProvider(9, component.contextProvider))));
        final PairProvider pairProvider = new PairProvider(component.contextProvider, component.compositeProvider, new DispatchWrapper(9));
        final CompositeProvider firstComposite = new CompositeProvider(component.listProvider, component.connectivityProvider, pairProvider, component.compositeProvider, component.compositeProvider);
        // Filled field by field rather than through a constructor. It receives the same
        // compositeProvider in three fields, and a fresh ArrayList supplier that is separate from
        // listProvider.
        final LocationHelper locationHelper = new LocationHelper();
        locationHelper.contextProvider = component.contextProvider;
        locationHelper.connectivityProvider = component.connectivityProvider;
        locationHelper.compositeProvider = component.compositeProvider;
        locationHelper.pairProvider = pairProvider;
        locationHelper.listProvider = component.listProvider;
        locationHelper.secondCompositeProvider = component.compositeProvider;
        locationHelper.defaultFactory = (Supplier) ArrayList::new;
        locationHelper.stableIds = Boolean.TRUE;
        locationHelper.thirdCompositeProvider = component.compositeProvider;
        final PairProvider listPairProvider = new PairProvider(component.listProvider, component.compositeProvider, pairProvider, component.compositeProvider);
        // pairProvider, firstComposite, locationHelper and listPairProvider are not stored on the
        // component, which reaches them only through this scoped composite.
        component.scopedComposite = ScopedProvider.of(new CompositeProvider(firstComposite, locationHelper, listPairProvider));
        return component;
    }

    /**
     * Maps the key through StringUtils.bucket to one of 37 string resources (buckets 0 to 36) and
     * formats it with args through the stored context. Any other bucket throws
     * IllegalArgumentException naming the key. That name table is indexed by the raw key, starting
     * at 1. Example: key 37 with an out-of-range bucket reports REPORT_BODY, and a key outside
     * 1..37 reports the literal text null.
     */
    public String getNotificationString(final int i, final Object... args) {
        int resId;
        switch (StringUtils.bucket(i)) {
            case 0:
                resId = R.string.ntf_order_received_title;
                break;
            case 1:
                resId = R.string.ntf_order_received_title_anon;
                break;
            case 2:
                resId = R.string.ntf_order_received_hint;
                break;
            case 3:
                resId = R.string.ntf_order_placed_title;
                break;
            case 4:
                resId = R.string.ntf_order_placed_title_anon;
                break;
            case 5:
                resId = R.string.ntf_order_placed_hint;
                break;
            case 6:
                resId = R.string.ntf_order_accepted_title;
                break;
            case 7:
                resId = R.string.ntf_order_accepted_hint;
                break;
            case 8:
                resId = R.string.ntf_order_shipped_title;
                break;
            case 9:
                resId = R.string.ntf_order_shipped_hint;
                break;
            case 10:
                resId = R.string.ntf_order_delivered_title;
                break;
            case 11:
                resId = R.string.ntf_order_delivered_hint;
                break;
            case 12:
                resId = R.string.ntf_order_cancelled_by_seller_title;
                break;
            case 13:
                resId = R.string.ntf_order_cancelled_by_seller_hint;
                break;
            case 14:
                resId = R.string.ntf_order_cancelled_by_buyer_title;
                break;
            case 15:
                resId = R.string.ntf_order_cancelled_by_buyer_hint;
                break;
            case 16:
                resId = R.string.ntf_the_seller;
                break;
            case 17:
                resId = R.string.ntf_a_buyer;
                break;
            case 18:
                resId = R.string.ntf_low_stock_title;
                break;
            case 19:
                resId = R.string.ntf_low_stock_body;
                break;
            case 20:
                resId = R.string.ntf_out_of_stock_title;
                break;
            case 21:
                resId = R.string.ntf_out_of_stock_body;
                break;
            case 22:
                resId = R.string.ntf_new_product_title;
                break;
            case 23:
                resId = R.string.ntf_new_product_hint;
                break;
            case 24:
                resId = R.string.ntf_price_drop_title;
                break;
            case 25:
                resId = R.string.ntf_price_drop_body;
                break;
            case 26:
                resId = R.string.ntf_new_follower_title;
                break;
            case 27:
                resId = R.string.ntf_new_follower_title_shop;
                break;
            case 28:
                resId = R.string.ntf_new_follower_body;
                break;
            case 29:
                resId = R.string.ntf_review_title;
                break;
            case 30:
                resId = R.string.ntf_your_shop;
                break;
            case 31:
                resId = R.string.ntf_review_no_comment;
                break;
            case 32:
                resId = R.string.ntf_free_posts_body;
                break;
            case 33:
                resId = R.string.ntf_payment_title;
                break;
            case 34:
                resId = R.string.ntf_support_title;
                break;
            case 35:
                resId = R.string.ntf_report_title;
                break;
            case 36:
                resId = R.string.ntf_report_body;
                break;
            default:
                String str;
                switch (i) {
                    case 1:
                        str = "ORDER_RECEIVED_TITLE";
                        break;
                    case 2:
                        str = "ORDER_RECEIVED_TITLE_ANON";
                        break;
                    case 3:
                        str = "ORDER_RECEIVED_HINT";
                        break;
                    case 4:
                        str = "ORDER_PLACED_TITLE";
                        break;
                    case 5:
                        str = "ORDER_PLACED_TITLE_ANON";
                        break;
                    case 6:
                        str = "ORDER_PLACED_HINT";
                        break;
                    case 7:
                        str = "ORDER_ACCEPTED_TITLE";
                        break;
                    case 8:
                        str = "ORDER_ACCEPTED_HINT";
                        break;
                    case 9:
                        str = "ORDER_SHIPPED_TITLE";
                        break;
                    case 10:
                        str = "ORDER_SHIPPED_HINT";
                        break;
                    case 11:
                        str = "ORDER_DELIVERED_TITLE";
                        break;
                    case 12:
                        str = "ORDER_DELIVERED_HINT";
                        break;
                    case 13:
                        str = "ORDER_CANCELLED_BY_SELLER_TITLE";
                        break;
                    case 14:
                        str = "ORDER_CANCELLED_BY_SELLER_HINT";
                        break;
                    case 15:
                        str = "ORDER_CANCELLED_BY_BUYER_TITLE";
                        break;
                    case 16:
                        str = "ORDER_CANCELLED_BY_BUYER_HINT";
                        break;
                    case 17:
                        str = "THE_SELLER";
                        break;
                    case 18:
                        str = "A_BUYER";
                        break;
                    case 19:
                        str = "LOW_STOCK_TITLE";
                        break;
                    case 20:
                        str = "LOW_STOCK_BODY";
                        break;
                    case 21:
                        str = "OUT_OF_STOCK_TITLE";
                        break;
                    case 22:
                        str = "OUT_OF_STOCK_BODY";
                        break;
                    case 23:
                        str = "NEW_PRODUCT_TITLE";
                        break;
                    case 24:
                        str = "NEW_PRODUCT_HINT";
                        break;
                    case 25:
                        str = "PRICE_DROP_TITLE";
                        break;
                    case 26:
                        str = "PRICE_DROP_BODY";
                        break;
                    case 27:
                        str = "NEW_FOLLOWER_TITLE";
                        break;
                    case 28:
                        str = "NEW_FOLLOWER_TITLE_SHOP";
                        break;
                    case 29:
                        str = "NEW_FOLLOWER_BODY";
                        break;
                    case 30:
                        str = "REVIEW_TITLE";
                        break;
                    case 31:
                        str = "YOUR_SHOP";
                        break;
                    case 32:
                        str = "REVIEW_NO_COMMENT";
                        break;
                    case 33:
                        str = "FREE_POSTS_BODY";
                        break;
                    case 34:
                        str = "PAYMENT_TITLE";
                        break;
                    case 35:
                        str = "SUPPORT_TITLE";
                        break;
                    case 36:
                        str = "REPORT_TITLE";
                        break;
                    case 37:
                        str = "REPORT_BODY";
                        break;
                    default:
                        str = "null";
                        break;
                }
                throw new IllegalArgumentException("No string for ".concat(str));
        }
        return this.context.getString(resId, args);
    }

    /**
     * Serves as the Supplier2 value: the connectivity system service, read through the stored
     * context on every call and cast to ConnectivityManager.
     */
    @Override
    public final Object get() {
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }

    /**
     * Chooses a plural resource by StringUtils.bucket of n, lets n2 pick the plural form and uses
     * array as format arguments. Bucket 0 and buckets 2 to 15 have their own resources. Bucket 1
     * and any unlisted bucket fall to the default, so unlike getNotificationString this never
     * throws for an unknown key. Example: buckets 1 and 16 both return the payment-body plural.
     */
    public String getNotificationPlural(final int n, final int n2, final Object... array) {
        final Resources resources = this.context.getResources();
        final int bucket = StringUtils.bucket(n);
        int n3;
        if (bucket == 0) {
            n3 = R.plurals.ntf_free_posts_title;
        }
        else {
            switch (bucket) {
                default: {
                    n3 = R.plurals.ntf_payment_body;
                    break;
                }
                case 2: {
                    n3 = R.plurals.ntf_exp_week_title;
                    break;
                }
                case 3: {
                    n3 = R.plurals.ntf_exp_week_body;
                    break;
                }
                case 4: {
                    n3 = R.plurals.ntf_exp_3days_title;
                    break;
                }
                case 5: {
                    n3 = R.plurals.ntf_exp_3days_body;
                    break;
                }
                case 6: {
                    n3 = R.plurals.ntf_exp_last_day_title;
                    break;
                }
                case 7: {
                    n3 = R.plurals.ntf_exp_last_day_body;
                    break;
                }
                case 8: {
                    n3 = R.plurals.ntf_exp_expired_title;
                    break;
                }
                case 9: {
                    n3 = R.plurals.ntf_exp_expired_body;
                    break;
                }
                case 10: {
                    n3 = R.plurals.ntf_exp_delete_soon_title;
                    break;
                }
                case 11: {
                    n3 = R.plurals.ntf_exp_delete_soon_body;
                    break;
                }
                case 12: {
                    n3 = R.plurals.ntf_exp_delete_tomorrow_title;
                    break;
                }
                case 13: {
                    n3 = R.plurals.ntf_exp_delete_tomorrow_body;
                    break;
                }
                case 14: {
                    n3 = R.plurals.ntf_exp_deleted_title;
                    break;
                }
                case 15: {
                    n3 = R.plurals.ntf_exp_deleted_body;
                    break;
                }
            }
        }
        // n2 only selects the plural form and is not added to array, so a resource that prints the
        // count needs it passed in array as well.
        return resources.getQuantityString(n3, n2, array);
    }

    /**
     * Returns a loader chosen by kind. Kind 3 passes this object as the second argument, and kind
     * 5 builds a FileLoader with selector 1. Every other kind, including 4, asks the factories for
     * a loader from Integer to AssetFileDescriptor.
     */
    @Override
    public ModelLoader createFactory(final AnimationStateHolder factories) {
        switch (this.kind) {
            case 3: {
                return new StreamLoader(this.context, this);
            }
            case 5: {
                return new FileLoader(this.context, 1);
            }
            default: {
                return new StreamLoader(this.context, factories.build(Integer.class, AssetFileDescriptor.class));
            }
        }
    }
}
