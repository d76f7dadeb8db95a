/*
 * Shows one order to the logged-in user: the product, a status badge, a four-step progress
 * timeline or a failed banner, a price summary, the other party's contact details, and the status
 * actions that user may take. onCreate reads the Order from the launching intent, looks up the
 * views, wires the listeners that never change and calls bindOrder. onResume reloads the order
 * from DataManager by id and binds again, and updateOrderStatus writes a new status through
 * DataManager before rebinding. The order field is the shared state these methods read, and
 * bindOrder rebuilds isOwner and the per-order listeners each time it runs.
 */
package com.eltatro.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.eltatro.R;
import com.eltatro.models.Order;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.IntentExtras;
import unnamed.NameFormatter;
import unnamed.OrderClickListener;
import unnamed.OrderStatusHelper;
import unnamed.ContactActionListener;
import unnamed.PhoneFormatter;
import unnamed.QuantityUnits;
import unnamed.ScreenSetup;

public class OrderDetailsActivity extends BaseActivity {

    /**
     * Treats null and "" alike, so a profile whose name is "" falls back to the copy stored on the
     * order; only when both are empty does the caller show "-".
     */
    public static String firstNonEmpty(String value, String fallback) {
        return (value == null || value.isEmpty()) ? fallback : value;
    }

    /**
     * Expects order to be non-null, which onCreate guarantees by finishing early when the intent
     * carries none.
     */
    public final void updateOrderStatus(String status) {
        Order updated = DataManager.getInstance().updateOrderStatus(order.getOrderId(), status);
        // A null result from DataManager leaves the screen untouched, with no notification and no
        // toast.
        if (updated == null) return;
        // The returned copy replaces the field before rebinding, so the badge, timeline and
        // buttons reflect the stored status rather than the requested one.
        order = updated;
        OrderStatusHelper.notifyStatusChanged(this, updated);
        // A FAILED status picks its own message; any other status uses the generic update message,
        // and both are filled with the localized status label.
        AppUtils.showToast(this,
                getString("FAILED".equals(status)
                        ? R.string.msg_order_failed
                        : R.string.msg_order_status_updated,
                        OrderStatusHelper.getStatusLabel(this, status)),
                Toast.LENGTH_SHORT);
        // Rebinding is what hides the primary or cancel button once the new status makes that
        // action no longer available.
        bindOrder();
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Formats with day, abbreviated month, year and a 12-hour clock with AM/PM marker, using the
     * device locale's month names.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());
    public Order order;
    /**
     * Recomputed on every bindOrder call from the logged-in user and the order's owner id; it
     * decides whether the buyer or the seller contact is shown.
     */
    public boolean isOwner;

    // Header
    public TextView subtitleView;

    // Product card
    public ImageView productImageView;
    public TextView productNameView;
    public TextView unitPriceView;
    public TextView quantityView;

    // Status badge + failed banner
    public TextView statusBadge;
    public TextView failedBanner;

    // Timeline
    public View timelineLayout;
    /**
     * The dot, check, title and description arrays each hold four entries indexed by timeline
     * step, and bindOrder loops over them with a fixed bound of 4.
     */
    public View[] stepDots;
    public ImageView[] stepChecks;
    /**
     * Only three connectors exist, one between each pair of adjacent dots, so the loop guards its
     * index against this shorter length.
     */
    public View[] stepLines;
    public TextView[] stepTitles;
    public TextView[] stepDescriptions;

    // Order summary
    public TextView orderIdView;
    public TextView placedOnView;
    public TextView subtotalView;
    public TextView totalView;
    public ImageView copyOrderIdButton;

    // Contact section
    public TextView contactSectionTitle;
    public TextView contactNameView;
    public TextView contactMobileView;
    public TextView contactAddressView;
    public ImageView messageContactButton;
    public ImageView callContactButton;
    public ImageView whatsappContactButton;

    // Actions
    public View actionsLayout;
    public MaterialButton primaryActionButton;
    public MaterialButton cancelButton;
    public MaterialButton viewInvoiceButton;
    public MaterialButton shareInvoiceButton;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        ScreenSetup.apply(this);

        // From API 33 the order is read through IntentExtras; below that it comes from the
        // Serializable extra under the key "order".
        order = Build.VERSION.SDK_INT >= 33
                ? (Order) IntentExtras.getOrder(getIntent())
                : (com.eltatro.models.Order) getIntent().getSerializableExtra("order");
        // Finishing before any view lookup lets every later method treat order as non-null.
        if (order == null) {
            finish();
            return;
        }

        subtitleView = findViewById(R.id.tvOrderDetailsSubtitle);

        productImageView = findViewById(R.id.ivDetailProductImage);
        productNameView = findViewById(R.id.tvDetailProductName);
        unitPriceView = findViewById(R.id.tvDetailUnitPrice);
        quantityView = findViewById(R.id.tvDetailQuantity);

        statusBadge = findViewById(R.id.tvDetailStatusBadge);
        failedBanner = findViewById(R.id.tvDetailFailedBanner);

        timelineLayout = findViewById(R.id.layoutDetailTimeline);
        stepDots = new View[]{
                findViewById(R.id.dotStep1),
                findViewById(R.id.dotStep2),
                findViewById(R.id.dotStep3),
                findViewById(R.id.dotStep4)
        };
        stepChecks = new ImageView[]{
                findViewById(R.id.checkStep1),
                findViewById(R.id.checkStep2),
                findViewById(R.id.checkStep3),
                findViewById(R.id.checkStep4)
        };
        stepLines = new View[]{
                findViewById(R.id.lineStep1),
                findViewById(R.id.lineStep2),
                findViewById(R.id.lineStep3)
        };
        stepTitles = new TextView[]{
                findViewById(R.id.titleStep1),
                findViewById(R.id.titleStep2),
                findViewById(R.id.titleStep3),
                findViewById(R.id.titleStep4)
        };
        stepDescriptions = new TextView[]{
                findViewById(R.id.descStep1),
                findViewById(R.id.descStep2),
                findViewById(R.id.descStep3),
                findViewById(R.id.descStep4)
        };

        orderIdView = findViewById(R.id.tvDetailOrderId);
        copyOrderIdButton = findViewById(R.id.btnCopyOrderId);
        placedOnView = findViewById(R.id.tvDetailPlacedOn);
        subtotalView = findViewById(R.id.tvDetailSubtotal);
        totalView = findViewById(R.id.tvDetailTotal);
        // Each OrderClickListener receives this activity and an integer code, and the code is the
        // only thing that differs between the listeners attached here.
        copyOrderIdButton.setOnClickListener(new OrderClickListener(this, 3));

        contactSectionTitle = findViewById(R.id.tvContactSectionTitle);
        contactNameView = findViewById(R.id.tvContactName);
        contactMobileView = findViewById(R.id.tvContactMobile);
        contactAddressView = findViewById(R.id.tvContactAddress);
        messageContactButton = findViewById(R.id.btnMessageContact);
        callContactButton = findViewById(R.id.btnCallContact);
        whatsappContactButton = findViewById(R.id.btnWhatsappContact);

        actionsLayout = findViewById(R.id.layoutDetailActions);
        primaryActionButton = findViewById(R.id.btnDetailPrimaryAction);
        cancelButton = findViewById(R.id.btnDetailCancel);
        viewInvoiceButton = findViewById(R.id.btnViewInvoice);
        shareInvoiceButton = findViewById(R.id.btnShareInvoice);

        viewInvoiceButton.setOnClickListener(new OrderClickListener(this, 4));
        shareInvoiceButton.setOnClickListener(new OrderClickListener(this, 5));

        findViewById(R.id.btnOrderDetailsBack).setOnClickListener(new OrderClickListener(this, 1));

        // Binds once as soon as the views exist; onResume then reloads the order and binds again.
        bindOrder();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the order so that changes made elsewhere, for example on another screen,
        // appear when the user returns here.
        Order updated = DataManager.getInstance().getOrderById(order.getOrderId());
        // If the lookup finds nothing, the previous copy stays in place and is bound again as it
        // was.
        if (updated != null) order = updated;
        bindOrder();
    }

