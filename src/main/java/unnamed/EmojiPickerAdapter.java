/*
 * Serves as a RecyclerView adapter in one of two modes fixed by the constructor used: a grid that
 * shows each string of EMOJIS with a click handler carrying that string, or a concatenation that
 * presents several BaseRecyclerAdapter instances as one list. In concatenation mode each callback
 * resolves a global position to a sub adapter wrapper and a local position through the shared
 * ConcatAdapterState, forwards the call, then clears the lookup holder and parks it in
 * pendingHolder. Binding records each holder in an identity map from holder to wrapper, and the
 * recycle, failed-recycle and local-position callbacks depend on that entry. Attached
 * RecyclerViews are kept as weak references so that sub adapters added later are attached to them
 * too.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

public final class EmojiPickerAdapter extends BaseRecyclerAdapter {

    /**
     * The grid's getItemCount returns a fixed 78, which equals the length of this array, so adding
     * or removing an entry here means changing that constant too or onBindViewHolder will index
     * past the end or leave entries unseen.
     */
    public static final String[] EMOJIS = {"\ud83d\ude00", "\ud83d\ude03", "\ud83d\ude04", "\ud83d\ude01", "\ud83d\ude06",
            "\ud83d\ude05", "\ud83d\ude02", "\ud83e\udd23", "\ud83d\ude0a", "\ud83d\ude07", "\ud83d\ude42",
            "\ud83d\ude43", "\ud83d\ude09", "\ud83d\ude0c", "\ud83d\ude0d", "\ud83e\udd70", "\ud83d\ude18",
            "\ud83d\ude17", "\ud83d\ude19", "\ud83d\ude1a", "\ud83d\ude0b", "\ud83d\ude1b", "\ud83d\ude1d",
            "\ud83e\udd11", "\ud83e\udd17", "\ud83e\udd14", "\ud83e\udd28", "\ud83d\ude10", "\ud83d\ude11",
            "\ud83d\ude44", "\ud83d\ude2c", "\ud83d\ude41", "\ud83d\ude2e", "\ud83d\ude32", "\ud83d\ude25",
            "\ud83d\ude22", "\ud83d\ude2d", "\ud83d\ude29", "\ud83d\ude28", "\ud83d\ude21", "\ud83d\ude0e",
            "\ud83e\udd73", "\ud83d\udc4d", "\ud83d\udc4e", "\ud83d\udc4c", "\u270c\ufe0f", "\ud83e\udd1e",
            "\ud83d\udc4f", "\ud83d\ude4f", "\ud83d\udcaa", "\ud83e\udd1d", "\ud83d\udc4b", "\u2764\ufe0f",
            "\ud83d\udc9b", "\ud83d\udc9a", "\ud83d\udc99", "\ud83d\udc9c", "\ud83e\udde1", "\ud83d\udc94", "\u2728",
            "\ud83d\udd25", "\ud83c\udf89", "\ud83c\udf88", "\ud83c\udf81", "\ud83d\uded2", "\ud83d\udce6",
            "\ud83d\udcb0", "\ud83d\udcb8", "\u2705", "\u274c", "\u2753", "\u2757", "\ud83d\udc4c", "\u23f0",
            "\ud83d\udcf1", "\ud83d\ude97", "\ud83c\udfe0", "\u2b50"};

    /** 0: emoji grid, 1: concatenation of the sub adapters kept in {@link #delegate}. */
    public final int mode;
    /**
     * Holds the PermissionCallback in grid mode and the ConcatAdapterState in concatenation mode;
     * every concatenation callback casts it, so the mode check must come first.
     */
    public final Object delegate;

    /**
     * Grid mode: stores the listener and uses no sub adapters.
     */
    public EmojiPickerAdapter(PermissionCallback listener) {
        super();
        this.mode = 0;
        this.delegate = listener;
    }

    /**
     * Concatenation mode: appends the given adapters in array order, and an adapter instance that
     * already has a wrapper is skipped, so each distinct instance appears once.
     */
    public EmojiPickerAdapter(BaseRecyclerAdapter[] adapters) {
        super();
        this.mode = 1;
        List list = Arrays.asList(adapters);
        this.delegate = new ConcatAdapterState(this);

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) iterator.next();
            ConcatAdapterState state = (ConcatAdapterState) this.delegate;
            ArrayList wrappers = (ArrayList) state.wrappers;
            // The insertion index is the current wrapper count, so each new wrapper goes at the
            // end; with 2 wrappers already present the next one lands at index 2.
            int index = wrappers.size();
            if (index < 0 || index > wrappers.size()) {
                throw new IndexOutOfBoundsException("Index must be between 0 and " + wrappers.size() + ". Given:" + index);
            }
            // Any stable id mode other than 1 requires every sub adapter to have stable ids; in
            // mode 1 their ids are ignored and only a warning is logged.
            if (state.stableIdMode != 1) {
                androidx.core.util.Preconditions.checkArgument(adapter.hasStableIds(), "All sub adapters must have stable ids when stable id mode is ISOLATED_STABLE_IDS or SHARED_STABLE_IDS");
            } else if (adapter.hasStableIds()) {
                Log.w("ConcatAdapter", "Stable ids in the adapter will be ignored as the ConcatAdapter is configured not to have stable ids");
            }

            int existingIndex = -1;
            for (int i = 0; i < wrappers.size(); ++i) {
                if (((AdapterWrapper) wrappers.get(i)).adapter == adapter) {
                    existingIndex = i;
                    break;
                }
            }
            AdapterWrapper existing;
            if (existingIndex != -1) {
                existing = (AdapterWrapper) wrappers.get(existingIndex);
            } else {
                existing = null;
            }
            // A new wrapper shares the state's view type variants and stable id store, is attached
            // to every still-live recorded RecyclerView, and its items are announced as inserted
            // at its offset, for example offset 5 and 3 items when the earlier wrappers hold 5
            // items.
            if (existing == null) {
                StableIdStore stableIdStore = ((DispatchWrapper) state.dispatchWrapper).getInner();
                VariantHolder variants = (VariantHolder) state.variants;
                AdapterWrapper wrapper = new AdapterWrapper(adapter, state, variants, stableIdStore);
                wrappers.add(index, wrapper);
                Iterator views = ((ArrayList) state.attachedViews).iterator();

                while (views.hasNext()) {
                    RecyclerView view = (RecyclerView) ((WeakReference) views.next()).get();
                    if (view != null) {
                        adapter.onAttachedToRecyclerView(view);
                    }
                }

                if (wrapper.count > 0) {
                    ((EmojiPickerAdapter) state.owner).notifyItemRangeInserted(state.getOffset(wrapper), wrapper.count);
                }

                state.refreshState();
            }
        }

        // The adapter reports stable ids exactly when the state's mode is not 1; setHasStableIds
        // must run before any observer registers, hence the explicit check.
        boolean stableIds = ((ConcatAdapterState) this.delegate).stableIdMode != 1;

        if (hasObservers()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        setHasStableIds(stableIds);
    }

    /**
     * Maps a global position to the position within the sub adapter that bound the holder; with a
     * first sub adapter of 5 items, global position 6 in the second gives local position 6 - 5 =
     * 1.
     */
    @Override
    public int findLocalPosition(BaseRecyclerAdapter adapter, BaseViewHolder holder, int position) {
        if (this.mode != 1) {
            return super.findLocalPosition(adapter, holder, position);
        }
        ConcatAdapterState state = (ConcatAdapterState) this.delegate;
        AdapterWrapper wrapper = (AdapterWrapper) ((IdentityHashMap) state.wrapperByHolder).get(holder);
        // Holders this adapter never bound, or whose mapping was already removed on recycle, give
        // -1.
        if (wrapper == null) {
            return -1;
        }
        int localPosition = position - state.getOffset(wrapper);
        BaseRecyclerAdapter inner = wrapper.adapter;
        int itemCount = inner.getItemCount();
        // A local position outside the sub adapter's current item count means its data changed
        // without a matching notify call, so it fails loudly instead of returning a wrong
        // position.
        if (localPosition < 0 || localPosition >= itemCount) {
            throw new IllegalStateException(FragmentUtilsKt.buildDescription(localPosition, itemCount,
                    "Detected inconsistent adapter updates. The local position of the view holder maps to ",
                    " which is out of bounds for the adapter with size ",
                    ".Make sure to immediately call notify methods in your adapter when you change the backing dataviewHolder:")
                    .append(holder).append("adapter:").append(adapter).toString());
        }
        return inner.findLocalPosition(adapter, holder, localPosition);
    }

    @Override
    public final int getItemCount() {
        if (this.mode != 1) {
          return 78;
        }

        // Sums the cached count of every wrapper, so a sub adapter's changes are visible here only
        // once its wrapper count is updated.
        Iterator iterator = ((ArrayList) ((ConcatAdapterState) this.delegate).wrappers).iterator();

        int total;
        for (total = 0; iterator.hasNext(); total += ((AdapterWrapper) iterator.next()).count) {
        }

        return total;
    }

    /**
     * Resolves the owning wrapper, asks its adapter for the local id and maps that id through the
     * wrapper's stable id store so ids from different sub adapters are reported through one shared
     * store.
     */
    @Override
    public long getItemId(int position) {
        if (this.mode != 1) return super.getItemId(position);
        ConcatAdapterState state = (ConcatAdapterState) this.delegate;
        WrappedViewHolder wrapped = state.getWrappedHolder(position);
        AdapterWrapper wrapper = (AdapterWrapper) wrapped.wrapper;
        int localPosition = wrapped.localPosition;
        long itemId = wrapper.adapter.getItemId(localPosition);
        itemId = wrapper.stableIdStore.stableIdFor(itemId);
        // Clears the lookup holder's fields and stores it back as pendingHolder; the same reset
        // follows getItemViewType and onBindViewHolder.
        wrapped.bound = false;
        wrapped.wrapper = null;
        wrapped.localPosition = -1;
        state.pendingHolder = wrapped;
        return itemId;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.mode != 1) return super.getItemViewType(position);
        ConcatAdapterState state = (ConcatAdapterState) this.delegate;
        WrappedViewHolder wrapped = state.getWrappedHolder(position);
        AdapterWrapper wrapper = (AdapterWrapper) wrapped.wrapper;
        int localPosition = wrapped.localPosition;
        int localType = wrapper.adapter.getItemViewType(localPosition);
        // The local type is turned into a global one through the wrapper's viewTypes;
        // onCreateViewHolder reverses this with getWrapperForGlobalType and toLocalViewType.
        int globalType = wrapper.viewTypes.toGlobalViewType(localType);
        wrapped.bound = false;
        wrapped.wrapper = null;
        wrapped.localPosition = -1;
        state.pendingHolder = wrapped;
        return globalType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (this.mode != 1) return;
        ConcatAdapterState state = (ConcatAdapterState) this.delegate;
        ArrayList attachedViews = state.attachedViews;
        Iterator iterator = attachedViews.iterator();

        // Compares by identity and returns early, so attaching the same RecyclerView twice neither
        // records it twice nor notifies sub adapters twice.
        while (iterator.hasNext()) {
            if (((Reference) iterator.next()).get() == recyclerView) {
                return;
            }
        }

        // A weak reference keeps the recorded view from being held alive by this list; cleared
        // references are pruned in onDetachedFromRecyclerView.
        attachedViews.add(new WeakReference<>(recyclerView));
        iterator = ((ArrayList) state.wrappers).iterator();

        while (iterator.hasNext()) {
            ((AdapterWrapper) iterator.next()).adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (this.mode != 1) {
            // Grid mode binds the string at the adapter position directly, so position must be
            // below the length of EMOJIS.
            TitleViewHolder emojiHolder = (TitleViewHolder) holder;
            String emoji = EMOJIS[position];
            emojiHolder.titleView.setText(emoji);
            ClickHandler4 clickHandler = new ClickHandler4(this, 9, emoji);
            emojiHolder.itemView.setOnClickListener(clickHandler);
            return;
        }

        ConcatAdapterState state = (ConcatAdapterState) this.delegate;
        WrappedViewHolder wrapped = state.getWrappedHolder(position);
        ((IdentityHashMap) state.wrapperByHolder).put(holder, (AdapterWrapper) wrapped.wrapper);
        AdapterWrapper wrapper = (AdapterWrapper) wrapped.wrapper;
        int localPosition = wrapped.localPosition;
        wrapper.adapter.bindViewHolder(holder, localPosition);
        wrapped.bound = false;
        wrapped.wrapper = null;
        wrapped.localPosition = -1;
        state.pendingHolder = wrapped;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.mode != 1) {
            // Inflates without attaching to the parent, as RecyclerView attaches item views
            // itself.
            View view = ViewInflater.inflate(parent, R.layout.item_emoji, parent, false);
            TitleViewHolder holder = new TitleViewHolder(view);
            holder.titleView = (TextView) view.findViewById(R.id.tvEmojiChar);
            return holder;
        }

        // The global view type chosen in getItemViewType selects both the sub adapter and the
        // local type it expects.
        AdapterWrapper wrapper = ((VariantHolder) ((ConcatAdapterState) this.delegate).variants).getWrapperForGlobalType(viewType);
        int localType = wrapper.viewTypes.toLocalViewType(viewType);
        return wrapper.adapter.onCreateViewHolder(parent, localType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.mode != 1) return;
        ConcatAdapterState state = (ConcatAdapterState) this.delegate;
        ArrayList attachedViews = state.attachedViews;

        // Walks backwards so removing an entry does not shift entries not yet visited; cleared
        // references met before the match are pruned and the walk stops at the first match.
        for (int i = attachedViews.size() - 1; i >= 0; --i) {
            Reference reference = (WeakReference) attachedViews.get(i);
            if (reference.get() == null) {
                attachedViews.remove(i);
            } else if (reference.get() == recyclerView) {
                attachedViews.remove(i);
                break;
            }
        }

        // Every sub adapter is told of the detach even if this view was never recorded.
        Iterator iterator = ((ArrayList) state.wrappers).iterator();

        while (iterator.hasNext()) {
            ((AdapterWrapper) iterator.next()).adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public boolean onFailedToRecycleView(BaseViewHolder holder) {
        if (this.mode != 1) return super.onFailedToRecycleView(holder);
        ConcatAdapterState state = (ConcatAdapterState) this.delegate;
        IdentityHashMap wrapperByHolder = (IdentityHashMap) state.wrapperByHolder;
        AdapterWrapper wrapper = (AdapterWrapper) wrapperByHolder.get(holder);
        // A holder without a mapping was not bound here, which is treated as an error rather than
        // ignored.
        if (wrapper == null) {
            throw new IllegalStateException("Cannot find wrapper for " + holder
                    + ", seems like it is not bound by this adapter: " + state);
        }
        // The sub adapter decides the result, and the mapping is dropped afterwards because the
        // holder will not stay bound to it.
        boolean result = wrapper.adapter.onFailedToRecycleView(holder);
        wrapperByHolder.remove(holder);
        return result;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        if (this.mode != 1) return;
        // Looks the wrapper up through the state rather than the map directly; the forwarded
        // callback reaches only the owning sub adapter.
        AdapterWrapper wrapper = ((ConcatAdapterState) this.delegate).getWrapperFor(holder);
        wrapper.adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        if (this.mode != 1) return;
        AdapterWrapper wrapper = ((ConcatAdapterState) this.delegate).getWrapperFor(holder);
        wrapper.adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        if (this.mode != 1) return;
        ConcatAdapterState state = (ConcatAdapterState) this.delegate;
        IdentityHashMap wrapperByHolder = (IdentityHashMap) state.wrapperByHolder;
        AdapterWrapper wrapper = (AdapterWrapper) wrapperByHolder.get(holder);
        if (wrapper == null) {
            throw new IllegalStateException("Cannot find wrapper for " + holder
                    + ", seems like it is not bound by this adapter: " + state);
        }
        wrapper.adapter.onViewRecycled(holder);
        // Removing the mapping after the sub adapter sees the holder lets the holder be rebound
        // later to any sub adapter.
        wrapperByHolder.remove(holder);
    }
}
