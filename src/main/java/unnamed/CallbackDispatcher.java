/*
 * Acts as one ViewPager2 page-change callback whose behavior is chosen by kind. Kind 0 fans every
 * event out to a list of callbacks, kind 1 drives a NearbyReelsFragment on page selection, and any
 * other kind passes the selected page to a ProductDetailsActivity's view model. Only kind 0 reacts
 * to scroll events; the other kinds ignore them.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.eltatro.activities.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class CallbackDispatcher extends ViewPager2.OnPageChangeCallback {
    /**
     * 0 means target is a callback list, 1 a NearbyReelsFragment, and any other value a
     * ProductDetailsActivity.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher() {
        this.kind = 0;
        // The no-argument form is the list dispatcher; its list starts empty with room for three
        // callbacks before it grows.
        this.target = new ArrayList(3);
    }

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (kind) {
            case 0:
                try {
                    // Iterates the live list, so a callback that adds or removes callbacks trips
                    // the iterator, and that is rethrown as IllegalStateException.
                    for (ViewPager2.OnPageChangeCallback pageChangeCallback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        pageChangeCallback.onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 0:
                try {
                    for (ViewPager2.OnPageChangeCallback pageChangeCallback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        pageChangeCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        Object obj = target;
        switch (kind) {
            case 0:
                try {
                    for (ViewPager2.OnPageChangeCallback pageChangeCallback : (ArrayList<ViewPager2.OnPageChangeCallback>) obj) {
                        pageChangeCallback.onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 1:
                double[] ringBoundsKm = NearbyReelsFragment.RING_BOUNDS_KM;
                NearbyReelsFragment fragment = (NearbyReelsFragment) obj;
                // Pauses playback before starting the current page's video, so the old page stops
                // first.
                fragment.pauseVideos();
                fragment.playCurrentVideo();
                // The second argument is true only when programmaticScroll was not set before this
                // selection.
                fragment.onPageChanged(position, !fragment.programmaticScroll);
                // The flag covers one selection; clearing it makes later selections count as
                // user-driven unless it is set again.
                fragment.programmaticScroll = false;
                // Prefetch once the user gets close to the end of the loaded list
                if (position >= fragment.products.size() - 10) {
                    // With 30 products loaded, positions 20 and above reach here; with an empty
                    // list the bound is -10, so every position does.
                    fragment.loadNextPage();
                    return;
                }
                return;
            default:
                ProductDetailsViewModel viewModel = ((ProductDetailsActivity) obj).viewModel;
                // Hands the selected position and the "media_page" label to the view model's saved
                // state.
                viewModel.savedState.put(Integer.valueOf(position), "media_page");
                return;
        }
    }
}