    public final void bindOrder() {
        User currentUser = DataManager.getInstance().getLoggedInUser();
        // False when nobody is logged in or the user has no id, in which case the screen uses the
        // buyer-side view of the contact section.
        isOwner = currentUser != null && currentUser.getUserId() != null
                && currentUser.getUserId().equals(order.getOwnerId());

        // Shows at most the first 8 characters of the id: "abcdef123456" gives "#abcdef12", a
        // 5-character id is shown whole, and a null id leaves just "#".
        subtitleView.setText(getString(R.string.label_order_id) + " #"
                + (order.getOrderId() == null ? "" : order.getOrderId().substring(0, Math.min(8, order.getOrderId().length()))));

        ImageLoader.load(
                this,
                order.getProductImage(),
                productImageView,
                200,
                null);
        productNameView.setText(NameFormatter.format(order.getProductName()));
        // One listener instance is shared by the image and the name, so tapping either has the
        // same effect.
        OrderClickListener openProductTapListener = new OrderClickListener(this, 0);
        productImageView.setOnClickListener(openProductTapListener);
        productNameView.setOnClickListener(openProductTapListener);
        // The cast to int drops the fraction, so a price of 149.99 is shown as 149.
        unitPriceView.setText(getString(R.string.label_unit_price) + ": "
                + getString(R.string.detail_price_prefix, String.valueOf((int) order.getProductPrice())));
        quantityView.setText(getString(R.string.label_quantity) + ": "
                + QuantityUnits.format(order.getQuantity(), this, order.getQuantityUnit()));

        String currentStatus = order.getStatus();
        statusBadge.setText(OrderStatusHelper.getStatusLabel(this, currentStatus));
        int badgeColor;
        // Any status outside the four listed, PENDING included, gets the pending color.
        switch (currentStatus) {
            case "CONFIRMED":  badgeColor = R.color.color_status_confirmed;  break;
            case "SHIPPED":    badgeColor = R.color.color_status_shipped;    break;
            case "COMPLETED":  badgeColor = R.color.color_status_completed;  break;
            case "FAILED":     badgeColor = R.color.color_status_failed;     break;
            default:           badgeColor = R.color.color_status_pending;    break;
        }
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views that share the same background resource.
        statusBadge.getBackground().mutate().setTint(androidx.core.content.ContextCompat.getColor(this, badgeColor));

        // A failed order swaps the timeline for the banner, so the step loop below runs only for
        // the other statuses.
        boolean isFailed = "FAILED".equals(currentStatus);
        failedBanner.setVisibility(isFailed ? View.VISIBLE : View.GONE);
        timelineLayout.setVisibility(isFailed ? View.GONE : View.VISIBLE);

        if (!isFailed) {
            // Index of the last reached step on the four-step timeline
            int activeStep;
            // Maps the status to the last reached step: PENDING or any unknown status is 0,
            // CONFIRMED is 1, SHIPPED is 2 and COMPLETED is 3.
            switch (currentStatus) {
                case "CONFIRMED": activeStep = 1; break;
                case "SHIPPED":   activeStep = 2; break;
                case "COMPLETED": activeStep = 3; break;
                default:          activeStep = 0; break;
            }
            int okColor = androidx.core.content.ContextCompat.getColor(this, R.color.color_status_completed);
            int grayColor = androidx.core.content.ContextCompat.getColor(this, R.color.text_muted);
            int darkColor = androidx.core.content.ContextCompat.getColor(this, R.color.text_primary);
            for (int i = 0; i < 4; i++) {
                // Steps up to and including activeStep are marked reached; with SHIPPED (2), steps
                // 0 to 2 turn green and step 3 stays gray.
                boolean done = i <= activeStep;
                stepDots[i].getBackground().mutate()
                        .setTint(done ? okColor : grayColor);
                stepChecks[i].setVisibility(done ? View.VISIBLE : View.INVISIBLE);
                stepTitles[i].setTextColor(done ? darkColor : grayColor);
                // Step 0 always shows the placement time, even when it is also the active step;
                // the active step shows the status change time, steps passed in between are blank,
                // and later steps show the pending text.
                if (i == 0) {
                    stepDescriptions[i].setText(dateFormat.format(order.getTimestamp()));
                } else if (i == activeStep) {
                    stepDescriptions[i].setText(dateFormat.format(order.getStatusUpdatedAt()));
                } else if (done) {
                    stepDescriptions[i].setText("");
                } else {
                    stepDescriptions[i].setText(R.string.order_status_pending);
                }
                // Connector i joins dot i to dot i+1 and turns green only when both ends are
                // reached; with activeStep 2, connectors 0 and 1 are green and connector 2 is
                // gray.
                if (i < stepLines.length) {
                    stepLines[i].setBackgroundColor(i < activeStep ? okColor : grayColor);
                }
            }
        }

        orderIdView.setText(order.getOrderId());
        placedOnView.setText(dateFormat.format(order.getTimestamp()));
        // Subtotal and total show the same truncated total amount, so an amount of 299.5 appears
        // as 299 in both.
        String priceBreakdown = getString(R.string.detail_price_prefix, String.valueOf((int) order.getTotalAmount()));
        subtotalView.setText(priceBreakdown);
        totalView.setText(priceBreakdown);

        String contactName;
        String contactMobile;
        String contactAddress;
        String contactUserId;
        // The owner sees the buyer, looked up by user id; anyone else sees the seller, looked up
        // by the seller mobile stored on the order.
        if (isOwner) {
            contactSectionTitle.setText(R.string.label_buyer_details);
            contactUserId = order.getBuyerUserId();
            User buyer = DataManager.getInstance().getUserById(contactUserId);
            contactName = firstNonEmpty(buyer != null ? buyer.getName() : null, order.getBuyerName());
            contactMobile = firstNonEmpty(buyer != null ? buyer.getMobile() : null, order.getBuyerMobile());
            contactAddress = firstNonEmpty(buyer != null ? buyer.getAddress() : null, order.getBuyerAddress());
        } else {
            contactSectionTitle.setText(R.string.label_seller_details);
            contactUserId = order.getOwnerId();
            // The seller's profile is found by mobile number, yet contactUserId comes from the
            // owner id; each field falls back to the seller details copied onto the order.
            User seller = DataManager.getInstance().getUserByMobile(order.getSellerMobile());
            contactName = firstNonEmpty(seller != null ? seller.getName() : null, order.getSellerName());
            contactMobile = firstNonEmpty(seller != null ? seller.getMobile() : null, order.getSellerMobile());
            contactAddress = firstNonEmpty(seller != null ? seller.getAddress() : null, order.getSellerAddress());
        }
        // An empty value is shown as "-", and non-empty names and numbers pass through the
        // formatters before display.
        contactNameView.setText(TextUtils.isEmpty(contactName) ? "-" : NameFormatter.format(contactName));
        contactMobileView.setText(TextUtils.isEmpty(contactMobile) ? "-" : PhoneFormatter.format(contactMobile));
        contactAddressView.setText(TextUtils.isEmpty(contactAddress) ? "-" : contactAddress);

        final String finalContactUserId = contactUserId;
        final String finalContactName = contactName;
        final String finalContactMobile = contactMobile;
        // The message button receives the contact's user id, while the other two buttons receive
        // the mobile number, and all three receive the name.
        messageContactButton.setOnClickListener(new ContactActionListener(this, finalContactUserId, finalContactName, 1));
        callContactButton.setOnClickListener(new ContactActionListener(this, finalContactMobile, finalContactName, 2));
        whatsappContactButton.setOnClickListener(new ContactActionListener(this, finalContactMobile, finalContactName, 0));

        User loggedInUser = DataManager.getInstance().getLoggedInUser();
        String currentUserId = loggedInUser != null ? loggedInUser.getUserId() : null;
        // Re-reads the logged-in user, so isSeller requires the owner match again, and isBuyer
        // requires a non-owner whose id matches the order's buyer; a viewer who is neither gets no
        // action buttons.
        boolean isSeller = isOwner && currentUserId != null && currentUserId.equals(order.getOwnerId());
        boolean isBuyer = !isOwner && currentUserId != null && currentUserId.equals(order.getBuyerUserId());

        boolean hasPrimaryAction = false;
        boolean showCancel = false;
        // A seller gets a primary action only while the order is not final and has a next status.
        if (isSeller && !order.isStatusFinal()) {
            String nextStatus = order.getNextStatus();
            if (nextStatus != null) {
                hasPrimaryAction = true;
                int actionLabelRes;
                // SHIPPED and CONFIRMED have their own labels, and any other next status uses the
                // completed label.
                if (nextStatus.equals("SHIPPED")) {
                    actionLabelRes = R.string.btn_mark_shipped;
                } else if (nextStatus.equals("CONFIRMED")) {
                    actionLabelRes = R.string.btn_mark_confirmed;
                } else {
                    actionLabelRes = R.string.btn_mark_completed;
                }
                primaryActionButton.setText(actionLabelRes);
                primaryActionButton.setOnClickListener(new OrderClickListener(this, 6));
            }
            // The seller may cancel only while the order is PENDING or CONFIRMED; once shipped,
            // only the primary action remains.
            if ("PENDING".equals(order.getStatus()) || "CONFIRMED".equals(order.getStatus())) {
                showCancel = true;
            }
        } else if (isBuyer) {
            // For the buyer, the order itself decides whether cancelling is allowed.
            showCancel = order.isFailableByBuyer();
        }
        primaryActionButton.setVisibility(hasPrimaryAction ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // The whole actions row collapses when neither button is visible, so no empty space is
        // left behind.
        actionsLayout.setVisibility(hasPrimaryAction || showCancel ? View.VISIBLE : View.GONE);

        // The cancel listener is attached only while the button is shown; an earlier listener
        // stays on the hidden button until the next time it is shown.
        if (showCancel) {
            cancelButton.setOnClickListener(new OrderClickListener(this, 2));
        }
    }
}
