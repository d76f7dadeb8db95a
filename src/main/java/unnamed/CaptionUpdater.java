package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.eltatro.R;

/**
 * Writes the media viewer's subtitle for the current page: "n of count", followed by the given
 * subtitle text when there is one.
 */
public final class CaptionUpdater implements Runnable {
    public final ViewPager2 pager;
    public final int count;
    public final Context context;
    public final String subtitle;
    public final TextView subtitleView;

    public CaptionUpdater(ViewPager2 pager, int count, Context context, String subtitle, TextView subtitleView) {
        this.pager = pager;
        this.count = count;
        this.context = context;
        this.subtitle = subtitle;
        this.subtitleView = subtitleView;
    }

    @Override
    public void run() {
        // The current item is 0-based; item 2 of 5 reads as page 3 of 5.
        String position = context.getString(R.string.nearby_page_indicator, pager.getCurrentItem() + 1, count);
        // isEmpty covers null and empty alike; either shows the position alone.
        subtitleView.setText(TextUtils.isEmpty(subtitle) ? position : position + " \u00b7 " + subtitle);
    }
}
