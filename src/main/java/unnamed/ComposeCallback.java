/*
 * Keeps the sheet's context, seller list and summary views, all given once through the
 * constructor. Of these, onSubscriptionChanged uses only the count view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltatro.utils.DataManager;

import java.util.ArrayList;

/**
 * Host of the favourite-sellers sheet's list: when a row's subscription changes, the sheet's
 * count follows the stored favourite sellers.
 */
public final class ComposeCallback implements SellerListHost {
    public final Context context;
    public final ArrayList<SellerInfo> sellers;
    public final TextView countView;
    public final View summaryLayout;
    public final ImageView summaryIcon;
    public final TextView summaryTitle;
    public final TextView summaryDetail;
    public Object target;

    public ComposeCallback(Context context, ArrayList<SellerInfo> sellers, TextView countView, View summaryLayout,
            ImageView summaryIcon, TextView summaryTitle, TextView summaryDetail) {
        this.context = context;
        this.sellers = sellers;
        this.countView = countView;
        this.summaryLayout = summaryLayout;
        this.summaryIcon = summaryIcon;
        this.summaryTitle = summaryTitle;
        this.summaryDetail = summaryDetail;
    }

    @Override
    public void onSubscriptionChanged(String sellerId, boolean subscribed) {
        // Ignores sellerId and subscribed. The count is read again from DataManager on every
        // change, so it shows the stored list's size, not the size of the sellers list held here.
        countView.setText(String.valueOf(DataManager.getInstance().loadFavoriteSellers().size()));
    }
}
