/*
 * Completes one of four asynchronous lookups, chosen by callbackKind, when a network call answers
 * or fails. For a product or an order it takes the first element of a successful, non-empty body,
 * upserts it by id into a copy of the locally stored list, saves that copy and passes the item to
 * the consumer, or passes null. For followers or following it merges the returned users into the
 * data manager and passes back their ids. On HTTP errors and network failures the consumer still
 * receives null or an empty list, so each branch ends with exactly one consumer call.
 */
package unnamed;

import android.util.Log;

import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class ResultCallback3 implements MessageSink {
    // Selects which lookup this callback completes (0 product, 1 order, 2 followers, else following)
    public final int callbackKind;
    public final DataManager dataManager;
    public final String targetId;
    public final Consumer callback;

    public ResultCallback3(DataManager dataManager, String str, Consumer consumer, int i) {
        this.callbackKind = i;
        this.dataManager = dataManager;
        this.targetId = str;
        this.callback = consumer;
    }

    /**
     * Sets the same fields as the other constructor; only the parameter order differs.
     */
    public ResultCallback3(DataManager dataManager, Consumer consumer, String str, int i) {
        this.callbackKind = i;
        this.dataManager = dataManager;
        this.callback = consumer;
        this.targetId = str;
    }

    @Override
    public final void onResponse(ApiCall call, MessageListResult MessageListResult) {
        Order o;
        Product product;
        List result;
        Object data;
        Consumer consumer = this.callback;
        DataManager dataManager = this.dataManager;
        String str = this.targetId;
        switch (this.callbackKind) {
            case 0:
                // Only the first element of a successful response is used; an error, a null body
                // or an empty list yields null.
                if (MessageListResult.rawResponse.isSuccessful() && (data = MessageListResult.body) != null && !((List) data).isEmpty()) {
                    product = (Product) ((List) data).get(0);
                } else {
                    product = null;
                }
                if (product != null) {
                    List products = dataManager.getProducts();
                    // Edits a copy of the list returned by getProducts, then stores the whole copy
                    // through setProducts.
                    ArrayList arrayList = new ArrayList(products);
                    // Linear search by id using Objects.equals, so two null ids count as a match.
                    // The first match is replaced in place, otherwise the product is appended: ids
                    // [a, b] plus b gives [a, b'], plus c gives [a, b, c].
                    int i = 0;
                    while (true) {
                        if (i < arrayList.size()) {
                            if (!Objects.equals(((Product) arrayList.get(i)).getId(), product.getId())) {
                                i++;
                                continue;
                            }
                            arrayList.set(i, product);
                        } else {
                            arrayList.add(product);
                        }
                        break;
                    }
                    dataManager.setProducts(arrayList);
                }
                consumer.accept(product);
                return;


            case 1:
                if (MessageListResult.rawResponse.isSuccessful() && (data = MessageListResult.body) != null && !((List) data).isEmpty()) {
                    o = (Order) ((List) data).get(0);
                } else {
                    o = null;

                }
                if (o != null) {
                    // fillOrderDetails runs on the order before it is saved and passed to the
                    // consumer.
                    DataManager.fillOrderDetails(dataManager, o);
                    List orders = dataManager.loadOrders();
                    ArrayList arrayList2 = new ArrayList(orders);
                    // Same replace-or-append by id as the product branch, this time on getOrderId.
                    int i2 = 0;
                    while (true) {
                        if (i2 < arrayList2.size()) {
                            if (!Objects.equals(((Order) arrayList2.get(i2)).getOrderId(), o.getOrderId())) {
                                i2++;
                                continue;
                            }
                            arrayList2.set(i2, o);
                        } else {
                            arrayList2.add(o);
                        }
                        break;
                    }
                    dataManager.saveOrders(arrayList2);
                }
                consumer.accept(o);
                return;

            case 2:
                // Stays empty on an HTTP error or a successful response with a null body.
                List followerIds = new ArrayList<String>();
                if (MessageListResult.rawResponse.isSuccessful()) {
                    List users = (List) MessageListResult.body;
                    if (users != null) {
                        // Users are merged into the data manager before their ids are collected.
                        DataManager.mergeUsers(dataManager, users);

                        for (User user2 : (List<User>) users) {
                            // Leaves out any user whose id equals targetId.
                            if (!Objects.equals(user2.getUserId(), str)) {
                                followerIds.add(user2.getUserId());
                            }
                        }
                    }
                } else if (!MessageListResult.rawResponse.isSuccessful()) {
                    // Only HTTP errors are logged; a successful response with a null body
                    // completes silently with the empty list.
                    DataManager.logHttpError(dataManager, "fetchFollowerUserIds", str, MessageListResult);

                }
                consumer.accept(followerIds);
                return;


            default:
                List followingIds = new ArrayList();
                // Unlike the follower branch, no id is left out here, and every returned user's id
                // is kept in order.
                if (MessageListResult.rawResponse.isSuccessful() && (result = (List) MessageListResult.body) != null) {
                    DataManager.mergeUsers(dataManager, result);

                    for (User user3 : (List<User>) result) {
                        followingIds.add(user3.getUserId());
                    }
                } else if (!MessageListResult.rawResponse.isSuccessful()) {
                    DataManager.logHttpError(dataManager, "fetchFollowingUserIds", str, MessageListResult);

                }
                consumer.accept(followingIds);
                return;
        }
    }

    @Override
    public final void onFailure(ApiCall call, Throwable th) {
        String str = this.targetId;
        Consumer consumer = this.callback;
        switch (this.callbackKind) {
            // Each failure logs a warning tagged DataManager with the lookup name and target, then
            // completes with null for single items or a new empty list for id lookups, matching
            // the shapes onResponse delivers.
            case 0:
                Log.w("DataManager", "resolveProductForNotification(" + str + ") network failure: " + th.getMessage());
                consumer.accept(null);
                return;
            case 1:
                Log.w("DataManager", "resolveOrderForNotification(" + str + ") network failure: " + th.getMessage());
                consumer.accept(null);
                return;
            case 2:
                Log.w("DataManager", "fetchFollowerUserIds(" + str + ") network failure: " + th.getMessage());
                ArrayList followerIds = new ArrayList();
                consumer.accept(followerIds);
                return;
            default:
                Log.w("DataManager", "fetchFollowingUserIds(" + str + ") network failure: " + th.getMessage());
                consumer.accept(new ArrayList());
                return;
        }
    }

}
