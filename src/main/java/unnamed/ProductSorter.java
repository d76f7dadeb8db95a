package unnamed;

/** The dashboard's sort modes 1..7 as the 0-based order of its sort list. */
public final class ProductSorter {
    private ProductSorter() {
    }

    /**
     * 1 best selling, 2 least sold, 3 most viewed, 4 newest, 5 price low, 6 price high, 7 stock
     * low first give 0..6.
     */
    public static int sortCategory(int mode) {
        // The dashboard's sort list must keep the order documented above.
        return StringUtils.ordinal(mode);
    }
}
