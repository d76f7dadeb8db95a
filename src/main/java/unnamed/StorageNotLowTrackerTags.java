/*
 * Class loading builds the prefixed StorageNotLowTracker log tag and passes it to a not-null
 * check.
 */
package unnamed;

import androidx.work.Logger;

public abstract class StorageNotLowTrackerTags {
    public static final int ZERO;

    static {
        ZERO = 0;
        AppUtils.checkNotNullExpressionValue(Logger.tagWithPrefix("StorageNotLowTracker"), "tagWithPrefix(\"StorageNotLowTracker\")");
    }
}
