/*
 * Binds one of two kinds of rows, fixed per adapter by the constructor used: order cards with a
 * status badge, a four-step progress track and status actions, or seller product rows with stock,
 * stats, expiry and multi-select. Both modes share the same fields, so listener, selectedIds and
 * dateFormat hold different objects per mode, and each method casts them to the type its mode
 * stores. In product mode, setSelectionMode and toggleSelection change the id set, report its size
 * to the listener and rebind rows, and onBindViewHolder reads that set to draw checkboxes and
 * overlays. In order mode, updateOrderStatus writes through DataManager, rebinds everything and
 * asks the action listener to refresh.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.eltatro.R;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Unified RecyclerView adapter handling both orders and seller-products.
 */
public final class ProductAdapter2 extends ListAdapterBase {

    /**
     * In order mode this holds the isSeller flag, which decides whose name a row shows and whether
     * seller actions apply; in product mode it is whether multi-select is on.
     */
    public boolean selectionMode;
    /**
     * In order mode this is an OrderSelectListener; in product mode it is a MyProductsClickListener, and the
     * selection methods cast it to that type.
     */
    public final Object listener;
    /**
     * 0 for orders and 1 for products; onCreateViewHolder and onBindViewHolder switch on this
     * instead of a per-position view type.
     */
    public final int viewType;
    /**
     * Order mode stores the OrderActionListener here, notified after a status update; product mode
     * stores the HashSet of selected product ids.
     */
    public final Object selectedIds;
    /**
     * Order mode stores the SimpleDateFormat used for the placed date; product mode stores the
     * ProductSelection that each bound product is added to.
     */
    public final Object dateFormat;

