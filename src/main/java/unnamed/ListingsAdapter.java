/*
 * A RecyclerView adapter that serves six unrelated kinds of list. The final mode field, fixed at
 * construction, chooses how onCreateViewHolder builds rows and how onBindViewHolder fills them.
 * The items list passed in is stored by reference and read by position. The extra field carries a
 * mode-specific companion: a HashMap for bulk stock, the host for subscribed sellers, or the
 * product details activity for media pages. Binding attaches text and click listeners that receive
 * the adapter, the item or the holder, and callers that change items in place call refresh to
 * redraw.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.eltatro.R;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;
import com.eltatro.widgets.ZoomableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class ListingsAdapter extends BaseRecyclerAdapter {
    // Selects which kind of list this adapter shows (0 bulk stock, 1 photo grid, 2 photo viewer,
    // 3 owner search, 4 product media, otherwise subscribed sellers).
    public final int mode;
    /**
     * Mode-specific companion object; in mode 4 binding casts it to ProductDetailsActivity, so it
     * must be one there.
     */
    public final Object extra;
    /**
     * Element type depends on mode: Product, image URL String, OwnerResult, MediaItem or
     * SellerInfo.
     */
    public final List items;

    /**
     * General constructor: items must hold elements of the type that mode expects. In mode 4 extra
     * must be a ProductDetailsActivity, and any mode outside 0 to 4 needs items to be an ArrayList
     * of SellerInfo.
     */
    public ListingsAdapter(List items, Object extra, int mode) {
        super();
        this.mode = mode;
        this.items = items;
        this.extra = extra;
    }

    /**
     * Bulk stock list (mode 0), with an empty HashMap as extra.
     */
    public ListingsAdapter(ArrayList items) {
        super();
        this.mode = 0;
        this.extra = new HashMap();
        this.items = items;
    }

    /**
     * Subscribed sellers (mode 5) start from an empty list of their own; rows only appear once
     * that list is filled and the adapter is notified.
     */
    public ListingsAdapter(SellerListHost host) {
        super();
        this.mode = 5;
        this.items = new ArrayList();
        this.extra = host;
    }

    /**
     * Media pager for one product (mode 4). The activity supplies the hero-transition flag and the
     * request listener that are read during binding.
     */
    public ListingsAdapter(ProductDetailsActivity activity, ArrayList items) {
        super();
        this.mode = 4;
        this.extra = activity;
        this.items = items;
    }

    /**
     * Styles the subscribe button in one of two ways. A subscribed seller gets the subscribed
     * label, a notifications icon and a muted tint with link-coloured text and icon; otherwise it
     * gets the subscribe label, an add icon, a terracotta tint and white text and icon. It also
     * sets the name, details, stats, activity, initial, avatar and badge views to full opacity
     * when subscribed and to half opacity when not. Being static, it works on any holder without
     * needing an adapter instance.
     */
    public static void applySubscribedState(SubscribedSellerHolder holder, boolean subscribed) {
        Context context = holder.itemView.getContext();
        MaterialButton button;
        if (subscribed) {
            button = holder.subscribeButton;
            button.setText(R.string.ss_btn_subscribed);
            button.setIconResource(R.drawable.ic_notifications);
            button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dialog_icon_tint_bg)));
            button.setTextColor(ContextCompat.getColor(context, R.color.link_text));
            button.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.link_text)));
        } else {
            button = holder.subscribeButton;
            button.setText(R.string.ss_btn_subscribe);
            button.setIconResource(R.drawable.ic_add);
            button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.terracotta)));
            button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            button.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.white)));
        }

        float alpha;
        if (subscribed) {
            alpha = 1.0F;
        } else {
            alpha = 0.5F;
        }

        View[] views = new View[]{holder.nameText, holder.detailsText, holder.statsText, holder.activityText,
                holder.initialText, holder.avatarImage, holder.verifiedBadge};
        int count = views.length;

        for (int index = 0; index < count; ++index) {
            views[index].setAlpha(alpha);
        }

    }

    @Override
    public final int getItemCount() {
        // Every mode returns the size of items; only the last branch casts it to ArrayList first.
        switch (mode) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            case 3:
                return items.size();
            case 4:
                return items.size();
            default:
                return ((ArrayList) items).size();
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (mode) {
            case 0:
                {
                    BulkStockHolder stockHolder = (BulkStockHolder) holder;
                    Product product = (Product) items.get(position);
                    stockHolder.nameText.setText(product.getName());
                    EditText quantityInput = stockHolder.quantityInput;
                    // A recycled row still carries the watcher of its previous product.
                    if (quantityInput.getTag() instanceof TextWatcher) {
                        quantityInput.removeTextChangedListener((TextWatcher) quantityInput.getTag());
                    }
                    // The new watcher is only added after setText, so filling in this product's
                    // quantity is not reported to it as an edit.
                    quantityInput.setText(String.valueOf(product.getQuantity()));
                    String unit = QuantityUnits.displayName(stockHolder.itemView.getContext(), product.getQuantityUnit());
                    stockHolder.unitText.setText(unit);
                    // The watcher is bound to this product and stored in the tag, so the next bind
                    // of this row can find it and detach it.
                    BoundTextWatcher watcher = new BoundTextWatcher(this, 2, product);
                    quantityInput.addTextChangedListener(watcher);
                    quantityInput.setTag(watcher);
                    return;
                }
            case 1:
                {
                    ImageView imageView = (ImageView) holder.itemView;
                    Glide.with(imageView.getContext()).load((String) items.get(position)).centerCrop().into(imageView);
                    // The click handler is given the holder rather than a fixed position.
                    imageView.setOnClickListener(new ClickHandler4(this, 11, holder));
                    return;
                }
            case 2:
                {
                    // Relies on the child order built in onCreateViewHolder: child 0 is the
                    // zoomable photo and child 1 is the progress bar.
                    ViewGroup layout = (FrameLayout) holder.itemView;
                    ZoomableImageView photoView = (ZoomableImageView) layout.getChildAt(0);
                    View progress = layout.getChildAt(1);
                    // The spinner is reset to visible on every bind, and both the spinner and the
                    // photo view are handed to LoadingListener along with the request.
                    progress.setVisibility(View.VISIBLE);
                    photoView.setOnClickListener(new ClickDispatcher(4, this));
                    Context context = photoView.getContext();
                    String url = (String) items.get(position);
                    Glide.with(context).load(url).listener(new LoadingListener(progress, photoView, 1))
                            .into(photoView);
                    return;
                }
            case 3:
                {
                    OwnerSearchHolder ownerHolder = (OwnerSearchHolder) holder;
                    OwnerResult result = (OwnerResult) items.get(position);
                    String displayName = NameFormatter.format(result.name);
                    ownerHolder.titleView.setText(displayName);
                    String name = result.name;
                    if (!TextUtils.isEmpty(name)) {
                        // The avatar initial comes from the first character of the raw name,
                        // upper-cased, while the title uses the formatted name.
                        String initial = name.substring(0, 1).toUpperCase();
                        ownerHolder.avatarText.setText(initial);
                    }
                    // The listing count is passed boxed as the format argument of the plural-free
                    // string resource.
                    String countLabel = ownerHolder.itemView.getContext()
                            .getString(R.string.owner_search_listing_count, Integer.valueOf(result.listingCount));
                    ownerHolder.subtitleView.setText(countLabel);
                    // The click listener receives the result object itself rather than its
                    // position.
                    ClickHandler4 listener = new ClickHandler4(this, 20, result);
                    ownerHolder.root.setOnClickListener(listener);
                    return;
                }
            case 4:
                {
                    MediaPageHolder mediaHolder = (MediaPageHolder) holder;
                    MediaItem media = (MediaItem) items.get(position);
                    String url = media.url;
                    // URLs that contain that host name and carry no '?' get "?w=600&q=70"
                    // appended; URLs that already have a query string are left unchanged.
                    if (url != null && url.contains("unsplash.com") && !url.contains("?")) {
                        url = url.concat("?w=600&q=70");
                    }
                    ImageView imageView = mediaHolder.imageView;
                    ProductDetailsActivity activity = (ProductDetailsActivity) this.extra;
                    boolean isVideo = media.isVideo;
                    // Only page 0, when the activity asked for the hero transition and the item is
                    // not a video, takes the shared-element path; every other page uses a plain
                    // load.
                    if (position == 0 && activity.useHeroTransition && !isVideo) {
                        // First image takes part in the shared element transition.
                        imageView.setTransitionName("product_hero_image");
                        // The full image loads at 600x600 behind a thumbnail built from the
                        // unmodified media.url through addImageSizeParams(400, ...). The same hero
                        // listener watches both requests, and dontAnimate turns off Glide's
                        // transition animation.
                        RequestBuilder<Drawable> request = Glide.with(activity).load(url)
                                .override(600, 600);
                        RequestBuilder<Drawable> thumbnail = Glide.with(activity)
                                .load(ImageLoader.addImageSizeParams(400, media.url));
                        TransitionRequestListener heroListener = activity.heroRequestListener;
                        request.thumbnail(thumbnail.listener(heroListener))
                                .dontAnimate().centerCrop().placeholder(R.drawable.bg_image_placeholder)
                                .listener(heroListener).into(imageView);
                    } else {
                        RequestBuilder<Drawable> request = Glide.with(activity).load(url).override(600, 600).centerCrop()
                                .placeholder(R.drawable.bg_image_placeholder);
                        String thumbnailUrl;
                        // For videos the URL from addImageSizeParams(800, url) is loaded first,
                        // with the 600x600 request as its error fallback; images use that request
                        // directly.
                        if (isVideo) {
                            thumbnailUrl = ImageLoader.addImageSizeParams(800, url);
                        } else {
                            thumbnailUrl = null;
                        }
                        if (thumbnailUrl != null) {
                            Glide.with(activity).load(thumbnailUrl).override(600, 600).centerCrop().error(request).into(imageView);
                        } else {
                            request.into(imageView);
                        }
                    }
                    // The badge visibility is set on every bind, so a recycled page never keeps a
                    // badge from a different item.
                    int badgeVisibility = isVideo ? View.VISIBLE : View.GONE;
                    mediaHolder.videoBadge.setVisibility(badgeVisibility);
                    // The listener receives the holder rather than a fixed position.
                    ClickHandler4 listener = new ClickHandler4(this, 21, mediaHolder);
                    mediaHolder.itemView.setOnClickListener(listener);
                    return;
                }
            default:
                {
                    SubscribedSellerHolder sellerHolder = (SubscribedSellerHolder) holder;
                    SellerInfo seller = (SellerInfo) ((ArrayList) items).get(position);
                    View itemView = sellerHolder.itemView;
                    Context context = itemView.getContext();
                    // While the seller is unresolved, the name shows a loading string, but the
                    // initial still comes from getDisplayName; an empty display name gives "?".
                    String name = seller.unresolved ? context.getString(R.string.ss_loading_name) : seller.getDisplayName();
                    sellerHolder.nameText.setText(name);
                    String displayName = seller.getDisplayName();
                    String initial = displayName.isEmpty() ? "?"
                            : displayName.substring(0, 1).toUpperCase(Locale.getDefault());
                    sellerHolder.initialText.setText(initial);
                    boolean noAvatar = TextUtils.isEmpty(seller.profileImageUrl);
                    ImageView avatarView = sellerHolder.avatarImage;
                    // Without a profile image, Glide's clear cancels or removes any earlier load
                    // on the avatar before it is hidden, so a recycled row cannot show another
                    // seller's picture.
                    if (!noAvatar) {
                        avatarView.setVisibility(View.VISIBLE);
                        Glide.with(context).load(seller.profileImageUrl).circleCrop()
                                .into(avatarView);
                    } else {
                        Glide.with(context).clear(avatarView);
                        avatarView.setVisibility(View.GONE);
                    }
                    int badgeVisibility = seller.profileComplete ? View.VISIBLE : View.GONE;
                    sellerHolder.verifiedBadge.setVisibility(badgeVisibility);
                    ArrayList details = new ArrayList();
                    if (seller.getLocation() != null) {
                        details.add(seller.getLocation());
                    }
                    Double distance = seller.distanceKm;
                    if (distance != null) {
                        // Distances under 10 km show one decimal with a floor of 0.1; larger ones
                        // are rounded to whole kilometres. Example: 0.04 shows "0.1", 3.46 shows
                        // "3.5" and 12.6 shows "13".
                        double km = distance;
                        details.add(context.getString(R.string.ss_km_away,
                                km < 10.0
                                ? String.format(Locale.US, "%.1f", Double.valueOf(Math.max(0.1, km)))
                                : String.valueOf(Math.round(km))));
                    }
                    // Location and distance are joined with a middle dot, and the line is hidden
                    // when neither is known.
                    String detailsLine = TextUtils.join(" \u00b7 ", details);
                    TextView detailsText = sellerHolder.detailsText;
                    detailsText.setText(detailsLine);
                    detailsText.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
                    ArrayList stats = new ArrayList();
                    String listingsLabel;
                    // A positive listing count uses the plural resource, otherwise a fixed
                    // no-listings string. The rating and bought entries are only added when their
                    // own counts are positive.
                    if (seller.listingCount > 0) {
                        Resources resources = context.getResources();
                        int listingCount = seller.listingCount;
                        listingsLabel = resources.getQuantityString(R.plurals.ss_listings, listingCount, listingCount);
                    } else {
                        listingsLabel = context.getString(R.string.ss_no_listings);
                    }
                    stats.add(listingsLabel);
                    if (seller.reviewCount > 0) {
                        // The rating is formatted with the default locale, so its decimal
                        // separator follows the device, unlike the distance, which always uses
                        // Locale.US.
                        stats.add(String.format(Locale.getDefault(), "\u2605 %.1f (%d)", Float.valueOf(seller.rating),
                                Integer.valueOf(seller.reviewCount)));
                    }
                    if (seller.orderCount > 0) {
                        Resources resources = context.getResources();
                        int boughtCount = seller.orderCount;
                        stats.add(resources.getQuantityString(R.plurals.ss_bought, boughtCount, boughtCount));
                    }
                    sellerHolder.statsText.setText(TextUtils.join(" \u00b7 ", stats));
                    int newThisWeek = seller.recentListingCount;
                    TextView activityText = sellerHolder.activityText;
                    // A positive recent listing count takes priority over the last-listed date;
                    // when neither is available, the activity line is hidden.
                    if (newThisWeek > 0) {
                        activityText.setVisibility(View.VISIBLE);
                        activityText.setTextColor(ContextCompat.getColor(context, R.color.color_success));
                        Resources resources = context.getResources();
                        int newCount = seller.recentListingCount;
                        activityText.setText("\u25cf " + resources.getQuantityString(R.plurals.ss_new_this_week, newCount,
                                newCount));
                    } else if (seller.latestListingDate > 0L) {
                        activityText.setVisibility(View.VISIBLE);
                        activityText.setTextColor(ContextCompat.getColor(context, R.color.text_muted));
                        activityText.setText(context.getString(R.string.ss_last_listed,
                                DateUtils.getRelativeTimeSpanString(seller.latestListingDate, System.currentTimeMillis(),
                                        86400000L)));
                    } else {
                        activityText.setVisibility(View.GONE);
                    }
                    String sellerId = seller.userId;
                    // Subscription state is read from the DataManager singleton on each bind, not
                    // from the seller object.
                    applySubscribedState(sellerHolder, DataManager.getInstance().isFollowingSeller(sellerId));
                    SellerClickListener subscribeListener = new SellerClickListener(this, 1, seller);
                    sellerHolder.subscribeButton.setOnClickListener(subscribeListener);
                    // Contact actions only work when the seller has a phone number.
                    boolean hasPhone = !TextUtils.isEmpty(seller.mobile);
                    TextView callText = sellerHolder.callText;
                    callText.setEnabled(hasPhone);
                    TextView messageText = sellerHolder.messageText;
                    messageText.setEnabled(hasPhone);
                    // Enabled state and opacity change together: 40% opacity when there is no
                    // phone number.
                    callText.setAlpha(hasPhone ? 1.0F : 0.4F);
                    messageText.setAlpha(hasPhone ? 1.0F : 0.4F);
                    callText.setOnClickListener(new ContactClickListener(seller, 0));
                    messageText.setOnClickListener(new ContactClickListener(seller, 1));
                    // The profile button and the whole row share one listener instance.
                    SellerClickListener openListener = new SellerClickListener(this, 0, seller);
                    sellerHolder.profileButton.setOnClickListener(openListener);
                    itemView.setOnClickListener(openListener);
                    return;
                }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                {
                    View view = ViewInflater.inflate(parent, R.layout.item_bulk_stock_row, parent, false);
                    BulkStockHolder stockHolder = new BulkStockHolder(view);
                    // Child views are looked up once here and cached on the holder for every later
                    // bind.
                    stockHolder.nameText = (TextView) view.findViewById(R.id.tvBulkStockProductName);
                    stockHolder.quantityInput = (EditText) view.findViewById(R.id.etBulkStockQuantity);
                    stockHolder.unitText = (TextView) view.findViewById(R.id.tvBulkStockUnit);
                    return stockHolder;
                }
            case 1:
                {
                    Context context = parent.getContext();
                    // Example: at density 3 the gap is 6 px. With 1080 px of inner width, each
                    // cell is 1080 / 3 - 6 = 354 px tall, with 3 px margins on every side.
                    int gap = Math.round(context.getResources().getDisplayMetrics().density * 2.0F);
                    int innerWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                    // Three columns; falls back to the screen width before the list is laid out.
                    int size = (innerWidth <= 0 ? context.getResources().getDisplayMetrics().widthPixels : innerWidth) / 3
                            - gap;
                    ImageView view = new ImageView(context);
                    ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(-1, size);
                    int margin = gap / 2;
                    params.setMargins(margin, margin, margin, margin);
                    view.setLayoutParams(params);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setBackgroundColor(-14803422);
                    // The selector drawable is set as the foreground, so it draws over the loaded
                    // image.
                    view.setForeground(ContextCompat.getDrawable(context, android.R.drawable.list_selector_background));
                    view.setContentDescription(context.getString(R.string.attachment_type_photo));
                    return new SimpleViewHolder(view);
                }
            case 2:
                {
                    Context context = parent.getContext();
                    FrameLayout layout = new FrameLayout(context);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    // The photo view is added first and the progress bar second; binding looks
                    // them up by these child indexes.
                    View view = new ZoomableImageView(context);
                    view.setTag("viewer_photo");
                    view.setContentDescription(context.getString(R.string.attachment_type_photo));
                    layout.addView(view, new FrameLayout.LayoutParams(-1, -1));
                    ProgressBar bar = new ProgressBar(context);
                    // The spinner is 36 dp, converted to pixels with the display density and
                    // rounded.
                    int size = Math.round(context.getResources().getDisplayMetrics().density * 36.0F);
                    layout.addView(bar, new FrameLayout.LayoutParams(size, size, 17));
                    return new SimpleViewHolder(layout);
                }
            case 3:
                {
                    View view = ViewInflater.inflate(parent, R.layout.item_owner_search_result, parent, false);
                    OwnerSearchHolder ownerHolder = new OwnerSearchHolder(view);
                    ownerHolder.root = view.findViewById(R.id.rowOwnerSearchResult);
                    ownerHolder.avatarText = (TextView) view.findViewById(R.id.tvOwnerAvatar);
                    ownerHolder.titleView = (TextView) view.findViewById(R.id.tvOwnerName);
                    ownerHolder.subtitleView = (TextView) view.findViewById(R.id.tvOwnerProductCount);
                    return ownerHolder;
                }
            case 4:
                {
                    View view = ViewInflater.inflate(parent, R.layout.item_product_media_page, parent, false);
                    return new MediaPageHolder(view);
                }
            default:
                // Any mode outside 0 to 4 gets the subscribed-seller row, matching the default
                // branch in binding.
                return new SubscribedSellerHolder(ViewInflater.inflate(parent, R.layout.item_subscribed_seller, parent, false));
        }
    }

    /** Redraws every row after the list was refilled in place. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
