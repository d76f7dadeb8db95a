package unnamed;

import android.view.View;

import com.eltatro.R;

/**
 * A one-off location fix for the nearby feed: the feed is rebuilt around it, and a band chip the
 * user tapped before (pendingIndex) is jumped to. Without a fix the feed stays as it was.
 */
public final class NearbyLocationCallback implements androidx.core.util.Consumer<double[]> {
    public final int kind;
    public final NearbyReelsFragment fragment;
    public final boolean preferCache;

    public NearbyLocationCallback(int kind, NearbyReelsFragment fragment, boolean preferCache) {
        this.kind = kind;
        this.fragment = fragment;
        this.preferCache = preferCache;
    }

    @Override
    public void accept(double[] location) {
        NearbyReelsFragment f = fragment;
        f.gettingLocation = false;
        if (!f.isAdded() || f.getView() == null) {
            return;
        }
        if (f.loadingLayout != null) {
            f.loadingLayout.setVisibility(View.GONE);
        }
        if (location == null) {
            LocationHelper.showToast(f.requireContext(), R.string.msg_error_getting_location, 0);
            return;
        }
        f.reloadProducts();
        Integer pending = f.pendingIndex;
        f.pendingIndex = null;
        if (pending != null) {
            f.scrollToRing(pending);
        }
    }
}
