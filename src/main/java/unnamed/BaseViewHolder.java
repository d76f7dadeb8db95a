package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder of the app's RecyclerView adapters (see {@link BaseRecyclerAdapter}). */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Position of the bound item in the adapter that bound it, or NO_POSITION. */
    public final int getBoundPosition() {
        // This can be NO_POSITION after the item is removed; check before indexing the adapter's
        // data.
        return getBindingAdapterPosition();
    }
}
