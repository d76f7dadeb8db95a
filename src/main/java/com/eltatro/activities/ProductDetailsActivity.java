/*
 * Shows one product and what the viewer can do with it. onCreate takes the product from the intent
 * and swaps in DataManager's stored copy when there is one. It registers the result launchers and
 * binds one numbered listener per button. bindProduct then fills the screen, and loadFromServer
 * asks for a fresh product, its reviews, similar products and, for non-owners, a recorded view.
 * DetailsCallback writes each answer into DataManager or onto the product and rebinds the part it
 * touched. A DataManager listener triggers refreshIfChanged. Distance comes from location updates,
 * which start from bindDistance and stop in onPause and onDestroy. When a shared photo is
 * expected, the enter transition is postponed until the first photo or until bindMedia finds none.
 */
package com.eltatro.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.Review;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionClickListener;
import unnamed.AppDialog;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CallbackDispatcher;
import unnamed.CartChangeListener;
import unnamed.CategoryLabels;
import unnamed.DialogBuilder;
import unnamed.DialogHelper;
import unnamed.DismissClickListener2;
import unnamed.DismissFinishListener;
import unnamed.DispatchWrapper;
import unnamed.EltatroRepository;
import unnamed.FormClickListener;
import unnamed.FormatHolder;
import unnamed.ImageLoader;
import unnamed.ListingsAdapter;
import unnamed.LocalizedName;
import unnamed.LocationPickRequest;
import unnamed.MediaItem;
import unnamed.MessageListResult;
import unnamed.MessageSink;
import unnamed.ApiCall;
import unnamed.NameFormatter;
import unnamed.PriceFormatter;
import unnamed.ProductActionTask;
import unnamed.ProductCardAdapter;
import unnamed.ProductDetailsBinding;
import unnamed.ProductDetailsClickListener;
import unnamed.ProductDetailsViewModel;
import unnamed.ProductHost;
import unnamed.ProductLikeEvent;
import unnamed.QuantityUnits;
import unnamed.RatingSummary;
import unnamed.ReviewListAdapter;
import unnamed.ScreenSetup;
import unnamed.TransitionRequestListener;

/**
 * One product (extra "product"): its media, price, stock, place and distance, description,
 * seller, rating and reviews, similar products, and what the viewer can do with it — order, chat,
 * call, enquire on WhatsApp, save, follow the seller, review, report, share; the owner edits or
 * deletes it instead. With the extra com.eltatro.extra.SHARED_IMAGE the first photo arrives as
 * the shared element "product_hero_image".
 */
public class ProductDetailsActivity extends BaseActivity {
    /** No media page picked. */
    public static final int NO_SELECTION = -1;
    /** Report reasons, in the order of the report dialog's choices; the last one needs details. */
    public static final int[] REPORT_REASONS = {
            R.string.report_reason_fake, R.string.report_reason_prohibited, R.string.report_reason_wrong_price,
            R.string.report_reason_offensive, R.string.report_reason_spam, R.string.report_reason_other
    };
    /** Description lines shown while collapsed. */
    public static final int COLLAPSED_LINES = 5;

    /**
     * Replaced over the screen's life by the stored copy, the server's copy, or a changed stored
     * copy; every bind method reads from it.
     */
    public Product product;
    /** The viewer's latest order of this product, for its invoice; null when there is none. */
    public Order order;
    /**
     * Its savedState keeps "description_expanded" and "media_page" across recreation.
     */
    public ProductDetailsViewModel viewModel;
    public ProductDetailsBinding binding;
    /**
     * Whether the product is among DataManager's favourites; refreshIfChanged uses it to spot a
     * change in favourite state.
     */
    public boolean isFavorite;
    public boolean descriptionExpanded;
    /** The first photo takes part in a shared-element entry. */
    public boolean useHeroTransition;
    /**
     * Created on every onCreate, but its transition is started only while useHeroTransition is
     * set.
     */
    public TransitionRequestListener heroRequestListener;
    /** The pending delivery location pick of the order sheet. */
    public LocationPickRequest mapAdapterHelper;
    /** Starts the location picker; its result goes to ProductHost. */
    public ActivityResultLauncher<Intent> settingsLauncher;
    public ActivityResultLauncher<String> locationPermissionLauncher;

