package unnamed;

import androidx.compose.foundation.lazy.layout.MutableIntervalList;

/** Receiver of a LazyHorizontalGrid content block: collects the item intervals it declares. */
public final class LazyGridContent {
    /**
     * Created empty with each receiver, so content blocks never share intervals.
     */
    public final MutableIntervalList intervals = new MutableIntervalList();
}
