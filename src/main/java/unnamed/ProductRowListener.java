package unnamed;

import android.view.View;

import com.eltatro.models.Product;

/**
 * Clicks on a row of the seller's own products list (ProductAdapter2 in product mode), by kind:
 * 0 edit, 1 delete, 2 renew, 3 tick or untick it for a bulk action, 4 open it (or tick it while
 * selecting). A long press starts selecting with this row ticked.
 */
public final class ProductRowListener implements View.OnClickListener, View.OnLongClickListener {
    public final ProductAdapter2 adapter;
    public final Product product;
    public final int kind;

    public ProductRowListener(ProductAdapter2 adapter, Product product, int kind) {
        this.adapter = adapter;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The cast holds only when the adapter's listener is a MyProductsClickListener, as in
        // product mode.
        MyProductsClickListener listener = (MyProductsClickListener) adapter.listener;
        switch (kind) {
            case 0:
                listener.onEdit(product);
                return;
            case 1:
                listener.onDelete(product);
                return;
            case 2:
                listener.onRenew(product);
                return;
            case 3:
                adapter.toggleSelection(product.getId());
                return;
            // Kind 4 and any unknown kind land here. While selecting, a tap ticks or unticks
            // instead of opening.
            default:
                if (adapter.selectionMode) {
                    adapter.toggleSelection(product.getId());
                } else {
                    listener.onOpen(product);
                }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // Selection mode is entered only once. A long press while already selecting just toggles
        // this row.
        if (!adapter.selectionMode) adapter.setSelectionMode(true);
        adapter.toggleSelection(product.getId());
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
