package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Moves a pager to the page picked in its thumbnail strip (kind 26: the media viewer, with a
 * smooth scroll).
 */
public final class PagerJump implements ItemActionListener {
    public final int kind;
    public final ViewPager2 pager;

    public PagerJump(int kind, ViewPager2 pager) {
        this.kind = kind;
        this.pager = pager;
    }

    @Override
    public void onItemSelected(int position) {
        // true animates the move. kind is not consulted, so every instance scrolls smoothly.
        pager.setCurrentItem(position, true);
    }
}
