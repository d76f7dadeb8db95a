package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.utils.DataManager;

/**
 * Kind 0: a seller row (or its profile button) opens that seller's profile. Kind 1: the row's
 * subscribe button follows or unfollows the seller, redraws the row and tells the list's host.
 */
public final class SellerClickListener implements View.OnClickListener {
    public final ListingsAdapter adapter;
    public final int kind;
    public final SellerInfo seller;

    public SellerClickListener(ListingsAdapter adapter, int kind, SellerInfo seller) {
        this.adapter = adapter;
        this.kind = kind;
        this.seller = seller;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        if (kind == 1) {
            DataManager dm = DataManager.getInstance();
            dm.toggleFollowSeller(seller.userId);
            // Read after the toggle, so the host hears the new state, not the old one.
            boolean subscribed = dm.isFollowingSeller(seller.userId);
            adapter.refresh();
            // Only an extra that is a SellerListHost is told; any other extra is left alone.
            if (adapter.extra instanceof SellerListHost) {
                ((SellerListHost) adapter.extra).onSubscriptionChanged(seller.userId, subscribed);
            }
            return;
        }
        // Every kind other than 1 opens the profile, keyed by "seller_id".
        context.startActivity(new Intent(context, SellerProfileActivity.class).putExtra("seller_id", seller.userId));
    }
}
