package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Spec of a linear progress indicator: isMirrored draws it from the other end, trackCornerRadius
 * is the size of the mark at the track's end (0 draws none).
 */
public final class LinearIndicatorSpec extends ProgressIndicatorSpec {
    /**
     * Both fields start at Java defaults (false, 0), so a new spec draws unmirrored with no end
     * mark.
     */
    public boolean isMirrored;
    public int trackCornerRadius;

    public LinearIndicatorSpec(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
