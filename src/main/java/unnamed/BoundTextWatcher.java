package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltatro.models.Product;

import java.util.HashMap;

/**
 * The quantity field of a bulk stock row: each edit records the typed quantity for that product
 * in the adapter's edits (product id to quantity); text that is not a whole number removes it.
 */
public final class BoundTextWatcher implements TextWatcher {
    public final ListingsAdapter adapter;
    public final int kind;
    public final Product product;

    public BoundTextWatcher(ListingsAdapter adapter, int kind, Product product) {
        this.adapter = adapter;
        this.kind = kind;
        this.product = product;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One map shared by all rows; the save button reads the same map.
        HashMap edits = (HashMap) adapter.extra;
        try {
            // Trimmed, so " 5 " counts as 5.
            int quantity = Integer.parseInt(s.toString().trim());
            if (quantity >= 0) {
                edits.put(product.getId(), quantity);
                return;
            }
        } catch (NumberFormatException ignored) {
        }
        // Empty, non-numeric, negative or out-of-range text drops any earlier entry, so saving
        // skips this product.
        edits.remove(product.getId());
    }
}
