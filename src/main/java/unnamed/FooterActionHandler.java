package unnamed;

import android.view.View;

/** The button on the page after the last reel: looks again for new products. */
public final class FooterActionHandler implements View.OnClickListener {
    public final NearbyReelsFragment fragment;
    public final boolean flag;

    public FooterActionHandler(NearbyReelsFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshNearby();
    }
}