    /**
     * The seller flag and the action listener go into the shared fields described above, and the
     * list is set only after those fields are assigned.
     */
    public ProductAdapter2(ArrayList<Order> items, OrderSelectListener listener, boolean isSeller, OrderActionListener updateListener) {
        super(new DiffCallback(4));
        this.viewType = 0;
        this.dateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());
        this.listener = listener;
        this.selectionMode = isSeller;
        this.selectedIds = updateListener;
        setItems(items);
    }

    /**
     * A fresh ProductSelection is created here so the private constructor can hand the same
     * instance to the base class and also keep it.
     */
    public ProductAdapter2(ArrayList<Product> items, MyProductsClickListener listener) {
        this(items, listener, new ProductSelection());
    }

    // The base class and this adapter share one ProductSelection instance.
    private ProductAdapter2(ArrayList<Product> items, MyProductsClickListener listener, ProductSelection selection) {
        super(selection);
        this.viewType = 1;
        this.selectedIds = new HashSet<>();
        this.selectionMode = false;
        this.dateFormat = selection;
        this.listener = listener;
        setItems(items);
    }

    /**
     * Asks DataManager for the updated order and stops when it returns null. Otherwise it applies
     * the change and toasts either the failure message or the status-updated message with the new
     * status label. It then rebinds every row and, when selectedIds is non-null, calls onRefresh
     * on it as an OrderActionListener.
     */
    public void updateOrderStatus(Context context, Order order, String status) {
        Order updated = DataManager.getInstance().updateOrderStatus(order.getOrderId(), status);
        if (updated == null) return;
        OrderStatusHelper.applyChange(context, updated);
        String msg = context.getString(
                "FAILED".equals(status) ? R.string.msg_order_failed : R.string.msg_order_status_updated,
                OrderStatusHelper.label(context, status));
        AppUtils.showToast(context, msg, 0);
        notifyDataSetChanged();
        if (selectedIds != null) ((OrderActionListener) selectedIds).onRefresh();
    }

    /**
     * Walks the current list rather than the id set, so the result follows list order and ids with
     * no matching product are left out.
     */
    public ArrayList<Product> getSelectedProducts() {
        ArrayList<Product> selected = new ArrayList<>();
        for (Product product : (List<Product>) getCurrentList()) {
            if (((HashSet<?>) selectedIds).contains(product.getId())) selected.add(product);
        }
        return selected;
    }

    /**
     * An empty list never counts as all selected; otherwise only the sizes are compared, so 3
     * products and 3 selected ids give true.
     */
    public boolean isAllSelected() {
        return !getCurrentList().isEmpty() && ((HashSet<?>) selectedIds).size() == getCurrentList().size();
    }

    /**
     * Turning selection off empties the id set, while turning it on keeps any existing ids. All
     * rows are rebound so checkboxes and action buttons switch visibility, then the listener gets
     * the new count, which is 0 after turning off.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        HashSet<?> ids = (HashSet<?>) selectedIds;
        if (!selectionMode) ids.clear();
        notifyDataSetChanged();
        MyProductsClickListener listener = (MyProductsClickListener) this.listener;
        if (listener != null) listener.updateSelectedCount(ids.size());
    }

    /**
     * Flips membership of the id, then rebinds only the first row whose product id matches. If no
     * row matches, nothing is rebound, but the listener still receives the updated count.
     */
    public void toggleSelection(String productId) {
        HashSet<String> ids = (HashSet<String>) selectedIds;
        if (ids.contains(productId)) ids.remove(productId);
        else ids.add(productId);
        List<Product> products = (List<Product>) getCurrentList();
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getId().equals(productId)) {
                notifyItemChanged(i);
                break;
            }
        }
        MyProductsClickListener listener = (MyProductsClickListener) this.listener;
        if (listener != null) listener.updateSelectedCount(ids.size());
    }

    /**
     * Sets the badge text and tints its background; mutate() gives this row's drawable its own
     * state so the tint does not spread to other views sharing the same drawable resource.
     */
    public static void bindBadge(RowViewHolder vh, String text, int colorRes) {
        vh.countText.setText(text);
        View badge = vh.countText;
        badge.getBackground().mutate().setTint(androidx.core.content.ContextCompat.getColor(vh.itemView.getContext(), colorRes));
        badge.setVisibility(View.VISIBLE);
    }

    /**
     * The holder type is chosen by the adapter's own viewType field, not the parameter. Several
     * product-row holder fields hold views other than their names suggest, e.g. descriptionText is
     * the price view and dateText the stock view, and onBindViewHolder writes to them accordingly.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                View view = ViewInflater.inflate(parent, R.layout.item_order_grid, parent, false);
                OrderViewHolder holder = new OrderViewHolder(view);
                holder.imageView = view.findViewById(R.id.ivOrderImage);
                holder.nameText = view.findViewById(R.id.tvOrderProductName);
                holder.quantitySellerText = view.findViewById(R.id.tvOrderQuantitySeller);
                holder.statusDateText = view.findViewById(R.id.tvOrderStatusDate);
                holder.totalText = view.findViewById(R.id.tvOrderTotal);
                holder.statusBadge = view.findViewById(R.id.tvOrderStatusBadge);
                holder.actionsLayout = view.findViewById(R.id.layoutOrderActions);
                holder.primaryButton = view.findViewById(R.id.btnOrderPrimaryAction);
                holder.cancelButton = view.findViewById(R.id.btnOrderCancel);
                holder.accentView = view.findViewById(R.id.viewOrderAccent);
                holder.progressLayout = view.findViewById(R.id.layoutOrderProgress);
                holder.progressLabelsLayout = view.findViewById(R.id.layoutOrderProgressLabels);
                holder.cancelledLayout = view.findViewById(R.id.layoutOrderCancelled);
                holder.dotPlaced = view.findViewById(R.id.dotStepPlaced);
                holder.dotConfirmed = view.findViewById(R.id.dotStepConfirmed);
                holder.dotShipped = view.findViewById(R.id.dotStepShipped);
                holder.dotCompleted = view.findViewById(R.id.dotStepCompleted);
                holder.lineStep1 = view.findViewById(R.id.lineStep1);
                holder.lineStep2 = view.findViewById(R.id.lineStep2);
                holder.lineStep3 = view.findViewById(R.id.lineStep3);
                return holder;
            }
            default: {
                View view = ViewInflater.inflate(parent, R.layout.item_seller_product, parent, false);
                RowViewHolder holder = new RowViewHolder(view);
                holder.thumbnail = view.findViewById(R.id.ivSellerProductImage);
                holder.nameText = view.findViewById(R.id.tvSellerProductName);
                holder.descriptionText = view.findViewById(R.id.tvSellerProductPrice);
                holder.dateText = view.findViewById(R.id.tvSellerProductStock);
                holder.statusText = view.findViewById(R.id.tvSellerProductOriginalPrice);
                holder.countText = view.findViewById(R.id.tvSellerProductBadge);
                holder.subtitleText = view.findViewById(R.id.tvSellerProductViews);
                holder.priceText = view.findViewById(R.id.tvSellerProductLikes);
                holder.discountText = view.findViewById(R.id.tvSellerProductSold);
                holder.stockText = view.findViewById(R.id.tvSellerProductAge);
                holder.actionsLayout = view.findViewById(R.id.layoutSellerProductExpiry);
                holder.ratingText = view.findViewById(R.id.tvSellerProductExpiry);
                holder.divider = view.findViewById(R.id.btnRenewProduct);
                holder.favoriteIcon = view.findViewById(R.id.btnEditProduct);
                holder.shareIcon = view.findViewById(R.id.btnDeleteProduct);
                holder.selectCheckBox = view.findViewById(R.id.cbProductSelect);
                holder.moreActionsView = view.findViewById(R.id.vProductSelectedOverlay);
                return holder;
            }
        }
    }

    /**
     * Every visible part of the row is set on each call, with visibility set both ways, since a
     * recycled holder still carries the previous item's state.
     */
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                OrderViewHolder vh = (OrderViewHolder) holder;
                Order order = (Order) getItem(position);
                vh.nameText.setText(NameFormatter.capitalize(order.getProductName()));
                View itemView = vh.itemView;
                StringBuilder qtyText = new StringBuilder();
                String quantityLabel = itemView.getContext().getString(R.string.label_quantity);
                Context context = itemView.getContext();
                qtyText.append(quantityLabel)
                        .append(": ")
                        .append(QuantityUnits.format(order.getQuantity(), context, order.getQuantityUnit()));
                // With selectionMode set the row names the buyer, otherwise the seller; each side
                // falls back from the registered user's name to the name stored on the order and
                // then to the mobile number.
                String partyName;
                if (selectionMode) {
                    User buyer = DataManager.getInstance().getUserById(order.getBuyerUserId());
                    if (buyer != null && buyer.getName() != null && !buyer.getName().isEmpty()) {
                        partyName = NameFormatter.capitalize(buyer.getName());
                    } else if (order.getBuyerName() != null && !order.getBuyerName().isEmpty()) {
                        partyName = NameFormatter.capitalize(order.getBuyerName());
                    } else {
                        partyName = order.getBuyerMobile();
                    }
                } else {
                    User seller = DataManager.getInstance().getUserByMobile(order.getSellerMobile());
                    if (seller != null && seller.getName() != null && !seller.getName().isEmpty()) {
                        partyName = NameFormatter.capitalize(seller.getName());
                    } else if (order.getSellerName() != null && !order.getSellerName().isEmpty()) {
                        partyName = NameFormatter.capitalize(order.getSellerName());
                    } else {
                        partyName = order.getSellerMobile();
                    }
                }
                // A party the app doesn't know yet (no name, no mobile) is left out of the line.
                vh.quantitySellerText.setText(partyName == null ? qtyText.toString()
                        : StringUtils.join(qtyText.toString(), " - ", partyName));
                Context context1 = vh.itemView.getContext();
                String datePart = ((SimpleDateFormat) this.dateFormat).format(order.getTimestamp());
                long placedTimestamp = order.getTimestamp();
                long diffMillis = System.currentTimeMillis();
                // A timestamp of 0 or less gives -1, and only the formatted date is shown.
                // Otherwise whole days are counted, and a future time is clamped to 0; e.g. an
                // order placed 50 hours ago gives 180,000,000 / 86,400,000 = 2 days.
                int daysAgo = placedTimestamp <= 0 ? -1 : (int) Math.max(0L, (diffMillis - placedTimestamp) / 86400000L);
                String timePart;
                if (daysAgo >= 0) {
                    // A pending order at least one day old shows the waiting-days plural instead
                    // of today, yesterday or days ago.
                    String relativeLabel = "PENDING".equals(order.getStatus()) && daysAgo >= 1
                            ? context1.getResources()
                            .getQuantityString(R.plurals.ord_row_waiting_days, daysAgo, daysAgo)
                            : daysAgo == 0 ? context1.getString(R.string.ord_row_today)
                            : daysAgo == 1 ? context1.getString(R.string.ord_row_yesterday)
                            : context1.getResources()
                            .getQuantityString(R.plurals.ord_row_days_ago, daysAgo, daysAgo);
                    timePart = StringUtils.join(datePart, " \u00b7 ", relativeLabel);
                } else {
                    timePart = datePart;
                }
                vh.statusDateText.setText(timePart);
                vh.totalText.setText(PriceFormatter.format(order.getTotalAmount()));
                ImageLoader.loadImageWithFallbackColor(vh.itemView.getContext(), order.getProductImage(), vh.imageView, 200, null);
                // One listener instance is attached to both the image and the product name; only
                // the image view is null-checked.
                ClickDispatcher imageClick = new ClickDispatcher(10, order);
                if (vh.imageView != null) {
                    vh.imageView.setOnClickListener(imageClick);
                }
                vh.nameText.setOnClickListener(imageClick);
                vh.itemView.setOnClickListener(new ClickHandler4(this, 19, order));
                Context context2 = vh.itemView.getContext();
                vh.statusBadge.setText(OrderStatusHelper.label(context2, order.getStatus()));
                String status = order.getStatus();
                // Any status other than the four named ones, PENDING included, gets the pending
                // colour.
                int colorRes = switch (status) {
                    case "SHIPPED" -> R.color.color_status_shipped;
                    case "COMPLETED" -> R.color.color_status_completed;
                    case "CONFIRMED" -> R.color.color_status_confirmed;
                    case "FAILED" -> R.color.color_status_failed;
                    default -> R.color.color_status_pending;
                };
                vh.statusBadge.getBackground().mutate().setTint(androidx.core.content.ContextCompat.getColor(context2, colorRes));
                Context context3 = vh.itemView.getContext();
                String status1 = order.getStatus();
                // The same mapping is recomputed for the accent strip so it matches the badge
                // colour.
                switch (status1) {
                    case "SHIPPED" -> {
                        colorRes = R.color.color_status_shipped;
                    }
                    case "COMPLETED" -> {
                        colorRes = R.color.color_status_completed;
                    }
                    case "CONFIRMED" -> {
                        colorRes = R.color.color_status_confirmed;
                    }
                    case "FAILED" -> {
                        colorRes = R.color.color_status_failed;
                    }
                    default -> {
                        colorRes = R.color.color_status_pending;
                    }
                }
                int accentColor = androidx.core.content.ContextCompat.getColor(context3, colorRes);
                vh.accentView.setBackgroundColor(accentColor);
                Context context4 = vh.itemView.getContext();
                // A failed order swaps the progress track and its labels for the cancelled layout,
                // and the step colours are left as they were.
                boolean isFailed = "FAILED".equals(order.getStatus());
                vh.cancelledLayout.setVisibility(isFailed ? View.VISIBLE : View.GONE);
                vh.progressLayout.setVisibility(isFailed ? View.GONE : View.VISIBLE);
                vh.progressLabelsLayout.setVisibility(isFailed ? View.GONE : View.VISIBLE);
                if (!isFailed) {
                    String status2 = order.getStatus();
                    // colorRes is reused here as the step index: 0 for PENDING and any other
                    // status, 1 for CONFIRMED, 2 for SHIPPED and 3 for COMPLETED.
                    colorRes = switch (status2) {
                        case "SHIPPED" -> 2;
                        case "COMPLETED" -> 3;
                        case "CONFIRMED" -> 1;
                        default -> 0;
                    };
                    int activeColor = androidx.core.content.ContextCompat.getColor(context4, R.color.color_success);
                    int inactiveColor = androidx.core.content.ContextCompat.getColor(context4, R.color.profile_divider);
                    View[] allDots = new View[]{vh.dotPlaced, vh.dotConfirmed, vh.dotShipped, vh.dotCompleted};
                    // Dot i is active when i is at most the step, and line i when i + 1 is at most
                    // the step. For SHIPPED (2), dots 0 to 2 and the first two lines take the
                    // active colour, while the last dot and line take the divider colour.
                    for (int i = 0; i < allDots.length; i++) {
                        int color = i <= colorRes ? activeColor : inactiveColor;
                        allDots[i].getBackground().mutate().setTint(color);
                    }
                    View[] lines = new View[]{vh.lineStep1, vh.lineStep2, vh.lineStep3};
                    for (int i = 0; i < lines.length; i++) {
                        int color = i + 1 <= colorRes ? activeColor : inactiveColor;
                        lines[i].setBackgroundColor(color);
                    }
                }
                User currentUser = DataManager.getInstance().getLoggedInUser();
                String currentUserId = currentUser != null ? currentUser.getUserId() : null;
                // Actions depend on the logged-in user's side: the seller view needs selectionMode
                // and ownership of the order, and the buyer view needs selectionMode off and the
                // user being the buyer. With no logged-in user, neither holds.
                boolean isSellerView = selectionMode && currentUserId != null && currentUserId.equals(order.getOwnerId());
                boolean isBuyerView = !selectionMode && currentUserId != null && currentUserId.equals(order.getBuyerUserId());
                MaterialButton primaryBtn = vh.primaryButton;
                View cancelBtn = vh.cancelButton;
                boolean showActions = false;
                boolean showCancel = false;
                // A seller of a non-final order gets a primary button for the next status,
                // labelled shipped or confirmed when it matches and completed for any other value.
                // The seller can cancel only while the order is PENDING or CONFIRMED.
                if (isSellerView && !order.isStatusFinal()) {
                    String nextStatus = order.getNextStatus();
                    if (nextStatus != null) {
                        int labelRes = nextStatus.equals("SHIPPED") ? R.string.btn_mark_shipped
                                : nextStatus.equals("CONFIRMED") ? R.string.btn_mark_confirmed : R.string.btn_mark_completed;
                        primaryBtn.setText(labelRes);
                        primaryBtn.setOnClickListener(new StatusUpdateClickListener(this, context4, order, nextStatus, 2));
                        showActions = true;
                    }
                    showCancel = "PENDING".equals(order.getStatus()) || "CONFIRMED".equals(order.getStatus());
                } else if (isBuyerView) {
                    // A buyer never gets the primary button; whether cancel shows depends on
                    // isFailableByBuyer.
                    showCancel = order.isFailableByBuyer();
                }
                primaryBtn.setVisibility(showActions ? View.VISIBLE : View.GONE);
                cancelBtn.setVisibility(showCancel ? View.VISIBLE : View.GONE);
                // The action bar hides when neither button is shown.
                vh.actionsLayout.setVisibility(showActions || showCancel ? View.VISIBLE : View.GONE);
                if (showCancel) {
                    // Cancelling moves the order to FAILED through the same listener class as the
                    // primary button.
                    cancelBtn.setOnClickListener(new StatusUpdateClickListener(this, context4, order, "FAILED", 17));
                }
                break;
            }
            default: {
                RowViewHolder vh = (RowViewHolder) holder;
                Product product = (Product) getItem(position);
                ((ProductSelection) dateFormat).add(product);
                Context context = vh.itemView.getContext();
                ImageLoader.loadImageWithFallbackColor(context, product.getImageUrl(), vh.thumbnail, 400, null);
                vh.nameText.setText(product.getName());
                vh.descriptionText.setText(PriceFormatter.format(product.getPrice()));
                // An offer shows the original price struck through beside the current price; the
                // strike flag is ORed into the existing paint flags.
                if (product.isOnOffer()) {
                    vh.statusText.setText(PriceFormatter.format(product.getOriginalPrice()));
                    vh.statusText.setPaintFlags(vh.statusText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    vh.statusText.setVisibility(View.VISIBLE);
                } else {
                    vh.statusText.setVisibility(View.GONE);
                }

                int stk = product.getQuantity();
                String unit = QuantityUnits.format(Math.max(stk, 0), context, product.getQuantityUnit());
                // Stock of 0 or less is sold out, 1 to 3 is low stock and above 3 is in stock, so
                // 3 gives low stock and 4 in stock. unit is formatted from stock clamped at 0 but
                // is only used by the low-stock and in-stock texts.
                if (stk <= 0) {
                    vh.dateText.setText(R.string.mp_row_sold_out);
                    vh.dateText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_error));
                    bindBadge(vh, context.getString(R.string.mp_badge_sold_out), R.color.color_error);
                } else if (stk <= 3) {
                    vh.dateText.setText(context.getString(R.string.mp_row_low_stock, unit));
                    vh.dateText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_stock_warning));
                    bindBadge(vh, context.getString(R.string.mp_badge_low_stock), R.color.color_stock_warning);
                } else {
                    vh.dateText.setText(context.getString(R.string.mp_row_in_stock, unit));
                    vh.dateText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_success));
                    // When in stock, the badge shows the discount percent only for an offer and is
                    // hidden otherwise; sold-out and low-stock badges take its place in the other
                    // branches.
                    if (product.isOnOffer()) {
                        bindBadge(vh, context.getString(R.string.mp_badge_off, product.getDiscountPercent()), R.color.color_success);
                    } else {
                        vh.countText.setVisibility(View.GONE);
                    }
                }
                // Views and likes show a compact count, while the content description carries the
                // full number for accessibility.
                String viewsText = ListFactory.formatCount(product.getViews());
                vh.subtitleText.setText(viewsText);
                vh.subtitleText.setContentDescription(context.getString(R.string.nearby_views_count, product.getViews()));

                String likesText = ListFactory.formatCount(product.getLikes());
                vh.priceText.setText(likesText);
                vh.priceText.setContentDescription(context.getResources().getQuantityString(R.plurals.reel_likes_cd, product.getLikes(), product.getLikes()));
                String soldLabel = context.getResources().getQuantityString(R.plurals.reel_sold, product.getSoldCount(), product.getSoldCount());
                vh.discountText.setText(soldLabel);

                StringBuilder line2 = new StringBuilder();
                long now = System.currentTimeMillis();
                // The age bucket picks the listed text: 0 is today, 1 is days ago, 2 is whole
                // weeks (17 days gives 17 / 7 = 2) and 3 is the absolute date. Any other bucket
                // adds nothing.
                int age = StringUtils.ageBucket(ListFactory.ageMillis(product.getCreatedDate(), now));
                switch (age) {
                    default:
                        break;
                    case 0:
                        line2.append(context.getString(R.string.mp_listed_today));
                        break;
                    case 1: {
                        int d = ListFactory.daysSince(product.getCreatedDate(), now);
                        line2.append(context.getResources().getQuantityString(R.plurals.reel_listed_days, d, d));
                        break;
                    }
                    case 2: {
                        int week = ListFactory.daysSince(product.getCreatedDate(), now) / 7;
                        line2.append(context.getResources().getQuantityString(R.plurals.reel_listed_weeks, week, week));
                        break;
                    }
                    case 3:
                        line2.append(context.getString(R.string.mp_listed_on, new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(new Date(product.getCreatedDate()))));
                }
                String category = product.getCategory();
                // A blank category, or one equal to All in any case, is skipped; the middle-dot
                // separator is added only when an age text precedes it.
                if (category != null && !category.trim().isEmpty() && !"All".equalsIgnoreCase(category)) {
                    if (line2.length() > 0) line2.append(" \u00b7 ");
                    line2.append(CategoryLabels.displayName(context, category));
                }
                vh.stockText.setText(line2);
                vh.stockText.setVisibility(line2.length() > 0 ? View.VISIBLE : View.GONE);

                Context context1 = vh.itemView.getContext();
                String favLabel = DateUtils2.formatExpiry(context1, product, now);
                // An expired product has its thumbnail faded to 0.45 alpha even when no expiry
                // label is returned.
                boolean expired = product.isExpired(now);
                vh.thumbnail.setAlpha(expired ? 0.45f : 1f);
                // With no expiry label the expiry row is hidden; otherwise its text and icon take
                // the error colour when expired and the warning colour when not.
                if (favLabel == null) {
                    vh.actionsLayout.setVisibility(View.GONE);
                } else {
                    int color = androidx.core.content.ContextCompat.getColor(context1, expired ? R.color.color_error : R.color.color_stock_warning);
                    vh.ratingText.setText(favLabel);
                    vh.ratingText.setTextColor(color);
                    androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(vh.ratingText, ColorStateList.valueOf(color));
                    vh.actionsLayout.setVisibility(View.VISIBLE);
                    // This runs after the stock badges, so the expired badge replaces any
                    // sold-out, low-stock or offer badge.
                    if (expired) {
                        bindBadge(vh, context1.getString(R.string.exp_badge_expired), R.color.color_error);
                    }
                }
                vh.favoriteIcon.setOnClickListener(new ProductRowListener(this, product, 0));
                vh.shareIcon.setOnClickListener(new ProductRowListener(this, product, 1));
                vh.divider.setOnClickListener(new ProductRowListener(this, product, 2));
                // The renew, edit and delete buttons (held in divider, favoriteIcon and shareIcon)
                // are hidden during selection mode.
                vh.divider.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
                vh.favoriteIcon.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
                vh.shareIcon.setVisibility(selectionMode ? View.GONE : View.VISIBLE);

                // The checkbox shows only in selection mode, but its checked state and the
                // selected overlay follow the id set either way.
                boolean selected = ((HashSet<?>) selectedIds).contains(product.getId());
                vh.selectCheckBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
                vh.selectCheckBox.setChecked(selected);
                vh.moreActionsView.setVisibility(selected ? View.VISIBLE : View.GONE);
                vh.selectCheckBox.setOnClickListener(new ProductRowListener(this, product, 3));

                vh.itemView.setOnClickListener(new ProductRowListener(this, product, 4));
                // A long press uses the same listener code as the checkbox tap.
                vh.itemView.setOnLongClickListener(new ProductRowListener(this, product, 3));
                break;
            }
        }
    }
}
