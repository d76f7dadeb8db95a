package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Where a view holder's item was laid out, before or after a layout pass. */
public class HolderInfo extends RecyclerView.ItemAnimator.ItemHolderInfo {
}
