package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the app's list adapters: holds the current list and, when a new list is submitted,
 * diffs it against the old one with the item callback, so only changed rows are rebound. An item
 * changed in place (the same object in both lists) is told apart by the hash it had when it was
 * submitted. The diff runs at once on the calling thread.
 */
public abstract class ListAdapterBase extends RecyclerView.Adapter<BaseViewHolder> {
    public final DiffUtil.ItemCallback diffCallback;
    private List items = Collections.emptyList();
    /** Each shown item's hashCode when it was submitted. */
    private List<Integer> itemHashes = Collections.emptyList();

    public ListAdapterBase(DiffUtil.ItemCallback diffCallback) {
        this.diffCallback = diffCallback;
    }

    /** The list shown now; read-only. */
    public List getCurrentList() {
        // A read-only view; changes must go through submitList so a diff runs and rows are
        // rebound.
        return Collections.unmodifiableList(items);
    }

    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void submitList(List newList) {
        final List oldItems = items;
        final List<Integer> oldHashes = itemHashes;
        // Copied so later changes to the caller's list can't alter what is shown without a diff;
        // null shows as an empty list.
        final List newItems = newList == null ? new ArrayList() : new ArrayList(newList);
        final List<Integer> newHashes = new ArrayList<>();
        // Hashes are taken now: an item mutated in place after this call will differ from its
        // stored hash next time. Null items hash to 0.
        for (Object item : newItems) newHashes.add(item == null ? 0 : item.hashCode());
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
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
                return diffCallback.areItemsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                // The hash check catches an item mutated in place, which the content callback sees
                // as equal to itself.
                return oldHashes.get(oldPosition).equals(newHashes.get(newPosition))
                        && diffCallback.areContentsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }
        });
        // Fields are replaced before dispatch, so getItemCount and getItem already report the new
        // list when RecyclerView rebinds.
        items = newItems;
        itemHashes = newHashes;
        result.dispatchUpdatesTo(this);
    }

    /** Same as submitList. */
    public void setItems(List newList) {
        submitList(newList);
    }
}
