package unnamed;

import android.view.View;

/** A holder whose row is one view built in code; binding reads itemView directly. */
public final class SimpleViewHolder extends BaseViewHolder {
    /**
     * The row view must be built before the holder is made.
     */
    public SimpleViewHolder(View view) {
        super(view);
    }
}
