/*
 * Holds a page index, a page size and a timestamp in milliseconds, each set once by the
 * constructor.
 */
package unnamed;

public final class PageWindow {
    public final long timestampMillis;
    public final int pageIndex;
    public final int pageSize;

    public PageWindow(int pageIndex, int pageSize, long timestampMillis) {
        this.timestampMillis = timestampMillis;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
