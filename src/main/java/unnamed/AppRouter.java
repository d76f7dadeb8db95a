/*
 * Turns a notification's type string and related id into a screen launch. The type is parsed into
 * Notification.Type, and an unknown or null type returns quietly. Most branches build one Intent
 * and then reach a shared launch with FLAG_ACTIVITY_NEW_TASK. The product branches instead hand
 * the product to a ProductOpener and return early. The product comes either straight from the
 * DataManager cache or from an API request made by id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.MyProductsActivity;
import com.eltatro.activities.OrderDetailsActivity;
import com.eltatro.activities.OrdersActivity;
import com.eltatro.activities.PostHistoryActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.activities.SupportActivity;
import com.eltatro.models.Notification;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

/**
 * Opens the screen a notification is about, from its type and related id: the chat with the
 * sender, the order (or the orders list), the product, the support thread, the follower's profile,
 * the seller's own listings or post credits. A type the app does not know opens nothing.
 */
public final class AppRouter {
    private AppRouter() {
    }

    /**
     * Any Context works here, including the application's, because every launch adds NEW_TASK.
     */
    public static void openNotification(Context context, String type, String relatedId) {
        if (context == null || type == null) return;
        Notification.Type kind;
        try {
            // valueOf throws for a name that is not in the enum, which is how unknown types are
            // dropped.
            kind = Notification.Type.valueOf(type);
        } catch (IllegalArgumentException unknown) {
            return;
        }
        DataManager dm = DataManager.getInstance();
        Intent intent = null;
        switch (kind) {
            case CHAT_MESSAGE: {
                // The chat, follower and product routes need the id; without it nothing opens.
                if (relatedId == null) return;
                User other = dm.getUserById(relatedId);
                intent = new Intent(context, ChatActivity.class)
                        .putExtra("other_user_id", relatedId)
                        .putExtra("other_user_name", other != null ? other.getName() : null);
                break;
            }
            case ORDER_PLACED:
            case ORDER_RECEIVED:
            case ORDER_STATUS_CHANGED: {
                // Only an order found in DataManager opens its details screen. Otherwise the
                // orders list opens.
                Order order = dm.getOrderById(relatedId);
                if (order != null) {
                    intent = new Intent(context, OrderDetailsActivity.class).putExtra("order", order);
                } else {
                    // Sellers get orders they received, buyers the ones they placed.
                    intent = new Intent(context, OrdersActivity.class)
                            .putExtra("initial_tab", kind == Notification.Type.ORDER_RECEIVED ? 1 : 0);
                }
                break;
            }
            case SUPPORT_REPLY:
            case REPORT_UPDATE:
                intent = new Intent(context, SupportActivity.class);
                break;
            case NEW_FOLLOWER:
                if (relatedId == null) return;
                intent = new Intent(context, SellerProfileActivity.class).putExtra("seller_id", relatedId);
                break;
            case LOW_STOCK:
            case LISTING_EXPIRY:
                intent = new Intent(context, MyProductsActivity.class);
                break;
            case CREDITS:
                intent = new Intent(context, PostHistoryActivity.class);
                break;
            case PRICE_DROP:
            case NEW_PRODUCT:
            case NEW_REVIEW: {
                if (relatedId == null) return;
                // The opener is built from the application context, because on the API path the
                // product is opened later, from a network callback.
                ProductOpener opener = new ProductOpener(context.getApplicationContext(), 0);
                Product cached = dm.getProductById(relatedId);
                if (cached != null) {
                    opener.accept(cached);
                } else {
                    EltatroRepository repository = EltatroRepository.getInstance();
                    ProductLookup lookup = new ProductLookup(dm, opener, relatedId, 0);
                    // On a cache miss the product is requested by id. A lookup built from the
                    // cache, the opener and the id handles the answer.
                    repository.api.getProduct(relatedId).enqueue(new ProductRequestCallback(repository, lookup));
                }
                // This returns rather than breaks, because intent is still null and the shared
                // launch below would dereference it.
                return;
            }
            default:
                // Any enum value not listed above opens nothing.
                return;
        }
        // NEW_TASK lets this start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
