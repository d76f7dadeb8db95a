package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.eltatro.R;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

/** The heart on a product card: saves or unsaves the product and shows the new state. */
public final class WishlistClickListener implements View.OnClickListener {
    public final Product product;
    public final ImageView heart;
    public final int kind;

    public WishlistClickListener(Product product, ImageView heart, int kind) {
        this.product = product;
        this.heart = heart;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DataManager dm = DataManager.getInstance();
        dm.toggleFavorite(product.getId());
        // The icon shows the state read after the toggle, not a flip of the old icon.
        heart.setImageResource(dm.isFavorite(product.getId()) ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
    }
}
