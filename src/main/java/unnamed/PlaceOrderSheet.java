/*
 * Builds and drives a bottom sheet for ordering one product. The constructor inflates the layout
 * and caches its views. It creates one PriceFormatter from the product's price, original price and
 * quantity, then fills the product, seller, rating, distance and past-order sections. It pre-fills
 * the delivery contact from the logged-in user and wires each button to an
 * OrderDialogClickListener with its own action code. After that, updateQuantityViews,
 * updateDeliveryViews and updateStockLabel re-render from the shared pricing and delivery fields,
 * and setSubmitting locks the controls while submitting. showSuccess reuses the same content view,
 * hiding the form group and showing the success group.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.activities.LocationPickerActivity;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Places an order for one product from a bottom sheet: quantity stepper, price breakdown,
 * stock label, seller block, delivery details, edit-delivery dialog, location picker and
 * the success screen.
 */
public final class PlaceOrderSheet {

    public final ProductHost host;
    public final BaseActivity activity;
    public final CategorySheet sheet;
    public final ProductHost resultHost;
    /**
     * Inflated once in the constructor; every view field below is looked up inside it.
     */
    public final View contentView;
    public final TextView errorText;
    public final TextView stockText;
    public final TextView quantityText;
    public final TextView quantityHintText;
    public final TextView itemsLabelText;
    public final TextView itemsValueText;
    public final TextView savingsText;
    /**
     * The whole savings row; it is hidden when pricing reports no savings, and savingsText is only
     * rewritten while the row is shown.
     */
    public final View savingsRow;
    public final TextView totalText;
    public final ImageButton minusButton;
    public final ImageButton plusButton;
    public final TextView deliveryNameText;
    public final TextView deliveryMobileText;
    public final TextView deliveryAddressText;
    public final TextView deliveryPinText;
    public final TextView deliveryErrorText;
    /**
     * Its text and enabled state are set only by updateQuantityViews and setSubmitting.
     */
    public final MaterialButton placeButton;
    public final ProgressBar progressBar;

    /**
     * Static, so every PlaceOrderSheet shares one worker thread, and tasks submitted to it run one
     * after another in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Product product;
    /** All price maths — set from the product in the constructor. */
    public PriceFormatter pricing;
    /** Delivery whose place could not be resolved. */
    public DeliveryContact unresolvedDelivery;
    /** Delivery whose place is still being looked up. */
    public DeliveryContact locatingDelivery;
    /** The delivery contact for this order. */
    public DeliveryContact delivery = new DeliveryContact();
    /** Seller coordinates — for the delivery-distance line. */
    public final double sellerLatitude;
    /**
     * Fixed in the constructor together with sellerLatitude. Both stay 0,0 when the product has no
     * coordinates and there is no seller user to fall back on.
     */
    public final double sellerLongitude;
    /**
     * Read by updateQuantityViews, so the place button stays disabled during a submission even
     * when stock allows ordering.
     */
    public boolean submitting;

