package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page changes of the nearby reels: the header, band chips and banner follow the page, only the
 * shown reel plays, and near the end of the feed the next page is requested.
 */
public final class ReelsPageCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final NearbyReelsFragment fragment;

    public ReelsPageCallback(int kind, NearbyReelsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        NearbyReelsFragment f = fragment;
        boolean interactive = !f.programmaticScroll;
        f.programmaticScroll = false;
        f.onPageChanged(position, interactive);
        f.pauseVideos();
        f.playCurrentVideo();
        if (position >= f.products.size() - 5) {
            f.loadNextPage();
        }
    }
}
