/*
 * Tracks one child adapter inside a joined list and turns its change callbacks into notifications
 * on the owner adapter held by the shared ConcatAdapterState. Each position is shifted by this
 * child's offset, read from state.getOffset at the moment of the change. The cached count is kept
 * in step with the child so that the offsets of later children stay right. refreshState is called
 * after changes that alter sizes or the restoration policy.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One sub adapter of a joined list: its item count as last reported, its view types in the
 * joined list, and its stable ids. Changes it reports are passed on to the joined adapter at
 * this adapter's offset.
 */
public final class AdapterWrapper {
    public final BaseRecyclerAdapter adapter;
    public final ConcatAdapterState state;
    public final ViewWrapper viewTypes;
    public final StableIdStore stableIdStore;
    /**
     * Item count as last reported. Inserts and removes adjust it by their delta, and a full change
     * rereads it; for example, a count of 4 followed by an insert of 2 gives 6.
     */
    public int count;

    public AdapterWrapper(BaseRecyclerAdapter adapter, ConcatAdapterState state, VariantHolder variants, StableIdStore stableIdStore) {
        this.adapter = adapter;
        this.state = state;
        this.viewTypes = variants.wrap(this);
        this.stableIdStore = stableIdStore;
        this.count = adapter.getItemCount();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A bare change gives no detail, so the whole old range is removed and the new one
                // inserted at the same offset. With old 3, new 5 and offset 10, positions 10 to 12
                // are removed and 10 to 14 inserted.
                int old = count;
                count = adapter.getItemCount();
                int offset = state.getOffset(AdapterWrapper.this);
                owner().notifyItemRangeRemoved(offset, old);
                owner().notifyItemRangeInserted(offset, count);
                state.refreshState();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                owner().notifyItemRangeChanged(state.getOffset(AdapterWrapper.this) + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onItemRangeChanged(positionStart, itemCount, null);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                count += itemCount;
                owner().notifyItemRangeInserted(state.getOffset(AdapterWrapper.this) + positionStart, itemCount);
                state.refreshState();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                count -= itemCount;
                owner().notifyItemRangeRemoved(state.getOffset(AdapterWrapper.this) + positionStart, itemCount);
                state.refreshState();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                int offset = state.getOffset(AdapterWrapper.this);
                // Each moved item is reported on its own, shifted by the offset. Moving 2 items
                // from 1 to 4 at offset 10 gives 11 to 14, then 12 to 15.
                for (int i = 0; i < itemCount; i++) {
                    owner().notifyItemMoved(offset + fromPosition + i, offset + toPosition + i);
                }
            }

            @Override
            public void onStateRestorationPolicyChanged() {
                state.refreshState();
            }
        });
    }

    private EmojiPickerAdapter owner() {
        return state.owner;
    }
}
