package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/** Views of the product details screen that its click handlers scroll between. */
public final class ProductDetailsBinding {
    /**
     * The container that the handlers scroll; sectionView sits inside it.
     */
    public final NestedScrollView scrollView;
    /** The reviews section; the rating row scrolls to it. */
    public final View sectionView;

    public ProductDetailsBinding(NestedScrollView scrollView, View sectionView) {
        this.scrollView = scrollView;
        this.sectionView = sectionView;
    }
}
