package unnamed;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.eltatro.activities.NearbyMapActivity;

/**
 * Kind 0: the glide of the nearby map's card strip to a neighbouring card, ending with the card
 * centred (as the snap helper would leave it).
 */
public final class PagerSnapHelperScroller extends LinearSmoothScroller {
    public final NearbyMapActivity activity;
    public final int kind;

    public PagerSnapHelperScroller(NearbyMapActivity activity, int kind) {
        super(activity);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Moves the view's centre onto the box's centre and ignores snapPreference: box 0–1000 and
        // view 100–300 give 500 − 200 = 300.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // About 100 ms per inch: a quick glide.
        return 100f / displayMetrics.densityDpi;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the pending target whenever the scroll stops, whether it finished or was cut
        // short.
        activity.pendingScrollIndex = -1;
    }
}
