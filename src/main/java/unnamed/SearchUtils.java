package unnamed;

/** Searches in sorted lists. */
public final class SearchUtils {
    private SearchUtils() {
    }

    /**
     * The index of the first element equal to the value, else of the last element below it; 0 when
     * every element is above it.
     */
    public static int binarySearchFloor(LongList list, long value) {
        int low = 0;
        // Empty list: high is -1, the loop is skipped and 0 is returned.
        int high = list.size - 1;
        int result = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (list.elements[mid] <= value) {
                result = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        if (result >= 0 && list.elements[result] == value) {
            // Steps back over duplicates, e.g. [1,3,3,3,5] searched for 3 gives index 1.
            while (result > 0 && list.elements[result - 1] == value) {
                result--;
            }
        }
        return Math.max(0, result);
    }
}