    /**
     * The follow-seller bell; updateNotificationIcon dims it while the seller is not followed.
     */
    public View alertIcon;
    public View buyNowButton;
    public View readMoreView;
    public View reportText;
    public TextView descriptionText;
    public TextView distanceText;
    public TextView stockText;

    public ViewPager2 mediaPager;
    public TextView mediaCounterText;
    /**
     * Rebuilt by bindMedia with at most two items: the photo first, then the video.
     */
    public final ArrayList<MediaItem> media = new ArrayList<>();
    public RecyclerView reviewsList;
    public TextView reviewsHeader;
    public View noReviewsText;
    public RecyclerView similarList;
    public View similarTitle;
    public ProductCardAdapter similarAdapter;
    public CartChangeListener dataListener;
    public LocationListener locationListener;
    /**
     * Set by bindProduct; loadFromServer reads it, so it is only correct after a bind.
     */
    public boolean isOwner;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a product there is nothing to show, and returning early keeps every view
        // unbound.
        product = (Product) getIntent().getSerializableExtra("product");
        if (product == null) {
            finish();
            return;
        }
        // The stored copy is fresher than the one the caller put in the intent.
        Product stored = product.getId() != null ? DataManager.getInstance().getProductById(product.getId()) : null;
        if (stored != null) product = stored;

        setContentView(R.layout.activity_product_details);
        ScreenSetup.apply(this);

        // Only on a first creation; a recreated screen has no shared-element entry to wait for.
        useHeroTransition = getIntent().getBooleanExtra("com.eltatro.extra.SHARED_IMAGE", false)
                && savedInstanceState == null;
        heroRequestListener = new TransitionRequestListener(this);
        if (useHeroTransition) {
            // The entry waits for the first photo, which starts it through heroRequestListener.
            supportPostponeEnterTransition();
        }

        viewModel = new ViewModelProvider(this).get(ProductDetailsViewModel.class);
        // A missing key reads as collapsed.
        descriptionExpanded = Boolean.TRUE.equals(viewModel.savedState.get("description_expanded"));

