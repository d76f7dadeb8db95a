package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.util.Consumer;

import com.eltatro.R;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;

/**
 * Opens a product's details screen (extra "product"): kind 0 from the app context (deep link),
 * kind 1 from an activity. A null product (gone from the server) shows a toast instead.
 */
public final class ProductOpener implements Consumer<Product> {
    public final Context context;
    public final int kind;

    public ProductOpener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * The parameter order differs from the other constructor, which this one only delegates to.
     */
    public ProductOpener(int kind, Activity activity) {
        this(activity, kind);
    }

    @Override
    public void accept(Product product) {
        if (product == null) {
            AppUtils.showToast(context, R.string.msg_product_no_longer_available, 0);
            return;
        }
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("product", product);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        // Without it, Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
