/*
 * Routes every click on the product details screen to one action chosen by id, using the
 * activity's product, order, binding, view model and helper methods. Ids 10 and 11 both open the
 * map, and 15 and 16 both open the chat. Any id outside 0 to 21 opens the listing info sheet.
 * Ordering, reviewing, saving, contacting, reporting and following first call
 * AppUtils.ensureSignedIn with a reason string, and do nothing when it returns false. Several
 * cases hand a ProductActionTask, ProductHost or DialogActionListener code back to the activity,
 * for example as an undo action.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.eltatro.R;
import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.activities.EditListingActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

import java.util.Iterator;

public final class ProductDetailsClickListener implements View.OnClickListener {
    public final ProductDetailsActivity activity;
    /**
     * Fixed at construction and read on every click, so each action needs its own listener
     * instance.
     */
    public final int id;

    public ProductDetailsClickListener(ProductDetailsActivity productDetailsActivity, int i) {
        this.id = i;
        this.activity = productDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProductDetailsActivity productDetailsActivity = this.activity;
        switch (this.id) {
            case 0: {
                int i = ProductDetailsActivity.NO_SELECTION;
                // Always opens image index 0, whatever image is showing.
                productDetailsActivity.showImage(0);
                break;
            }
            case 1: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.getClass();
                // The product's category goes through CategoryLabels.canonicalKey before being put
                // in the "category" extra, so the next screen gets the canonical key, not the raw
                // value.
                Intent intentPutExtra = new Intent(productDetailsActivity, (Class<?>) CategoryProductsActivity.class).putExtra("category", CategoryLabels.canonicalKey(productDetailsActivity.product.getCategory()));
                productDetailsActivity.startActivity(intentPutExtra);
                break;
            }
            case 2:
                // XOR with true flips the flag. The new value is written to the view model's saved
                // state under "description_expanded" before refreshDescription runs, so both
                // agree.
                productDetailsActivity.descriptionExpanded = true ^ productDetailsActivity.descriptionExpanded;
                productDetailsActivity.viewModel.savedState.put(Boolean.valueOf(productDetailsActivity.descriptionExpanded), "description_expanded");
                productDetailsActivity.refreshDescription();
                break;
            case 3:
                // The options sheet gets ProductActionTask code 7 as its callback; return and
                // break end the click the same way here.
                StateBase.showOptions(productDetailsActivity, productDetailsActivity.product, new ProductActionTask(productDetailsActivity, 7));
                return;
            case 4: {
                ProductDetailsBinding binding = productDetailsActivity.binding;
                NestedScrollView nestedScrollView = binding.scrollView;
                View anchor = binding.sectionView;
                int top = 0;
                // Sum the offsets of the section up to the scroll view.
                while (anchor != null && anchor != nestedScrollView) {
                    top += anchor.getTop();
                    Object parent = anchor.getParent();
                    if (parent instanceof View) {
                        anchor = (View) parent;
                    } else {
                        anchor = null;
                    }
                }
                // anchor is non-null only if the walk reached the scroll view. If sectionView is
                // null or its chain ends at a non-View parent first, nothing scrolls.
                if (anchor != null) {
                    // Leaves a 64 dp gap above the section, clamped at 0. With top 500 px at
                    // density 2.0 the target is 500 - 128 = 372; with top 100 it is max(0, -28) =
                    // 0.
                    nestedScrollView.smoothScrollTo(0, Math.max(0, top - ((int) (productDetailsActivity.getResources().getDisplayMetrics().density * 64.0f))));
                }
                return;
            }
            case 5: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.getClass();
                // The toolbar's back arrow leaves the screen as the back button does.
                productDetailsActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 6: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.getClass();
                if (AppUtils.ensureSignedIn(productDetailsActivity, R.string.guest_why_order)) {
                    Product orderProduct = productDetailsActivity.product;
                    // The order sheet opens only after sign-in succeeds; ProductHost codes 3 and 4
                    // are its confirm and cancel callbacks.
                    ProductHost confirmAction = new ProductHost(productDetailsActivity, 3);
                    ProductHost cancelAction = new ProductHost(productDetailsActivity, 4);
                    new PlaceOrderSheet(productDetailsActivity, orderProduct, confirmAction, cancelAction).sheet.show();
                }
                break;
            }
            case 7: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.getClass();
                if (AppUtils.ensureSignedIn(productDetailsActivity, R.string.guest_why_review)) {
                    if (productDetailsActivity.product != null) {
                        DataManager dataManager = DataManager.getInstance();
                        String id = productDetailsActivity.product.getId();
                        User loggedInUser = dataManager.getLoggedInUser();
                        // A missing user or product id gets the same after-delivery message as
                        // having no completed order.
                        if (loggedInUser == null || id == null) {
                            AppUtils.showToast(productDetailsActivity, R.string.msg_review_after_delivery, 1);
                            break;
                        }
                        // Reviews are only allowed after a completed order of this product.
                        Order completedOrder = null;
                        Iterator<Order> it = dataManager.loadOrders().iterator();
                        while (it.hasNext()) {
                            Order next = it.next();
                            // Stops at the first order for this product, bought by the current
                            // user, whose status is exactly "COMPLETED". The literal is on the
                            // left, so a null status is simply no match.
                            if (id.equals(next.getProductId()) && loggedInUser.getUserId().equals(next.getBuyerUserId()) && "COMPLETED".equals(next.getStatus())) {
                                completedOrder = next;
                                break;
                            }
                        }
                        if (completedOrder == null) {
                            AppUtils.showToast(productDetailsActivity, R.string.msg_review_after_delivery, 1);
                            break;
                        }
                    }
                    productDetailsActivity.showReviewDialog(null);
                }
                break;
            }
            case 8: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.getClass();
                if (AppUtils.ensureSignedIn(productDetailsActivity, R.string.guest_why_save)) {
                    // The stored favourite is toggled, then the local flag is flipped rather than
                    // reread, so the flag depends on isFavorite matching the stored state before
                    // the click.
                    DataManager.getInstance().toggleFavorite(productDetailsActivity.product.getId());
                    productDetailsActivity.isFavorite = !productDetailsActivity.isFavorite;
                    productDetailsActivity.updateFavoriteIcon();
                    StateBase.applyToggleState(view, productDetailsActivity.isFavorite);
                    // Adding shows a short toast; removing shows a snackbar whose undo runs
                    // ProductActionTask code 8.
                    if (productDetailsActivity.isFavorite) {
                        AppUtils.showToast(productDetailsActivity, R.string.msg_added_to_favorites, 0);
                    } else {
                        AppUtils.showUndoSnackbar(view, R.string.msg_removed_from_favorites, new ProductActionTask(productDetailsActivity, 8));
                    }
                }
                break;
            }
            case 9: {
                String title = NameFormatter.format(productDetailsActivity.product.getName());
                String price = String.valueOf(productDetailsActivity.product.getPrice());
                String location = NameFormatter.format(productDetailsActivity.product.getLocation());
                String description = productDetailsActivity.product.getDescription();
                // A missing description becomes "" so the share template gets a string in that
                // slot rather than null.
                if (description == null) {
                    description = "";
                }
                String string = productDetailsActivity.getString(R.string.share_product_template, title, productDetailsActivity.getString(R.string.detail_price_prefix, price), location, description);
                String shareText = string;
                // Only link products that are already synced to the server.
                if (productDetailsActivity.product.getId() != null && !SyncQueue.getInstance().pendingRecordIds(SyncEntity.PRODUCT).contains(productDetailsActivity.product.getId())) {
                    // The link is the product id appended to a fixed base path, after a blank line
                    // and a fixed prefix.
                    shareText = StringUtils.builder(string, "\n\n\ud83d\uded2 ").append("https://api.marketplace.example/api/p/" + productDetailsActivity.product.getId()).toString();
                }
                // A plain-text ACTION_SEND with the title as subject is wrapped in a chooser, so
                // the user picks the receiving app each time.
                Intent shareIntent = new Intent("android.intent.action.SEND").setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", title);
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                productDetailsActivity.startActivity(Intent.createChooser(shareIntent, productDetailsActivity.getString(R.string.cd_share_product)));
                break;
            }
            case 10: {
                int i = ProductDetailsActivity.NO_SELECTION;
                // Cases 10 and 11 are two controls that share the same map action.
                productDetailsActivity.openMap();
                break;
            }
            case 11: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.openMap();
                break;
            }
            case 12: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.getClass();
                if (AppUtils.ensureSignedIn(productDetailsActivity, R.string.guest_why_contact)) {
                    String ownerMobile = productDetailsActivity.product.getOwnerMobile();
                    // A null, empty or whitespace-only number shows the mobile-unavailable toast
                    // instead of dialling.
                    if (ownerMobile != null && !ownerMobile.trim().isEmpty()) {
                        try {
                            // ACTION_DIAL only fills in the number in the dialer, and the user
                            // still places the call. A device with no dialer throws
                            // ActivityNotFoundException, which is shown as a toast.
                            productDetailsActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + PhoneFormatter.toDialNumber(ownerMobile))));
                        } catch (ActivityNotFoundException unused) {
                            AppUtils.showToast(productDetailsActivity, R.string.msg_call_not_available, 0);
                        }
                    } else {
                        AppUtils.showToast(productDetailsActivity, R.string.msg_seller_mobile_unavailable, 0);
                    }
                }
                break;
            }
            case 13: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.getClass();
                if (AppUtils.ensureSignedIn(productDetailsActivity, R.string.guest_why_contact)) {
                    String ownerMobile = productDetailsActivity.product.getOwnerMobile();
                    if (ownerMobile != null && !ownerMobile.trim().isEmpty()) {
                        Product inquiryProduct = productDetailsActivity.product;
                        String priceText = PriceFormatter.format(inquiryProduct.getPrice());
                        String ownerName = NameFormatter.format(inquiryProduct.getOwnerName());
                        String name = inquiryProduct.getName();
                        String message = productDetailsActivity.getString(R.string.whatsapp_product_inquiry_message, ownerName, name, priceText);
                        // Unlike sharing, the inquiry link is added whenever the id is non-null,
                        // without checking the sync queue.
                        if (inquiryProduct.getId() != null) {
                            message = StringUtils.builder(message, "\n\ud83d\udd17 ").append("https://api.marketplace.example/api/p/" + inquiryProduct.getId()).toString();
                        }
                        CategoryLabels.openWhatsApp(productDetailsActivity, ownerMobile, message);
                    } else {
                        AppUtils.showToast(productDetailsActivity, R.string.msg_seller_mobile_unavailable, 0);
                    }
                }
                break;
            }
            case 14: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.getClass();
                if (AppUtils.ensureSignedIn(productDetailsActivity, R.string.guest_why_report)) {
                    productDetailsActivity.showReportDialog(productDetailsActivity.product);
                }
                break;
            }
            case 15: {
                int i = ProductDetailsActivity.NO_SELECTION;
                // Cases 15 and 16 are two controls that share the same chat action.
                productDetailsActivity.openChat();
                break;
            }
            case 16: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.openChat();
                break;
            }
            case 17:
                // Uses the activity's order field, not the product, to open the invoice.
                InvoiceGenerator.openInvoice(productDetailsActivity, productDetailsActivity.order);
                break;
            case 18: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.getClass();
                Intent intent = new Intent(productDetailsActivity, (Class<?>) SellerProfileActivity.class);
                intent.putExtra("seller_id", productDetailsActivity.product.getOwnerId());
                productDetailsActivity.startActivity(intent);
                break;
            }
            case 19: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.getClass();
                if (AppUtils.ensureSignedIn(productDetailsActivity, R.string.guest_why_follow)) {
                    DataManager.getInstance().toggleFollowSeller(productDetailsActivity.product.getOwnerId());
                    // Unlike favourites, the follow state is reread from DataManager after the
                    // toggle. That value decides both whether the undo snackbar (unfollow only)
                    // appears and which toast is shown.
                    boolean zIsFollowingSeller = DataManager.getInstance().isFollowingSeller(productDetailsActivity.product.getOwnerId());
                    if (!zIsFollowingSeller) {
                        AppUtils.showUndoSnackbar(productDetailsActivity.alertIcon, R.string.sp_unfollowed, new ProductActionTask(productDetailsActivity, 4));
                    }
                    // The icon scales to 1.3 over 100 ms, and ProductActionTask code 5 runs when
                    // that ends, while the tilt animation starts alongside.
                    productDetailsActivity.alertIcon.animate().scaleX(1.3f).scaleY(1.3f).setDuration(100L).withEndAction(new ProductActionTask(productDetailsActivity, 5)).start();
                    Animation animationLoadAnimation = AnimationUtils.loadAnimation(productDetailsActivity, R.anim.tilt);
                    productDetailsActivity.alertIcon.startAnimation(animationLoadAnimation);
                    try {
                        // Any exception here, including the failure when MediaPlayer.create
                        // returns null, is caught, so the follow still ends with its toast. A
                        // player that does start releases itself when playback completes.
                        MediaPlayer mediaPlayerCreate = MediaPlayer.create(productDetailsActivity, R.raw.bell);
                        mediaPlayerCreate.start();
                        mediaPlayerCreate.setOnCompletionListener(MediaPlayer::release);
                    } catch (Exception e) {
                        AppUtils.showTextToast(productDetailsActivity, "Bell sound skipped (missing file)", 0);
                        e.printStackTrace();
                    }
                    AppUtils.showToast(productDetailsActivity, zIsFollowingSeller ? R.string.msg_seller_favorited : R.string.msg_seller_unfavorited, 0);
                }
                break;
            }
            case 20: {
                Product editProduct = productDetailsActivity.product;
                Intent editIntent = new Intent(productDetailsActivity, (Class<?>) EditListingActivity.class);
                editIntent.putExtra("edit_listing_product_id", editProduct.getId());
                // Both the id and the whole product are sent, under separate extras.
                editIntent.putExtra("edit_listing_product", editProduct);
                productDetailsActivity.startActivity(editIntent);
                // Passing 0 for both animations switches off the transition for this launch.
                productDetailsActivity.overridePendingTransition(0, 0);
                break;
            }
            case 21: {
                int i = ProductDetailsActivity.NO_SELECTION;
                productDetailsActivity.getClass();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(productDetailsActivity);
                builder.setTitle(R.string.action_delete);
                builder.setMessage(productDetailsActivity.getString(R.string.msg_confirm_delete_product, productDetailsActivity.product.getName()));
                // Only the delete button acts, through DialogActionListener code 3; cancel has no
                // listener and just closes the dialog.
                builder.setPositiveButton(R.string.detail_btn_delete_product, new DialogActionListener(productDetailsActivity, 3)).setNegativeButton(R.string.btn_cancel, null).show();
                break;
            }
            default: {
                View reportText = productDetailsActivity.reportText;
                // 0 is View.VISIBLE. A visible report text gives the info sheet ProductActionTask
                // code 1; otherwise it gets null.
                if (reportText != null && reportText.getVisibility() == 0) {
                    NameFormatter.showListingInfoSheet(productDetailsActivity, true, new ProductActionTask(productDetailsActivity, 1));
                } else {
                    NameFormatter.showListingInfoSheet(productDetailsActivity, true, null);
                }
                break;
            }
        }
    }
}
