/*
 * Static helpers fill outPositions with the start offset of each item along one axis, from the
 * item sizes and, where needed, the total space. Each walks a running offset across the items,
 * while reverseInput walks the sizes from the last index down and writes each result back at that
 * same index. outPositions must be at least as long as sizes. When the items overflow the space,
 * the leftover goes negative and so can positions. Fractional offsets are rounded per item with
 * Math.round, so gaps can differ by one pixel.
 */
package unnamed;

/**
 * Computes item start positions along an axis for several arrangements;
 * with reverseInput set, the items are placed from the last one backwards.
 */
public abstract class LayoutArrangement {

    public static final CenterArranger CENTER_ARRANGER = new CenterArranger(17);

    public static final SpaceBetweenArranger SPACE_BETWEEN_ARRANGER = new SpaceBetweenArranger(17);

    public static final IndexedArranger END_ARRANGER = new IndexedArranger(0);

    static {
        new IndexedArranger(3);
        new IndexedArranger(2);
        new IndexedArranger(1);
    }

    public static void arrangeCentered(
            int totalSize, int[] sizes, int[] outPositions, boolean reverseInput) {
        int sum = 0;
        for (int size : sizes) {
            sum += size;
        }
        // Half of the leftover space comes before the first item. For example, total 100 with
        // sizes [20,30] gives 25 and 45, and with reverseInput positions[1] is 25 and positions[0]
        // is 55.
        float current = (float) (totalSize - sum) / 2;

        if (!reverseInput) {
            int outputIndex = 0;
            for (int i = 0; i < sizes.length; i++) {
                int size = sizes[i];
                int position = Math.round(current);
                outPositions[outputIndex] = position;
                current += (float) size;
                outputIndex++;
            }
        } else {
            for (int i = sizes.length - 1; i > -1; i--) {
                int size = sizes[i];
                int position = Math.round(current);
                outPositions[i] = position;
                current += (float) size;
            }
        }
    }

    public static void arrangeStart(int[] sizes, int[] outPositions, boolean reverseInput) {
        // Items are packed from offset 0 with no gaps.
        int current = 0;

        if (!reverseInput) {
            int outputIndex = 0;
            for (int size : sizes) {
                int position = current;
                outPositions[outputIndex] = position;
                current += size;
                outputIndex++;
            }
        } else {
            for (int i = sizes.length - 1; i > -1; i--) {
                int size = sizes[i];
                int position = current;
                outPositions[i] = position;
                current += size;
            }
        }
    }

    public static void arrangeEnd(
            int totalSize, int[] sizes, int[] outPositions, boolean reverseInput) {
        int sum = 0;
        for (int size : sizes) {
            sum += size;
        }
        // Items are packed so the last one ends at totalSize. For example, total 100 with sizes
        // [20,30] gives 50 and 70.
        int current = totalSize - sum;

        if (!reverseInput) {
            int outputIndex = 0;
            for (int size : sizes) {
                int position = current;
                outPositions[outputIndex] = position;
                current += size;
                outputIndex++;
            }
        } else {
            for (int i = sizes.length - 1; i > -1; i--) {
                int size = sizes[i];
                int position = current;
                outPositions[i] = position;
                current += size;
            }
        }
    }

    public static void arrangeSpaceAround(
            int totalSize, int[] sizes, int[] outPositions, boolean reverseInput) {
        int sum = 0;
        for (int size : sizes) {
            sum += size;
        }

        float gap;
        // The gap is the leftover space divided by the item count, or 0 for no items, which avoids
        // dividing by zero.
        if (((sizes.length == 0 ? 1 : 0) ^ 1) != 0) {
            gap = (float) (totalSize - sum) / sizes.length;
        } else {
            gap = 0.0f;
        }

        // Half a gap sits at each end and a full gap between items. For example, total 100 with
        // sizes [20,30] gives a gap of 25 and positions round(12.5) = 13 and round(57.5) = 58.
        float current = gap / 2;

        if (!reverseInput) {
            int outputIndex = 0;
            for (int size : sizes) {
                int position = Math.round(current);
                outPositions[outputIndex] = position;
                current += size + gap;
                outputIndex++;
            }
        } else {
            for (int i = sizes.length - 1; i > -1; i--) {
                int size = sizes[i];
                int position = Math.round(current);
                outPositions[i] = position;
                current += size + gap;
            }
        }
    }

    public static void arrangeSpaceBetween(
            int totalSize, int[] sizes, int[] outPositions, boolean reverseInput) {
        if (sizes.length == 0) {
            return;
        }

        int sum = 0;
        for (int size : sizes) {
            sum += size;
        }

        // The leftover space is split between the n-1 inner gaps, with the divisor clamped to 1.
        float gap = (float) (totalSize - sum) / Math.max(sizes.length - 1, 1);
        // A single item sits at 0 going forward but at the far end under reverseInput. For
        // example, total 100 with size [20] gives 80.
        float current = (reverseInput && sizes.length == 1) ? gap : 0.0f;

        if (!reverseInput) {
            int outputIndex = 0;
            for (int size : sizes) {
                int position = Math.round(current);
                outPositions[outputIndex] = position;
                current += size + gap;
                outputIndex++;
            }
        } else {
            for (int i = sizes.length - 1; i > -1; i--) {
                int size = sizes[i];
                int position = Math.round(current);
                outPositions[i] = position;
                current += size + gap;
            }
        }
    }

    public static void arrangeSpaceEvenly(
            int totalSize, int[] sizes, int[] outPositions, boolean reverseInput) {
        int sum = 0;
        for (int size : sizes) {
            sum += size;
        }

        // Splitting the leftover space into n+1 equal gaps puts one gap before, between and after
        // the items. For example, total 100 with sizes [20,30] gives about 16.67 and positions 17
        // and 53.
        float gap = (float) (totalSize - sum) / (sizes.length + 1);
        float current = gap;

        if (!reverseInput) {
            int outputIndex = 0;
            for (int size : sizes) {
                int position = Math.round(current);
                outPositions[outputIndex] = position;
                current += size + gap;
                outputIndex++;
            }
        } else {
            for (int i = sizes.length - 1; i > -1; i--) {
                int size = sizes[i];
                int position = Math.round(current);
                outPositions[i] = position;
                current += size + gap;
            }
        }
    }
}
