package unnamed;

import androidx.compose.foundation.lazy.layout.MutableIntervalList;

/** Receiver of a LazyRow content block: collects the item intervals it declares. */
public final class LazyRowContent {
    /**
     * Created empty with each receiver, so content blocks never share intervals.
     */
    public final MutableIntervalList intervals = new MutableIntervalList();
}
