/*
 * Tells DiffUtil how two product lists differ. Rows match by product id, and a matched row is
 * redrawn only when its name, price or image URL changed.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.eltatro.models.Product;

import java.util.List;
import java.util.Objects;

/** Compares two product lists by id (same item) and by name, price and image (same content). */
public final class CartDiffCallback extends DiffUtil.Callback {
    public final List oldItems;
    public final List newItems;

    public CartDiffCallback(List oldItems, List newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Objects.equals lets two null ids count as the same item.
        return Objects.equals(((Product) oldItems.get(oldPosition)).getId(), ((Product) newItems.get(newPosition)).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        Product a = (Product) oldItems.get(oldPosition);
        Product b = (Product) newItems.get(newPosition);
        // Other product fields are not compared, so a change only there leaves the row as drawn.
        return Objects.equals(a.getName(), b.getName()) && a.getPrice() == b.getPrice()
                && Objects.equals(a.getImageUrl(), b.getImageUrl());
    }
}
