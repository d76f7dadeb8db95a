package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the app's RecyclerView adapters whose rows are {@link BaseViewHolder}s. */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Position of {@code holder} inside {@code adapter} when this adapter wraps others (concat
     * adapters); a plain adapter holds its own rows, so the local position is the answer.
     */
    public int findLocalPosition(BaseRecyclerAdapter adapter, BaseViewHolder holder, int localPosition) {
        // This passes the same arguments to the RecyclerView library's
        // findRelativeAdapterPositionIn.
        return findRelativeAdapterPositionIn(adapter, holder, localPosition);
    }
}
