package unnamed;

import androidx.recyclerview.widget.PagerSnapHelper;

/** The nearby map's card strip settles one card at a time, centred. */
public final class CardSnapHelper extends PagerSnapHelper {
}
