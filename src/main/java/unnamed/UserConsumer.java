/*
 * Titles the seller's products screen from a received seller. A non-blank shop name, trimmed, is
 * used first, otherwise the formatted personal name. A null seller or an empty name gives the
 * plain title.
 */
package unnamed;

import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.activities.SellerProductsActivity;
import com.eltatro.models.User;

import java.util.function.Consumer;

/**
 * Receives a seller (or null while unknown); kind 2 titles the seller's products screen with the
 * shop or seller name.
 */
public final class UserConsumer implements Consumer<User> {
    public final SellerProductsActivity activity;
    public final int kind;
    public final TextView titleView;

    public UserConsumer(SellerProductsActivity activity, int kind, TextView titleView) {
        this.activity = activity;
        this.kind = kind;
        this.titleView = titleView;
    }

    @Override
    public void accept(User user) {
        // Returns early when the screen is finishing or destroyed, so a late callback never sets
        // text on a closing screen.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        String name = null;
        if (user != null) {
            // Example: shop name "  Bob's  " gives "Bob's". A shop name of "  " falls back to
            // NameFormatter.format(user.getName()).
            name = user.getShopName() != null && !user.getShopName().trim().isEmpty()
                    ? user.getShopName().trim() : NameFormatter.format(user.getName());
        }
        // A null or empty name picks sp_products_title_plain; any other name fills the
        // sp_products_title format.
        titleView.setText(name == null || name.isEmpty()
                ? activity.getString(R.string.sp_products_title_plain)
                : activity.getString(R.string.sp_products_title, name));
    }
}