    /**
     * Everything is built eagerly here, and nothing in the constructor shows the sheet; the show
     * listener set last runs when it is shown.
     */
    public PlaceOrderSheet(BaseActivity activity, Product product,
                           ProductHost host, ProductHost resultHost) {
        this.activity = activity;
        this.product = product;
        this.host = host;
        this.resultHost = resultHost;

        sheet = new CategorySheet(activity);
        // Inflated with no parent; setContentView on the next step attaches it to the sheet.
        contentView = activity.getLayoutInflater()
                .inflate(R.layout.bottom_sheet_place_order, null);
        sheet.setContentView(contentView);
        InsetsHelper.applyInsets(activity, contentView);

        errorText = contentView.findViewById(R.id.tvPoError);
        stockText = contentView.findViewById(R.id.tvPoStock);
        quantityText = contentView.findViewById(R.id.tvPoQty);
        quantityHintText = contentView.findViewById(R.id.tvPoQtyHint);
        itemsLabelText = contentView.findViewById(R.id.tvPoItemsLabel);
        itemsValueText = contentView.findViewById(R.id.tvPoItemsValue);
        savingsText = contentView.findViewById(R.id.tvPoSavings);
        totalText = contentView.findViewById(R.id.tvPoTotal);
        savingsRow = contentView.findViewById(R.id.rowPoSavings);
        minusButton = contentView.findViewById(R.id.btnPoMinus);
        plusButton = contentView.findViewById(R.id.btnPoPlus);
        deliveryNameText = contentView.findViewById(R.id.tvPoDeliveryName);
        deliveryMobileText = contentView.findViewById(R.id.tvPoDeliveryMobile);
        deliveryAddressText = contentView.findViewById(R.id.tvPoDeliveryAddress);
        deliveryPinText = contentView.findViewById(R.id.tvPoDeliveryPin);
        deliveryErrorText = contentView.findViewById(R.id.tvPoDeliveryError);
        placeButton = contentView.findViewById(R.id.btnPoPlace);
        progressBar = contentView.findViewById(R.id.progressPo);

        // Pricing state — one formatter for the whole order sheet.
        pricing = new PriceFormatter(
                product.getPrice(), product.getOriginalPrice(), product.getQuantity());

        // ---- Product summary ----
        ImageLoader.load(activity, this.product.getImageUrl(),
                (ImageView) contentView.findViewById(R.id.ivPoProduct), 200, null);
        ((TextView) contentView.findViewById(R.id.tvPoProductName)).setText(this.product.getName());
        ((TextView) contentView.findViewById(R.id.tvPoUnitPrice)).setText(
                activity.getString(R.string.po_unit_price, PriceFormatter.formatPrice(pricing.price),
                        getQuantityUnitLabel()));

        TextView opEl   = contentView.findViewById(R.id.tvPoOriginalPrice);
        TextView discEl = contentView.findViewById(R.id.tvPoDiscount);
        // When discountPercent is positive, the original price is shown struck through next to the
        // percentage; otherwise both views are hidden.
        if (pricing.discountPercent() > 0) {
            opEl.setVisibility(View.VISIBLE);
            opEl.setText(PriceFormatter.formatPrice(pricing.originalPrice));
            // OR-ing in the flag keeps the view's existing paint flags and adds only the
            // strike-through.
            opEl.setPaintFlags(opEl.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discEl.setVisibility(View.VISIBLE);
            discEl.setText(activity.getString(R.string.po_discount, pricing.discountPercent()));
        } else {
            opEl.setVisibility(View.GONE);
            discEl.setVisibility(View.GONE);
        }

        // ---- Stock label colour ----
        updateStockLabel();

        // ---- Seller ----
        String seller = getSellerName();
        ((TextView) contentView.findViewById(R.id.tvPoSellerName)).setText(seller);
        ((TextView) contentView.findViewById(R.id.tvPoSellerInitial))
                .setText(seller.substring(0, 1).toUpperCase(Locale.getDefault()));
        ((TextView) contentView.findViewById(R.id.tvPoStep1))
                .setText(activity.getString(R.string.po_step_1, seller));

        // When the seller profile is complete, show the verified checkmark.
        User seller0 = DataManager.getInstance().getUserById(this.product.getOwnerId());
        // The verified mark is visible only when DataManager reports the seller user's profile as
        // complete.
        contentView.findViewById(R.id.ivPoSellerVerified).setVisibility(
                DataManager.getInstance().isProfileComplete(seller0) ? View.VISIBLE : View.GONE);

        RatingSummary rating = DataManager.getInstance().getSellerRating(this.product.getOwnerId());
        String ratingText;
        // With at least one review, the line combines the average at one decimal and a pluralised
        // review count. For example, an average of 4.26 over 3 reviews formats as 4.3 with the
        // plural form chosen for 3.
        if (rating.count > 0) {
            ratingText = activity.getString(R.string.po_rating,
                    String.format(Locale.getDefault(), "%.1f", rating.average),
                    activity.getResources().getQuantityString(
                            R.plurals.po_reviews, rating.count, rating.count));
        } else {
            // With zero reviews, the new-seller text replaces the rating entirely.
            ratingText = activity.getString(R.string.po_new_seller);
        }
        // Seller position: the product's own coordinates, else the seller user's.
        // The distance, when known, is appended to the rating line.
        double dLat = product.getLatitude(), dLng = product.getLongitude();
        // Only an exact 0,0 on the product counts as missing; the seller user's coordinates are
        // used instead, and with no seller user the 0,0 is kept.
        if (dLat == 0 && dLng == 0 && seller0 != null) {
            dLat = seller0.getLatitude();
            dLng = seller0.getLongitude();
        }
        sellerLatitude  = dLat;
        sellerLongitude = dLng;
        // This is the distance from the last known device location to the seller. When it is null,
        // the meta line is just the rating text; otherwise " · " and the distance are appended.
        Integer sellerMeters = PriceFormatter.distanceMeters(AppUtils.getLastLocation(activity), sellerLatitude, sellerLongitude);
        String sellerMetaText = sellerMeters != null
                ? StringUtils.builder(ratingText, " · ")
                .append(activity.getString(R.string.po_distance, sellerMeters))
                .toString()
                : ratingText;
        ((TextView) contentView.findViewById(R.id.tvPoSellerMeta)).setText(sellerMetaText);

        // The seller row uses action code 1 on the shared click listener.
        contentView.findViewById(R.id.rowPoSeller).setOnClickListener(new OrderDialogClickListener(this, 1));

        // ---- Past-order hint — shown only after the user has ordered this before ----
        User       me   = DataManager.getInstance().getLoggedInUser();
        TextView   hist = contentView.findViewById(R.id.tvPoHistory);
        // With no logged-in user the history line is left as the layout defines it.
        if (me != null) {
            long last = 0;
            for (Order o : (List<Order>) DataManager.getInstance().loadOrders()) {
                // Keeps the newest timestamp among this user's non-cancelled orders for this
                // product. Objects.equals also compares null ids without throwing.
                if (Objects.equals(o.getProductId(), this.product.getId())
                        && Objects.equals(o.getBuyerUserId(), me.getUserId())
                        && !o.isCancelled() && o.getTimestamp() > last) {
                    last = o.getTimestamp();
                }
            }
            // last stays 0 when nothing matched, so the hint is only shown when a past order was
            // found.
            if (last > 0) {
                // The date is formatted in the device locale as day, short month name and
                // four-digit year.
                hist.setText(this.activity.getString(R.string.po_history,
                        new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(new Date(last))));
                hist.setVisibility(View.VISIBLE);
            }
        }

        // ---- Delivery pre-fill from the saved profile ----
        delivery = deliveryFromProfile(DataManager.getInstance().getLoggedInUser());
        // Rendered right after pre-fill, so the delivery lines are correct before any listener can
        // change the contact.
        updateDeliveryViews();

        // ---- Wire listeners ----
        minusButton.setOnClickListener(new OrderDialogClickListener(this, 0));
        // Action codes on the shared listener class are 0 for minus, 5 for plus, 6 for place, 7
        // for edit delivery and 8 for the address row.
        plusButton.setOnClickListener(new OrderDialogClickListener(this, 5));
        placeButton.setOnClickListener(new OrderDialogClickListener(this, 6));
        contentView.findViewById(R.id.btnPoEditDelivery).setOnClickListener(new OrderDialogClickListener(this, 7));

        contentView.findViewById(R.id.rowPoAddress).setOnClickListener(new OrderDialogClickListener(this, 8));

        // Runs while submitting is still false, so the place button's state depends only on stock
        // here.
        updateQuantityViews();

        sheet.setOnShowListener(new ShowListener(0, this));
    }

    /** Builds a delivery contact from the saved profile (or blanks when there is none). */
    private static DeliveryContact deliveryFromProfile(User user) {
        // With no logged-in user the contact is built blank; otherwise it takes the profile's
        // name, mobile, address and coordinates.
        return user == null ? new DeliveryContact() : new DeliveryContact(
                user.getName(), user.getMobile(), user.getAddress(), user.getLatitude(), user.getLongitude());
    }

    /** Swaps the form for the success screen; {@code queued} selects the queued wording. */
    public static void showSuccess(PlaceOrderSheet orderSheet, boolean queued, Order order) {
        View content = orderSheet.contentView;
        content.findViewById(R.id.groupForm).setVisibility(View.GONE);
        content.findViewById(R.id.groupSuccess).setVisibility(View.VISIBLE);
        // The CONFIRM haptic constant exists only from API 30 (R), so older devices get
        // VIRTUAL_KEY instead.
        content.performHapticFeedback(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? HapticFeedbackConstants.CONFIRM : HapticFeedbackConstants.VIRTUAL_KEY);
        String seller = orderSheet.getSellerName();
        ((TextView) content.findViewById(R.id.tvPoSuccessTitle))
                .setText(queued ? R.string.po_queued_title : R.string.po_success_title);
        TextView body = content.findViewById(R.id.tvPoSuccessBody);
        BaseActivity activity = orderSheet.activity;
        // The queued body names only the seller, while the placed body also shows the order total.
        // The order is only read when queued is false.
        body.setText(queued ? activity.getString(R.string.po_queued_body, seller)
                : activity.getString(R.string.po_success_body, seller,
                        PriceFormatter.formatPrice(order.getTotalAmount())));
        // The success buttons use action codes 2 (view orders), 3 (chat) and 4 (done).
        content.findViewById(R.id.btnPoViewOrders).setOnClickListener(new OrderDialogClickListener(orderSheet, 2));
        View chatButton = content.findViewById(R.id.btnPoChat);
        // The chat button is hidden without a logged-in user, but its listener is attached either
        // way.
        chatButton.setVisibility(DataManager.getInstance().getLoggedInUser() != null ? View.VISIBLE : View.GONE);
        chatButton.setOnClickListener(new OrderDialogClickListener(orderSheet, 3));
        content.findViewById(R.id.btnPoDone).setOnClickListener(new OrderDialogClickListener(orderSheet, 4));
        // The sheet is re-expanded because the success group replaces the form at a different
        // height.
        orderSheet.expandSheet();
    }

    /* ------------------------------------------------------------------ */
    /* Quantity                                                             */
    /* ------------------------------------------------------------------ */

    /** Re-renders the stepper and the price breakdown from {@code pricing}. */
    public void updateQuantityViews() {
        int q    = pricing.selectedQuantity;
        // Displays 0 when out of stock without changing selectedQuantity; the price lines below
        // still use q.
        int qty  = pricing.stock > 0 ? q : 0;
        quantityText.setText(String.valueOf(qty));

        // Minus is enabled only above 1 and plus only below stock, and disabled buttons are dimmed
        // to 35% alpha. For example, with stock 3 and 3 selected, minus stays active and plus is
        // dimmed.
        minusButton.setEnabled(pricing.selectedQuantity > 1);
        minusButton.setAlpha(pricing.selectedQuantity > 1 ? 1f : 0.35f);
        plusButton.setEnabled(pricing.selectedQuantity < pricing.stock);
        plusButton.setAlpha(pricing.selectedQuantity < pricing.stock ? 1f : 0.35f);

        // Stock helper.
        String helper;
        // No stock shows the hint with the count clamped at 0, so a negative stock reads as 0.
        // Selecting up to the stock shows the max message, but only when stock is above 1. With
        // stock 1 and 1 selected, the plain hint is shown instead.
        if (pricing.stock <= 0) {
            helper = activity.getString(R.string.po_qty_hint, Math.max(pricing.stock, 0), getQuantityUnitLabel());
        } else if (pricing.selectedQuantity >= pricing.stock && pricing.stock > 1) {
            helper = activity.getString(R.string.po_qty_max);
        } else {
            helper = activity.getString(R.string.po_qty_hint, pricing.stock, getQuantityUnitLabel());
        }
        quantityHintText.setText(helper);

        // The discount case here comes from savings(), not from discountPercent() as in the
        // constructor.
        boolean hasDiscount = pricing.savings() > 0;
        // When discounted, the items label shows the original unit price times q.
        double itemsBase  = hasDiscount ? pricing.originalPrice : pricing.price;
        // For example, if lineSubtotal is 160 and savings 40, Items shows 200, the savings row
        // shows 40 and the total shows 160.
        itemsLabelText.setText(activity.getString(R.string.po_items_label,
                PriceFormatter.formatPrice(itemsBase), q));

        // "Items" shows the *pre-discount* subtotal; savings sits under it.
        itemsValueText.setText(PriceFormatter.formatPrice(pricing.lineSubtotal() + pricing.savings()));
        savingsRow.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        if (hasDiscount) savingsText.setText(
                activity.getString(R.string.po_savings_value, PriceFormatter.formatPrice(pricing.savings())));

        // The total and the place button both use lineSubtotal alone, without adding the savings
        // back.
        totalText.setText(PriceFormatter.formatPrice(pricing.lineSubtotal()));

        // Out of stock always disables the button with out-of-stock text. In stock, the button is
        // enabled unless a submission is running.
        if (pricing.stock > 0) {
            placeButton.setText(activity.getString(R.string.po_place_btn,
                    PriceFormatter.formatPrice(pricing.lineSubtotal())));
            placeButton.setEnabled(!submitting);
        } else {
            placeButton.setText(R.string.po_out_of_stock_btn);
            placeButton.setEnabled(false);
        }
    }

    /* ------------------------------------------------------------------ */
    /* Edit delivery dialog                                                 */
    /* ------------------------------------------------------------------ */

    public void showEditDelivery(int errorKind) {
        // errorKind 2 pre-marks the name field and 3 the mobile field; any other value opens the
        // form without errors.
        final BaseActivity activity = this.activity;
        View form = activity.getLayoutInflater().inflate(R.layout.dialog_edit_delivery, null);
        final TextInputLayout tilName = form.findViewById(R.id.tilEdName);
        final TextInputLayout tilMobile = form.findViewById(R.id.tilEdMobile);
        final TextInputLayout tilArea = form.findViewById(R.id.tilEdArea);
        final TextInputEditText etName = form.findViewById(R.id.etEdName);
        final TextInputEditText etMobile = form.findViewById(R.id.etEdMobile);
        final TextInputEditText etArea = form.findViewById(R.id.etEdArea);
        final TextInputEditText etHouse = form.findViewById(R.id.etEdHouse);

        // Dialog-local working copy of the delivery contact.
        final DeliveryContact info = new DeliveryContact(delivery);
        // The form is seeded from info, not from delivery directly, and that info object is what
        // the area and save listeners receive.
        etName.setText(info.name);
        etMobile.setText(info.mobile);
        etArea.setText(info.area);
        etHouse.setText(info.house);
        etName.addTextChangedListener(new ErrorClearingWatcher(tilName, 0));
        etMobile.addTextChangedListener(new ErrorClearingWatcher(tilMobile, 0));
        FieldValidator.attach(etMobile, tilMobile);

        // The dialog is created before the listeners so that the cancel and save listeners can
        // hold it.
        final AppDialog dialog = new DialogBuilder(activity).setView(form).create();

        final LinkedFieldWatcher watcher = new LinkedFieldWatcher(this, tilArea, etArea, info, 5);
        final ItemClickAction itemClickAction = new ItemClickAction(this, info, watcher, 18);
        // Tapping the area field and tapping its end icon run the same ItemClickAction, which also
        // holds the area watcher.
        etArea.setOnClickListener(itemClickAction);
        tilArea.setEndIconOnClickListener(itemClickAction);

        if (errorKind == 2) tilName.setError(activity.getString(R.string.po_err_name));
        if (errorKind == 3) tilMobile.setError(activity.getString(R.string.po_err_mobile));

        final AppDialog dialog1 = dialog;
        final DeliveryContact info1 = info;
        form.findViewById(R.id.btnEdCancel).setOnClickListener(new DismissClickListener2(dialog1, 7));
        // The save listener gets the name, mobile and house fields plus all three layouts; the
        // area value reaches it only through info.
        form.findViewById(R.id.btnEdSave).setOnClickListener(new FormClickListener(this, info1, etName, etMobile, etHouse, tilName, tilMobile, tilArea, dialog1));

        // Styled before show() so the first frame already has the styling.
        DialogHelper.styleDialog(dialog1);

        dialog1.show();
    }

    /* ------------------------------------------------------------------ */
    /* Location picker                                                      */
    /* ------------------------------------------------------------------ */

    /**
     * Starts the in-app location picker and hands its result to {@code info}.
     */
    public void selectDeliveryLocation(final DeliveryContact info, final Runnable onPicked) {
        // Seed the pin from the contact's own pin, else from the device location.
        double lat = info.latitude, lng = info.longitude;
        // A 0,0 pin counts as none, so the seed falls back to the last device location. If that is
        // null too, the seed stays 0,0.
        if (lat == 0.0 && lng == 0.0) {
            double[] gps = AppUtils.getLastLocation(activity);
            if (gps != null) { lat = gps[0]; lng = gps[1]; }
        }
        final double seedLat = lat, seedLng = lng;

        // Stored on the host activity before launching, replacing any request previously held
        // there.
        host.activity.mapAdapterHelper = new LocationPickRequest(this, info, onPicked, 5);

        Intent intent = new Intent(host.activity, LocationPickerActivity.class);
        // The extras are sent only for a non-zero seed; a seed at exactly 0,0 looks the same as no
        // seed.
        if (seedLat != 0.0 || seedLng != 0.0) {
            intent.putExtra("initialLat", seedLat);
            intent.putExtra("initialLng", seedLng);
        }
        host.activity.settingsLauncher.launch(intent);
    }

    /* ------------------------------------------------------------------ */
    /* Delivery display + distance                                          */
    /* ------------------------------------------------------------------ */

    /** Repaints the delivery lines after any delivery change. */
    public void updateDeliveryViews() {
        // The error line is hidden on every repaint, so a shown error lasts only until the next
        // delivery change.
        deliveryErrorText.setVisibility(View.GONE);

        // hasName is true when either name or mobile is set. With only a mobile, the line shows
        // the no-contact text but in the primary colour instead of the link colour.
        boolean hasName = !(delivery.name.isEmpty() && delivery.mobile.isEmpty());
        String name = hasName && !delivery.name.isEmpty()
                ? delivery.name : activity.getString(R.string.po_no_contact);
        deliveryNameText.setText(name);
        deliveryNameText.setTextColor(activity.getColor(
                hasName ? R.color.text_primary : R.color.color_link));

        // The mobile text is still set while hidden, so it is already current when it becomes
        // visible.
        deliveryMobileText.setVisibility(delivery.mobile.isEmpty() ? View.GONE : View.VISIBLE);
        deliveryMobileText.setText(activity.getString(
                R.string.po_mobile_line, PhoneFormatter.format(delivery.mobile)));

        // An address counts as present when either area or house is non-empty; otherwise the
        // add-address prompt is shown in link colour.
        boolean hasAddr = !delivery.area.isEmpty() || !delivery.house.isEmpty();
        if (hasAddr) {
            deliveryAddressText.setText(delivery.formatAddress());
            deliveryAddressText.setTextColor(activity.getColor(R.color.text_primary));
        } else {
            deliveryAddressText.setText(R.string.po_add_address);
            deliveryAddressText.setTextColor(activity.getColor(R.color.color_link));
        }

        // Pin line, checked in order: place being looked up, place unresolved,
        // no pin at all, or a pin with its distance from the seller.
        if (locatingDelivery == delivery) {
            // These checks use ==, so only the exact same contact object matches. Assigning a new
            // object to delivery drops the finding and unresolved states. An unresolved place is
            // only reported while area is still empty.
            deliveryPinText.setText(R.string.po_finding_place);
            deliveryPinText.setTextColor(activity.getColor(R.color.text_secondary));
        } else if (unresolvedDelivery == delivery && delivery.area.isEmpty()) {
            deliveryPinText.setText(R.string.po_place_unknown);
            deliveryPinText.setTextColor(activity.getColor(R.color.color_stock_warning));
        } else if (delivery.latitude == 0 && delivery.longitude == 0) {
            deliveryPinText.setText(R.string.po_pin_missing);
            deliveryPinText.setTextColor(activity.getColor(R.color.text_secondary));
        } else {
            // This is the distance from the delivery pin to the seller's coordinates; when it is
            // null, the plain pin-set text is shown, in the same colour.
            Integer m = PriceFormatter.distanceMeters(new double[]{delivery.latitude, delivery.longitude}, sellerLatitude, sellerLongitude);
            deliveryPinText.setText(m != null
                    ? activity.getString(R.string.po_pin_distance, m) : activity.getString(R.string.po_pin_set));
            deliveryPinText.setTextColor(activity.getColor(R.color.color_success));
        }
    }

    /** Stock line: out of stock, low stock or in stock, each in its own colour. */
    public void updateStockLabel() {
        boolean out = pricing.stock <= 0;
        // For example, with lowStockLevel 5, stock 0 is out, 1 to 5 is low and 6 or more is in
        // stock.
        boolean low = !out && pricing.stock <= pricing.lowStockLevel;
        if (out) {
            stockText.setText(R.string.po_stock_out);
            stockText.setTextColor(activity.getColor(R.color.color_error));
        } else if (low) {
            stockText.setText(activity.getString(R.string.po_stock_low, pricing.stock, getQuantityUnitLabel()));
            stockText.setTextColor(activity.getColor(R.color.color_stock_warning));
        } else {
            stockText.setText(activity.getString(R.string.po_stock_in, pricing.stock, getQuantityUnitLabel()));
            stockText.setTextColor(activity.getColor(R.color.color_success));
        }
    }

    /* ------------------------------------------------------------------ */
    /* Sheet                                                                */
    /* ------------------------------------------------------------------ */

    /** Sizes the sheet from 92% of the screen height and expands it. */
    public void expandSheet() {
        FrameLayout bottomSheet = sheet.findViewById(
                com.google.android.material.R.id.design_bottom_sheet);
        // Returns without changes when the Material sheet container isn't found.
        if (bottomSheet == null) return;
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        // For example, a 2000 px tall display gives a maximum of 1840 px.
        behavior.setMaxHeight((int) (activity.getResources()
                .getDisplayMetrics().heightPixels * 0.92f));
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /* ------------------------------------------------------------------ */
    /* helpers                                                             */
    /* ------------------------------------------------------------------ */

    public String getSellerName() {
        // The name comes from the shop name, then the owner name, then a generic seller string.
        String name = product.getShopName();
        if (TextUtils.isEmpty(name)) name = product.getOwnerName();
        if (TextUtils.isEmpty(name)) name = activity.getString(R.string.po_the_seller);
        return name;
    }

    public String getQuantityUnitLabel() {
        return QuantityUnits.unitLabel(activity, product.getQuantityUnit());
    }

    public void setSubmitting(boolean on) {
        submitting    = on;
        progressBar.setVisibility(on ? View.VISIBLE : View.GONE);
        // The sheet can't be cancelled during a submission and becomes cancellable again when it
        // ends.
        sheet.setCancelable(!on);

        if (on) {
            placeButton.setEnabled(false);
            // The text is blanked while the progress bar is shown.
            placeButton.setText("");
            minusButton.setEnabled(false);
            plusButton.setEnabled(false);
        } else {
            // Ending a submission rebuilds the stepper, price lines and place button from pricing,
            // with submitting already false.
            updateQuantityViews();
        }
    }

    /** Plain string reader — tolerates null text. */
    public static String readText(TextInputEditText input) {
        // Null text becomes "", and other text is trimmed.
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /** The sheet is on screen and its activity is still alive. */
    public boolean isSheetShowing() {
        // Also requires the activity to be neither finishing nor destroyed before the sheet counts
        // as showing.
        return sheet.isShowing() && !activity.isFinishing() && !activity.isDestroyed();
    }
}