        // Both launchers are registered during onCreate, which the activity result API needs
        // before the screen starts.
        locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> new ProductHost(this, 0).onResult(granted));
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> new ProductHost(this, 2).onResult(result));

        NestedScrollView scrollView = findViewById(R.id.scrollPd);
        binding = new ProductDetailsBinding(scrollView, findViewById(R.id.layoutPdReviews));
        alertIcon = findViewById(R.id.ivPdFollow);
        buyNowButton = findViewById(R.id.btnPdBuyNow);
        readMoreView = findViewById(R.id.tvPdReadMore);
        reportText = findViewById(R.id.tvPdReport);
        descriptionText = findViewById(R.id.tvPdDescription);
        distanceText = findViewById(R.id.tvPdDistance);
        stockText = findViewById(R.id.tvPdStock);
        mediaPager = findViewById(R.id.vpPdMedia);
        mediaCounterText = findViewById(R.id.tvPdMediaCounter);
        reviewsList = findViewById(R.id.recyclerPdReviews);
        reviewsHeader = findViewById(R.id.tvPdReviewsHeader);
        noReviewsText = findViewById(R.id.tvPdNoReviews);
        similarList = findViewById(R.id.recyclerPdSimilar);
        similarTitle = findViewById(R.id.tvPdSimilarTitle);

        // Reviews scroll in a horizontal row, and similar products fill a two-column grid.
        reviewsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        similarList.setLayoutManager(new GridLayoutManager(this, 2));

        // Each control gets the same listener class with its own number, which picks the action;
        // the numbers must stay matched to that listener.
        findViewById(R.id.tvPdCategory).setOnClickListener(new ProductDetailsClickListener(this, 1));
        readMoreView.setOnClickListener(new ProductDetailsClickListener(this, 2));
        findViewById(R.id.btnPdOptions).setOnClickListener(new ProductDetailsClickListener(this, 3));
        findViewById(R.id.rowPdRating).setOnClickListener(new ProductDetailsClickListener(this, 4));
        findViewById(R.id.btnPdBack).setOnClickListener(new ProductDetailsClickListener(this, 5));
        buyNowButton.setOnClickListener(new ProductDetailsClickListener(this, 6));
        findViewById(R.id.btnPdWriteReview).setOnClickListener(new ProductDetailsClickListener(this, 7));
        findViewById(R.id.btnPdFavorite).setOnClickListener(new ProductDetailsClickListener(this, 8));
        findViewById(R.id.btnPdShare).setOnClickListener(new ProductDetailsClickListener(this, 9));
        findViewById(R.id.tvPdLocation).setOnClickListener(new ProductDetailsClickListener(this, 10));
        distanceText.setOnClickListener(new ProductDetailsClickListener(this, 11));
        findViewById(R.id.btnPdCall).setOnClickListener(new ProductDetailsClickListener(this, 12));
        findViewById(R.id.btnPdWhatsApp).setOnClickListener(new ProductDetailsClickListener(this, 13));
        reportText.setOnClickListener(new ProductDetailsClickListener(this, 14));
        findViewById(R.id.btnPdChat).setOnClickListener(new ProductDetailsClickListener(this, 15));
        findViewById(R.id.btnPdChatBottom).setOnClickListener(new ProductDetailsClickListener(this, 16));
        findViewById(R.id.btnPdInvoice).setOnClickListener(new ProductDetailsClickListener(this, 17));
        findViewById(R.id.layoutPdSeller).setOnClickListener(new ProductDetailsClickListener(this, 18));
        alertIcon.setOnClickListener(new ProductDetailsClickListener(this, 19));
        findViewById(R.id.btnPdEdit).setOnClickListener(new ProductDetailsClickListener(this, 20));
        findViewById(R.id.btnPdDelete).setOnClickListener(new ProductDetailsClickListener(this, 21));
        findViewById(R.id.btnPdInfo).setOnClickListener(new ProductDetailsClickListener(this, 22));
        findViewById(R.id.tvPdStats).setOnClickListener(v -> toggleLike());

        mediaPager.registerOnPageChangeCallback(new MediaPageCallback(this));

        // bindProduct fills media first, so the saved page can be checked against media.size().
        // For example, a saved page 1 with a photo and a video returns to the video.
        bindProduct();
        showReviews();
        int page = viewModel.savedState.get("media_page") instanceof Integer
                ? (Integer) viewModel.savedState.get("media_page") : 0;
        if (page > 0 && page < media.size()) mediaPager.setCurrentItem(page, false);

        // Registered after the first bind; onDestroy removes it.
        dataListener = new CartChangeListener(5, this);
        DataManager.getInstance().addListener(dataListener);

        // Runs last, so the server's answers replace values that are already shown.
        loadFromServer();
    }

    /** Fresh copy of the product, its reviews, its similar products, and (for viewers) a view. */
    public final void loadFromServer() {
        String id = product.getId();
        // A product without an id cannot be fetched, and nothing is sent.
        if (id == null) return;
        EltatroRepository repository = EltatroRepository.getInstance();
        repository.api.getProduct(id).enqueue(new DetailsCallback(this, 0));
        repository.api.reviewsForProduct(id, 0, 50).enqueue(new DetailsCallback(this, 1));
        repository.api.similarProducts(id, 10).enqueue(new DetailsCallback(this, 2));
        if (!isOwner) {
            // Recorded only for viewers who are not the owner; its answer carries the new view
            // count.
            repository.api.recordProductView(id).enqueue(new DetailsCallback(this, 3));
        }
    }

    /** Fills every part of the screen from {@code product}. */
    public final void bindProduct() {
        DataManager dataManager = DataManager.getInstance();
        User me = dataManager.getLoggedInUser();
        // Signed-out viewers and users without an id are never owners.
        isOwner = me != null && me.getUserId() != null && me.getUserId().equals(product.getOwnerId());
        isFavorite = product.getId() != null && dataManager.isFavorite(product.getId());

        ((TextView) findViewById(R.id.tvPdToolbarTitle)).setText(product.getName());
        ((TextView) findViewById(R.id.tvPdName)).setText(product.getName());
        ((TextView) findViewById(R.id.tvPdPrice)).setText(PriceFormatter.format(product.getPrice()));
        TextView originalPrice = findViewById(R.id.tvPdOriginalPrice);
        TextView discount = findViewById(R.id.tvPdDiscount);
        // An offer shows the struck-through original price and the discount percent; other
        // products hide both.
        if (product.isOnOffer()) {
            originalPrice.setVisibility(View.VISIBLE);
            originalPrice.setText(PriceFormatter.format(product.getOriginalPrice()));
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discount.setVisibility(View.VISIBLE);
            discount.setText(getString(R.string.po_discount, product.getDiscountPercent()));
        } else {
            originalPrice.setVisibility(View.GONE);
            discount.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tvPdCategory)).setText(CategoryLabels.displayName(this, product.getCategory()));
        new ProductHost(this, 1).showProduct(product);
        TextView location = findViewById(R.id.tvPdLocation);
        location.setText(NameFormatter.format(product.getLocation()));

        String description = product.getDescription();
        descriptionText.setText(description != null ? description : "");
        refreshDescription();
        TextView specs = findViewById(R.id.tvPdSpecs);
        StringBuilder specsText = new StringBuilder();
        // One line per pair, with the value added only when it exists and is non-empty. For
        // example, {"Color","Red"} and {"Used"} give "Color: Red" and "Used" on two lines.
        for (String[] pair : product.getSpecificationPairs()) {
            if (specsText.length() > 0) specsText.append('\n');
            specsText.append(pair[0]);
            if (pair.length > 1 && !TextUtils.isEmpty(pair[1])) specsText.append(": ").append(pair[1]);
        }
        specs.setText(specsText);
        // Products without specifications hide the block.
        specs.setVisibility(specsText.length() > 0 ? View.VISIBLE : View.GONE);

        bindMedia();
        bindSeller();
        bindRating();
        bindStats();
        bindOwnerExpiry();
        updateFavoriteIcon();
        updateNotificationIcon();
        bindDistance();

        // The viewer's latest order of this product carries the invoice.
        order = null;
        // Only the signed-in buyer's non-cancelled orders of this product count, and the one with
        // the highest timestamp wins. The invoice button shows only when one is found.
        if (me != null && product.getId() != null) {
            for (Order o : (List<Order>) dataManager.loadOrders()) {
                if (product.getId().equals(o.getProductId()) && me.getUserId().equals(o.getBuyerUserId())
                        && !o.isCancelled() && (order == null || o.getTimestamp() > order.getTimestamp())) {
                    order = o;
                }
            }
        }
        findViewById(R.id.btnPdInvoice).setVisibility(order != null ? View.VISIBLE : View.GONE);

        // The owner manages the listing; everyone else buys, contacts, reviews and reports.
        int viewer = isOwner ? View.GONE : View.VISIBLE;
        findViewById(R.id.layoutPdOwner).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutPdContact).setVisibility(viewer);
        findViewById(R.id.layoutPdBottomBar).setVisibility(viewer);
        findViewById(R.id.btnPdWriteReview).setVisibility(viewer);
        findViewById(R.id.btnPdFavorite).setVisibility(viewer);
        alertIcon.setVisibility(viewer);
        reportText.setVisibility(viewer);
    }

    public final void bindMedia() {
        media.clear();
        if (!TextUtils.isEmpty(product.getImageUrl())) media.add(new MediaItem(product.getImageUrl(), false));
        if (!TextUtils.isEmpty(product.getVideoUrl())) media.add(new MediaItem(product.getVideoUrl(), true));
        mediaPager.setAdapter(new ListingsAdapter(this, media));
        // The counter follows the page the pager is on after the new adapter is set.
        updateMediaCounter(mediaPager.getCurrentItem());
        // Without a photo to wait for, the postponed entry starts at once.
        if (useHeroTransition && (media.isEmpty() || media.get(0).isVideo)) {
            heroRequestListener.startTransition();
        }
    }

    public final void updateMediaCounter(int position) {
        // Shown only with more than one item; for example, position 0 of two items reads "1/2".
        mediaCounterText.setVisibility(media.size() > 1 ? View.VISIBLE : View.GONE);
        mediaCounterText.setText((position + 1) + "/" + media.size());
    }

    public final void bindSeller() {
        User seller = DataManager.getInstance().getUserById(product.getOwnerId());
        // The name is picked in order: the product's shop name, the held seller's shop name, the
        // formatted owner name, and finally a generic label. The fallback at the end keeps
        // substring(0, 1) from failing on an empty name.
        String name = !TextUtils.isEmpty(product.getShopName()) ? product.getShopName()
                : seller != null && !TextUtils.isEmpty(seller.getShopName()) ? seller.getShopName()
                : NameFormatter.format(product.getOwnerName());
        if (TextUtils.isEmpty(name)) name = getString(R.string.po_the_seller);
        ((TextView) findViewById(R.id.tvPdSellerName)).setText(name);
        ((TextView) findViewById(R.id.tvPdSellerInitial)).setText(name.substring(0, 1).toUpperCase(Locale.getDefault()));
        RatingSummary rating = DataManager.getInstance().getSellerRating(product.getOwnerId());
        // With reviews this reads the average to one decimal plus the plural review count; with
        // none it reads "new seller".
        String meta = rating.count > 0
                ? getString(R.string.po_rating, String.format(Locale.getDefault(), "%.1f", rating.average),
                getResources().getQuantityString(R.plurals.po_reviews, rating.count, rating.count))
                : getString(R.string.po_new_seller);
        ((TextView) findViewById(R.id.tvPdSellerMeta)).setText(meta);
    }

    /** Rating of the product, and the reviews list under it. */
    public final void bindRating() {
        RatingSummary rating = DataManager.getInstance().getProductRating(product.getId());
        ((RatingBar) findViewById(R.id.ratingBarPd)).setRating(rating.average);
        ((TextView) findViewById(R.id.tvPdRating)).setText(rating.count > 0
                ? String.format(Locale.getDefault(), "%.1f (%d)", rating.average, rating.count)
                : getString(R.string.label_no_reviews));
        showReviews();
    }

    public final void bindStats() {
        TextView stats = findViewById(R.id.tvPdStats);
        stats.setText(getString(R.string.detail_stats, product.getViews(), product.getLikes(), product.getSoldCount()));
        // The heart before the stats text is filled while the signed-in user likes the product.
        stats.setCompoundDrawablesRelativeWithIntrinsicBounds(DataManager.getInstance().isLiked(product.getId())
                ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline, 0, 0, 0);
    }

    /** The likes count likes or unlikes the product: kept on the device, queued and sent. */
    public final void toggleLike() {
        DataManager dm = DataManager.getInstance();
        User me = dm.getLoggedInUser();
        // A guest is asked to sign in; without a signed-in user nothing changes.
        if (!AppUtils.ensureSignedIn(this, R.string.guest_why_save) || me == null) return;
        boolean like = !dm.isLiked(product.getId());
        // The like event is recorded before the local likes list and the count are updated.
        new ProductLikeEvent(dm, product, me, like, product.getId(), true, "details", 1).logLikeEvent();
        List<String> likes = new ArrayList<>(dm.loadLikes(me.getUserId()));
        // The list is copied before it changes, and an unlike removes one occurrence of the id.
        if (like) likes.add(product.getId()); else likes.remove(product.getId());
        dm.saveLikes(me.getUserId(), likes);
        // The count never goes below zero; for example, an unlike at 0 likes stays at 0.
        product.setLikes(Math.max(0, product.getLikes() + (like ? 1 : -1)));
        bindStats();
        // Sends any queued operations, which can include this like.
        dm.replayPendingOps();
    }

    /** The owner sees until when the listing stays live. */
    public final void bindOwnerExpiry() {
        TextView expiry = findViewById(R.id.tvPdExpiry);
        long expiresAt = product.getExpiresAt();
        // Hidden for viewers and for listings without an expiry time (zero or less).
        if (!isOwner || expiresAt <= 0) {
            expiry.setVisibility(View.GONE);
            return;
        }
        String date = new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(new Date(expiresAt));
        // An expired listing shows the renew hint instead of its date, for example "3 Mar 2030".
        expiry.setText(product.isExpired(System.currentTimeMillis())
                ? getString(R.string.form_expiry_hint_renew) : getString(R.string.detail_expires_on, date));
        expiry.setVisibility(View.VISIBLE);
    }

    public final void bindDistance() {
        // Coordinates of exactly 0,0 are read as "no place known", and no location is asked for.
        if (product.getLatitude() == 0 && product.getLongitude() == 0) {
            distanceText.setText(R.string.detail_distance_unknown);
            return;
        }
        if (AppUtils.hasPermission(this)) {
            startLocationUpdates();
        } else {
            // The permission answer goes to ProductHost(this, 0).
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    public final void showDistanceFrom(double[] here) {
        Integer meters = PriceFormatter.distanceMeters(here, product.getLatitude(), product.getLongitude());
        if (meters == null) {
            distanceText.setText(R.string.detail_distance_unknown);
        } else if (meters < 1000) {
            distanceText.setText(getString(R.string.detail_distance_m, meters));
        } else {
            distanceText.setText(getString(R.string.detail_distance_km, String.format(Locale.getDefault(), "%.1f", meters / 1000.0)));
        }
    }

    /** Distance from the last known fix at once, then from a fresh fix when one arrives. */
    public final void startLocationUpdates() {
        // The last known fix gives a distance at once, and the listener improves it when a fresh
        // fix arrives.
        showDistanceFrom(AppUtils.getLastLocation(this));
        // The same listener is reused, so stopLocationUpdates removes the instance that was
        // registered.
        if (locationListener == null) {
            locationListener = new DistanceListener(this);
        }
        AppUtils.requestLocation(this, locationListener);
    }

    public final void stopLocationUpdates() {
        if (locationListener == null) return;
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) manager.removeUpdates(locationListener);
    }

    /** Collapsed descriptions show five lines; "read more" shows while expanded or cut off. */
    public final void refreshDescription() {
        // Collapsed text is cut at COLLAPSED_LINES, and expanded text has no limit.
        descriptionText.setMaxLines(descriptionExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        ((TextView) readMoreView).setText(descriptionExpanded ? R.string.detail_show_less : R.string.detail_read_more);
        // Posted so the task runs after the view has taken the new line limit.
        descriptionText.post(new ProductActionTask(this, 0));
    }

    public final void updateFavoriteIcon() {
        ((ImageView) findViewById(R.id.btnPdFavorite)).setImageResource(
                isFavorite ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
    }

    /** The bell is lit while the viewer follows the seller. */
    public final void updateNotificationIcon() {
        boolean following = DataManager.getInstance().isFollowingSeller(product.getOwnerId());
        ImageView bell = (ImageView) alertIcon;
        // Full opacity while following, 0.45 while not.
        bell.setAlpha(following ? 1f : 0.45f);
        bell.setContentDescription(getString(following ? R.string.sp_following_button : R.string.sp_follow));
    }

    /** Opens the media viewer on the photos, at the given photo. */
    public final void showImage(int index) {
        // The viewer gets photos only, so the index it receives counts photos, not media pages.
        ArrayList<String> urls = new ArrayList<>();
        for (MediaItem item : media) {
            if (!item.isVideo) urls.add(item.url);
        }
        TextView seller = findViewById(R.id.tvPdSellerName);
        ImageLoader.showMediaViewer(this, urls, index,
                new LocalizedName(product.getName(), seller.getText().toString(), null));
    }

    /** A tapped media page: a video plays in the device's player, a photo opens the viewer. */
    public final void selectImage(int position) {
        // Out-of-range or NO_SELECTION positions are ignored.
        if (position == NO_SELECTION || position < 0 || position >= media.size()) return;
        MediaItem item = media.get(position);
        if (item.isVideo) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(item.url), "video/*"));
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast(this, R.string.msg_video_read_failed, 0);
            }
            return;
        }
        // Counts the photos before the tapped page; for example, in [photo, video], position 0
        // gives photo 0.
        int photoIndex = 0;
        for (int i = 0; i < position; i++) {
            if (!media.get(i).isVideo) photoIndex++;
        }
        showImage(photoIndex);
    }

    /** The product's place on a map app; a pin when it has coordinates, else its place name. */
    public final void openMap() {
        String label = Uri.encode(NameFormatter.format(product.getLocation()));
        // With coordinates the map gets a labelled pin, for example
        // "geo:12.5,77.1?q=12.5,77.1(Town)". Without them it searches for the place name from
        // "geo:0,0".
        Uri uri = product.getLatitude() != 0 || product.getLongitude() != 0
                ? Uri.parse("geo:" + product.getLatitude() + "," + product.getLongitude() + "?q="
                + product.getLatitude() + "," + product.getLongitude() + "(" + label + ")")
                : Uri.parse("geo:0,0?q=" + label);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(this, R.string.detail_no_map_app, 0);
        }
    }

    /** Chat with the seller about this product. */
    public final void openChat() {
        // Guests must sign in before chatting.
        if (!AppUtils.ensureSignedIn(this, R.string.guest_why_chat)) return;
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("other_user_id", product.getOwnerId());
        intent.putExtra("other_user_name", product.getOwnerName());
        intent.putExtra("product_id", product.getId());
        intent.putExtra("product_name", product.getName());
        intent.putExtra("product_image", product.getImageUrl());
        startActivity(intent);
    }

    /** Review dialog: a new review when {@code existing} is null, else that review edited. */
    public final void showReviewDialog(Review existing) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_review, null);
        RatingBar ratingBar = view.findViewById(R.id.dialogRatingBar);
        EditText comment = view.findViewById(R.id.dialogEtComment);
        // Editing starts from the review's stored rating and comment.
        if (existing != null) {
            ratingBar.setRating(existing.getRating());
            comment.setText(existing.getComment());
        }
        AppDialog dialog = new DialogBuilder(this).setView(view).create();
        view.findViewById(R.id.btnCancelReview).setOnClickListener(new DismissClickListener2(dialog, 12));
        view.findViewById(R.id.btnSaveReview).setOnClickListener(
                new ActionClickListener(this, ratingBar, comment, existing, dialog, 1));
        dialog.show();
    }

    /**
     * Report dialog: a reason, details (needed for "other"), and whether to block the seller too.
     * After a report that blocked the seller, closing the dialog leaves the screen.
     */
    public final void showReportDialog(Product reported) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_report, null);
        // One-element arrays let the listeners and lambdas below share and change these values.
        int[] selected = {-1};
        boolean[] submitted = {false};
        boolean[] blocked = {false};
        TextInputEditText details = view.findViewById(R.id.etReportDetails);
        TextInputLayout detailsLayout = view.findViewById(R.id.tilReportDetails);
        SwitchMaterial block = view.findViewById(R.id.swReportBlock);
        MaterialButton submit = view.findViewById(R.id.btnReportSubmit);
        RadioGroup reasons = view.findViewById(R.id.rgReportReasons);
        int[] reasonIds = {R.id.rbReportReason0, R.id.rbReportReason1, R.id.rbReportReason2,
                R.id.rbReportReason3, R.id.rbReportReason4, R.id.rbReportReason5};
        reasons.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < reasonIds.length; i++) {
                // The checked button's index matches the REPORT_REASONS order.
                if (reasonIds[i] == checkedId) selected[0] = i;
            }
            detailsLayout.setError(null);
            // Submit stays disabled until a reason is picked, and changing the reason clears the
            // details error.
            submit.setEnabled(selected[0] >= 0);
        });
        AppDialog dialog = new DialogBuilder(this).setView(view).create();
        submit.setOnClickListener(new FormClickListener(selected, details, detailsLayout, this, block,
                reported, submitted, blocked, view));
        view.findViewById(R.id.btnReportCancel).setOnClickListener(new DismissClickListener2(dialog, 13));
        view.findViewById(R.id.btnReportDone).setOnClickListener(new DismissClickListener2(dialog, 14));
        // Reads submitted and blocked when the dialog closes, so it can leave the screen after a
        // report that blocked the seller.
        dialog.setOnDismissListener(new DismissFinishListener(submitted, new FormatHolder(this), blocked));
        dialog.show();
    }

    /** Reviews of this product from the local store, newest first. */
    public final void showReviews() {
        ArrayList<Review> reviews = new ArrayList<>();
        String id = product.getId();
        // All stored reviews are scanned, and only those of this product id are kept.
        for (Review review : (List<Review>) DataManager.getInstance().loadReviews()) {
            if (id != null && id.equals(review.getProductId())) reviews.add(review);
        }
        // Newest first, by timestamp.
        reviews.sort((a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
        reviewsHeader.setText(getString(R.string.seller_profile_reviews_header, reviews.size()));
        noReviewsText.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
        reviewsList.setVisibility(reviews.isEmpty() ? View.GONE : View.VISIBLE);
        User me = DataManager.getInstance().getLoggedInUser();
        reviewsList.setAdapter(new ReviewListAdapter(reviews, me != null ? me.getUserId() : null,
                new DispatchWrapper(12, this)));
    }

    /** After a review was added, edited or deleted. */
    public final void refreshReviews() {
        bindRating();
    }

    /** DataManager reported a change: rebinds when the stored product differs, and shows the stored reviews. */
    public final void refreshIfChanged() {
        if (isFinishing() || isDestroyed() || product.getId() == null) return;
        Product latest = DataManager.getInstance().getProductById(product.getId());
        boolean favorite = DataManager.getInstance().isFavorite(product.getId());
        // The stored copy is compared with equals. A different product means a full rebind;
        // otherwise only a changed favourite state is redrawn.
        if (latest != null && !latest.equals(product)) {
            product = latest;
            bindProduct();
        } else if (favorite != isFavorite) {
            isFavorite = favorite;
            updateFavoriteIcon();
        }
        // A posted review's server copy (with the server's id) replaces the shown one, so its
        // edit and delete reach the server.
        bindRating();
    }

    public final void showSimilar(List<Product> products) {
        ArrayList<Product> others = new ArrayList<>();
        for (Product p : products) {
            // This product and products without an id are left out; an empty result hides the
            // section.
            if (p.getId() != null && !p.getId().equals(product.getId())) others.add(p);
        }
        boolean show = !others.isEmpty();
        similarTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        similarList.setVisibility(show ? View.VISIBLE : View.GONE);
        // The adapter is created once and later only receives new items.
        if (similarAdapter == null) {
            similarAdapter = new ProductCardAdapter(others, this::openProduct, 0);
            similarList.setAdapter(similarAdapter);
        } else {
            similarAdapter.setItems(others);
        }
    }

    public final void openProduct(Product other) {
        // Opens another instance of this screen on top of the current one.
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("product", other);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume does not restart the updates; bindDistance starts them again when the product
        // is next bound.
        stopLocationUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataListener != null) DataManager.getInstance().removeListener(dataListener);
        stopLocationUpdates();
    }

    /** Keeps the media counter and the saved page in step with the pager. */
    public static final class MediaPageCallback extends ViewPager2.OnPageChangeCallback {
        public final ProductDetailsActivity activity;
        public final CallbackDispatcher tracker;

        public MediaPageCallback(ProductDetailsActivity activity) {
            this.activity = activity;
            this.tracker = new CallbackDispatcher(2, activity);
        }

        @Override
        public void onPageSelected(int position) {
            activity.updateMediaCounter(position);
            tracker.onPageSelected(position);
        }
    }

    /** Distance updates from a fresh location fix. */
    public static final class DistanceListener implements LocationListener {
        public final ProductDetailsActivity activity;

        public DistanceListener(ProductDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Fixes that arrive while the screen is going away are ignored.
            if (activity.isFinishing() || activity.isDestroyed()) return;
            activity.showDistanceFrom(new double[]{location.getLatitude(), location.getLongitude()});
        }

        /**
         * These callbacks do nothing; only new fixes matter.
         */
        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * Server answers for the screen: 0 the product, 1 its reviews, 2 similar products, 3 the
     * recorded view. Failures keep what is shown.
     */
    public static final class DetailsCallback implements MessageSink {
        public final ProductDetailsActivity activity;
        public final int kind;

        public DetailsCallback(ProductDetailsActivity activity, int kind) {
            this.activity = activity;
            this.kind = kind;
        }

        @Override
        public void onResponse(ApiCall call, MessageListResult response) {
            // Failed or empty answers, and answers reaching a closing screen, change nothing.
            if (!response.isSuccessful() || response.body == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            DataManager dataManager = DataManager.getInstance();
            switch (kind) {
                case 0: {
                    // The server's product replaces the stored one, then the whole screen is
                    // rebound from it.
                    Product fresh = EltatroRepository.toProduct((ApiDtos.ProductDto) response.body);
                    dataManager.replaceProduct(fresh);
                    activity.product = fresh;
                    activity.bindProduct();
                    return;
                }
                case 1: {
                    List<ApiDtos.ReviewDto> content = ((ApiDtos.PageResponse<ApiDtos.ReviewDto>) response.body).content;
                    if (content == null) return;
                    // Server reviews replace the local copies with the same id; local ones not yet
                    // sent stay.
                    List<Review> all = new ArrayList<>(dataManager.loadReviews());
                    for (ApiDtos.ReviewDto dto : content) {
                        Review review = EltatroRepository.toReview(EltatroRepository.getInstance(), dto);
                        // For example, a server review with id r1 removes every local review with
                        // id r1 before the server's copy is added.
                        all.removeIf(r -> r.getId() != null && r.getId().equals(review.getId()));
                        all.add(review);
                    }
                    dataManager.saveReviews(all);
                    activity.bindRating();
                    return;
                }
                case 2: {
                    List<ApiDtos.ProductDto> items = ((ApiDtos.ProductWindowDto) response.body).items;
                    if (items == null) return;
                    activity.showSimilar(EltatroRepository.toProducts(items));
                    return;
                }
                default: {
                    // The answer is read as a map, and only its "views" count is used.
                    Integer views = ((Map<String, Integer>) response.body).get("views");
                    if (views == null) return;
                    activity.product.setViews(views);
                    activity.bindStats();
                }
            }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {
        }
    }
}
