/*
 * Binds a list of products to rows of the dashboard product layout; each row shows the name,
 * formatted price and image, and a tap hands that product to the listener. The list is held as
 * given and read by position, so callers that change it must notify the adapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.models.Product;

import java.util.ArrayList;

/** The home screen's recently viewed products, one row each; a tap opens the product. */
public final class CartAdapter extends RecyclerView.Adapter<CartAdapter.RowHolder> {
    public final ArrayList items;
    public final OnProductClickListener listener;

    public CartAdapter(ArrayList items, OnProductClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(ViewInflater.inflate(parent, R.layout.item_dashboard_product_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Product product = (Product) items.get(position);
        holder.name.setText(product.getName());
        holder.price.setText(PriceFormatter.format(product.getPrice()));
        // The product's image colour is passed along with the URL to the image load.
        ImageLoader.loadImageWithFallbackColor(holder.itemView.getContext(), product.getImageUrl(), holder.image,
                200, product.getImageColor());
        // The listener is set anew on every bind, so a recycled row always reports the product it
        // now shows.
        holder.itemView.setOnClickListener(v -> listener.onProductSelected(product));
    }

    /**
     * Holds the row's image, name and price views, looked up once per inflated row.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView price;

        public RowHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivDpsRowImage);
            name = view.findViewById(R.id.tvDpsRowName);
            price = view.findViewById(R.id.tvDpsRowPrice);
            // Only the product itself is shown; the seller's own row parts stay hidden.
            for (int id : new int[]{R.id.tvDpsRowOriginalPrice, R.id.tvDpsRowDiscount, R.id.tvDpsRowStock,
                    R.id.tvDpsRowStats, R.id.tvDpsRowHint, R.id.btnDpsRowBuyers}) {
                View part = view.findViewById(id);
                // Views absent from the layout are skipped rather than causing a failure.
                if (part != null) part.setVisibility(View.GONE);
            }
        }
    }
}
