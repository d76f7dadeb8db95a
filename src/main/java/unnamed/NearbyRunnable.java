package unnamed;

import android.view.View;

/**
 * Deferred steps of the nearby feed. Kind 1: after a manual refresh the "checking" state is
 * cleared if nothing new replaced it. Kind 2: the distance-band banner fades out. Kind 3: once
 * the pager has laid out its page, that reel starts playing.
 */
public final class NearbyRunnable implements Runnable {
    public final NearbyReelsFragment fragment;
    public final int kind;

    public NearbyRunnable(NearbyReelsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        NearbyReelsFragment f = fragment;
        switch (kind) {
            case 1:
                if (f.loadingLayout != null && !f.gettingLocation && f.loadedProducts != null) {
                    f.loadingLayout.setVisibility(View.GONE);
                }
                return;
            case 2:
                if (f.ringBannerText != null) {
                    View banner = f.ringBannerText;
                    banner.animate().alpha(0f).setDuration(200L).withEndAction(() -> banner.setVisibility(View.GONE)).start();
                }
                return;
            default:
                if (f.isResumed() && !f.isHidden()) {
                    f.playCurrentVideo();
                }
        }
    }
}
