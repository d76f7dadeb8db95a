/*
 * One click-listener type serves several controls of a place-order sheet. The action code fixed at
 * construction picks the behavior, and each branch reads or changes shared state on that
 * PlaceOrderSheet: pricing, delivery contact, views and the submitting flag. Quantity buttons
 * clamp the count and refresh views, and navigation buttons start activities and mostly dismiss
 * the sheet. The submit branch validates delivery details, builds an Order and hands it to the
 * repository. Any action code without a case falls through to delivery location selection.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.OrdersActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.models.Order;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

public final class OrderDialogClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: values 0 to 7 have cases, and anything else takes the fallback
     * at the end.
     */
    public final int action;
    public final PlaceOrderSheet sheet;

    public OrderDialogClickListener(PlaceOrderSheet placeOrderSheet, int action) {
        this.action = action;
        this.sheet = placeOrderSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                PlaceOrderSheet placeOrderSheet = this.sheet;
                PriceFormatter pricing = placeOrderSheet.pricing;
                // Clamps to the range [1, max(1, stock)]. From 1 with stock 3, min(0, 3) = 0 and
                // max(1, 0) = 1, so the quantity never drops below 1. With stock 0 it stays pinned
                // at 1.
                pricing.selectedQuantity = Math.max(1, Math.min(pricing.selectedQuantity - 1, Math.max(1, pricing.stock)));
                placeOrderSheet.updateQuantityViews();
                return;
            }
            case 1: {
                PlaceOrderSheet placeOrderSheet = this.sheet;
                Context context = placeOrderSheet.activity;
                Intent intent = new Intent(context, SellerProfileActivity.class);
                intent.putExtra("seller_id", placeOrderSheet.product.getOwnerId());
                context.startActivity(intent);
                return;
            }
            case 2: {
                PlaceOrderSheet placeOrderSheet = this.sheet;
                Context context = placeOrderSheet.activity;
                Intent intent = new Intent(context, OrdersActivity.class);
                intent.putExtra("initial_tab", 0);
                context.startActivity(intent);
                placeOrderSheet.sheet.dismiss();
                return;
            }
            case 3: {
                PlaceOrderSheet placeOrderSheet = this.sheet;
                Context context = placeOrderSheet.activity;
                Intent intent = new Intent(context, ChatActivity.class);
                // The chat targets the product owner and carries the product's id, name and image
                // as extras.
                intent.putExtra("other_user_id", placeOrderSheet.product.getOwnerId());
                intent.putExtra("other_user_name", placeOrderSheet.product.getOwnerName());
                intent.putExtra("product_id", placeOrderSheet.product.getId());
                intent.putExtra("product_name", placeOrderSheet.product.getName());
                intent.putExtra("product_image", placeOrderSheet.product.getImageUrl());
                context.startActivity(intent);
                placeOrderSheet.sheet.dismiss();
                return;
            }
            case 4: {
                this.sheet.sheet.dismiss();
                return;
            }
            case 5: {
                PlaceOrderSheet placeOrderSheet = this.sheet;
                PriceFormatter pricing = placeOrderSheet.pricing;
                // The same clamp going up: at quantity 3 with stock 3, min(4, 3) keeps it at 3, so
                // the count never exceeds stock.
                pricing.selectedQuantity = Math.max(1, Math.min(pricing.selectedQuantity + 1, Math.max(1, pricing.stock)));
                placeOrderSheet.updateQuantityViews();
                return;
            }
            case 6: {
                PlaceOrderSheet placeOrderSheet = this.sheet;
                // Taps are ignored while a submission is in flight; setSubmitting(true) below
                // raises this guard before the order is sent, so repeated taps cannot submit it
                // twice.
                if (!placeOrderSheet.submitting) {
                    // Hides any earlier general error before validating again.
                    placeOrderSheet.errorText.setVisibility(View.GONE);
                    DeliveryContact deliveryContact = placeOrderSheet.delivery;
                    String name = deliveryContact.name;
                    String mobile = deliveryContact.mobile;
                    String address = deliveryContact.getAddress();
                    // 1 = valid, 2 = bad name, 3 = bad mobile, 4 = bad address, 5 = no quantity available
                    int check;
                    // Checks run in a fixed order and the first failure wins. Stock comes first.
                    // Then the name, which needs at least 2 characters after trimming, so " A "
                    // fails. Then the mobile, which must normalize to exactly ten digits. Then the
                    // address, which needs at least 5 trimmed characters.
                    if (placeOrderSheet.pricing.stock <= 0) {
                        check = 5;
                    } else if (name != null && name.trim().length() >= 2) {
                        if (!PriceFormatter.normalizeMobile(mobile).matches("[0-9]{10}")) {
                            check = 3;
                        } else if (address != null && address.trim().length() >= 5) {
                            check = 1;
                        } else {
                            check = 4;
                        }
                    } else {
                        check = 2;
                    }
                    if (check == 5) {
                        // Out of stock shows no delivery error and only refreshes the quantity
                        // views.
                        placeOrderSheet.updateQuantityViews();
                    } else if (check != 1) {
                        int messageRes = check == 2 ? R.string.po_err_name
                                : (check == 3 ? R.string.po_err_mobile : R.string.po_err_address);
                        TextView deliveryErrorText = placeOrderSheet.deliveryErrorText;
                        deliveryErrorText.setText(messageRes);
                        deliveryErrorText.setVisibility(View.VISIBLE);
                        View contentView = placeOrderSheet.contentView;
                        View deliveryCard = contentView.findViewById(R.id.cardPoDelivery);
                        NestedScrollView scrollForm = contentView.findViewById(R.id.scrollForm);
                        // The delivery card and scroll view go to a CategoryFilterAction that
                        // View.post queues on the UI thread instead of running it inline.
                        scrollForm.post(new CategoryFilterAction(scrollForm, 4, deliveryCard));
                        // A bad address reopens delivery location selection; a bad name or mobile
                        // opens the delivery editor with the check code.
                        if (check == 4) {
                            placeOrderSheet.selectDeliveryLocation(placeOrderSheet.delivery, new CountdownTicker(17, placeOrderSheet));
                        } else {
                            placeOrderSheet.showEditDelivery(check);
                        }
                    } else {
                        DataManager dataManager = DataManager.getInstance();
                        User user = dataManager.getLoggedInUser();
                        String normalizedMobile = PriceFormatter.normalizeMobile(mobile);
                        // A guest's buyer id is built from the normalized mobile: "guest_"
                        // followed by its ten digits.
                        String buyerId = user != null ? user.getUserId() : "guest_".concat(normalizedMobile);
                        String ownerName = placeOrderSheet.product.getOwnerName();
                        String location = placeOrderSheet.product.getLocation();
                        // The owner's stored profile replaces the product's owner name and
                        // location, but only where the profile value is non-empty.
                        User owner = dataManager.getUserById(placeOrderSheet.product.getOwnerId());
                        if (owner != null) {
                            if (!TextUtils.isEmpty(owner.getName())) {
                                ownerName = owner.getName();
                            }
                            if (!TextUtils.isEmpty(owner.getAddress())) {
                                location = owner.getAddress();
                            }
                        }
                        String orderId = DataManager.newId();
                        PriceFormatter pricing = placeOrderSheet.pricing;
                        double unitPrice = pricing.price;
                        int quantity = pricing.selectedQuantity;
                        // The total is rounded to cents: 3 × 0.1 gives 0.30000000000000004, times
                        // 100 rounds to 30, and that is stored as 0.3.
                        Order order = new Order(orderId, placeOrderSheet.product.getId(), placeOrderSheet.product.getName(),
                                placeOrderSheet.product.getImageUrl(), unitPrice, quantity,
                                Math.round(quantity * unitPrice * 100.0) / 100.0,
                                ownerName, placeOrderSheet.product.getOwnerMobile(), location, name, normalizedMobile,
                                address, buyerId, placeOrderSheet.product.getOwnerId());
                        order.setQuantityUnit(placeOrderSheet.product.getQuantityUnit());
                        placeOrderSheet.setSubmitting(true);
                        SendCallback callback = new SendCallback(27, placeOrderSheet, order, false);
                        EltatroRepository store = EltatroRepository.getInstance();
                        // The callbacks nest: the sheet's callback is held by the save callback,
                        // which is in turn held by the callback given to submitOrder.
                        LoginCallback saveCallback = new LoginCallback(dataManager, order, callback, 23);
                        // The server answer, or its absence, decides placed, queued or failed.
                        store.submitOrder(order, new SendCallback(3, store, saveCallback, false));
                    }
                }
                return;
            }
            case 7: {
                this.sheet.showEditDelivery(0);
                return;
            }
        }
        PlaceOrderSheet placeOrderSheet = this.sheet;
        // Fallback for any action code without a case: delivery location selection, the same path
        // a bad address takes.
        placeOrderSheet.selectDeliveryLocation(placeOrderSheet.delivery, new CountdownTicker(17, placeOrderSheet));
    }
}
