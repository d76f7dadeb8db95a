package unnamed;

/** The file class of the category banner carousel, which owns its jumpTo function. */
public final class CategoryBannerCarouselKt {
    /**
     * Private constructor: the class only holds static members.
     */
    private CategoryBannerCarouselKt() {
    }
}
