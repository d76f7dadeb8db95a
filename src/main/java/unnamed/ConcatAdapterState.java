package unnamed;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * State of an adapter that joins several sub adapters into one list: the sub adapters in order,
 * their view types, which sub adapter bound each holder, and the RecyclerViews it is attached to.
 * Stable id mode 1 means the joined list has no stable ids.
 */
public final class ConcatAdapterState {
    public final EmojiPickerAdapter owner;
    public final ArrayList wrappers = new ArrayList();
    /**
     * Always 1 here, so the joined list has no stable ids.
     */
    public final int stableIdMode = 1;
    /** Gives each sub adapter its stable id store. */
    public final DispatchWrapper dispatchWrapper = new DispatchWrapper(13);
    /** Global view type to sub adapter. */
    public final VariantHolder variants = new VariantHolder(0, 0, new SparseArray<AdapterWrapper>());
    public final ArrayList attachedViews = new ArrayList();
    public final IdentityHashMap wrapperByHolder = new IdentityHashMap();
    /** A lookup result kept for reuse by the next lookup. */
    public WrappedViewHolder pendingHolder;

    public ConcatAdapterState(EmojiPickerAdapter owner) {
        this.owner = owner;
    }

    /** Position of the sub adapter's first item in the joined list. */
    public final int getOffset(AdapterWrapper wrapper) {
        // The offset is the sum of the counts of earlier sub adapters; for example, counts 3, 5, 2
        // give the third an offset of 8. A wrapper not in the list throws.
        int offset = 0;
        for (Object item : wrappers) {
            if (item == wrapper) return offset;
            offset += ((AdapterWrapper) item).count;
        }
        throw new IllegalArgumentException("Cannot find wrapper for " + wrapper);
    }

    /** The sub adapter and local position of a global position. */
    public final WrappedViewHolder getWrappedHolder(int position) {
        // The kept holder is taken and the field cleared, so one holder is never handed out twice
        // at once.
        WrappedViewHolder holder = pendingHolder;
        if (holder == null) {
            holder = new WrappedViewHolder();
        } else {
            pendingHolder = null;
        }
        int local = position;
        // Subtracts each count in turn; for example, counts 3, 5 and position 4 give the second
        // adapter at local position 1.
        for (Object item : wrappers) {
            AdapterWrapper wrapper = (AdapterWrapper) item;
            if (wrapper.count > local) {
                holder.wrapper = wrapper;
                holder.localPosition = local;
                break;
            }
            local -= wrapper.count;
        }
        // A fresh holder finds no adapter for a position at or past the total count, and throws.
        if (holder.wrapper == null) {
            throw new IllegalArgumentException("Cannot find wrapper for " + position);
        }
        return holder;
    }

    public final AdapterWrapper getWrapperFor(BaseViewHolder holder) {
        AdapterWrapper wrapper = (AdapterWrapper) wrapperByHolder.get(holder);
        // Holders bound by another adapter are not in the map, and throw.
        if (wrapper == null) {
            throw new IllegalStateException("Cannot find wrapper for " + holder + ", seems like it is not bound by this adapter: " + this);
        }
        return wrapper;
    }

    /**
     * The joined list may restore its scroll state only when every sub adapter allows it: one
     * that prevents it always blocks it, one that prevents it while empty blocks it while empty.
     */
    public final void refreshState() {
        RecyclerView.Adapter.StateRestorationPolicy policy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW;
        for (Object item : wrappers) {
            AdapterWrapper wrapper = (AdapterWrapper) item;
            RecyclerView.Adapter.StateRestorationPolicy sub = wrapper.adapter.getStateRestorationPolicy();
            // Stops at the first blocking sub adapter; the result is then PREVENT whatever the
            // rest allow.
            if (sub == RecyclerView.Adapter.StateRestorationPolicy.PREVENT
                    || (sub == RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY && wrapper.count == 0)) {
                policy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT;
                break;
            }
        }
        // The owner's policy is set only when it changes.
        if (policy != owner.getStateRestorationPolicy()) {
            owner.setStateRestorationPolicy(policy);
        }
    }

    /** Drops views that are gone from the attached list. */
    public final void pruneAttachedViews() {
        // Walks backwards, so removing an entry does not shift those still to visit.
        for (int i = attachedViews.size() - 1; i >= 0; i--) {
            // Entries are weak references; a cleared one means its view was collected.
            if (((WeakReference) attachedViews.get(i)).get() == null) attachedViews.remove(i);
        }
    }
}
