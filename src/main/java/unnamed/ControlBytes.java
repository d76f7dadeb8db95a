/*
 * Static helpers for a table whose per-slot control bytes are packed eight to a long, plus size
 * arithmetic used to grow it.
 */
package unnamed;

public abstract class ControlBytes {

    public static final long[] EMPTY_METADATA = {-9187201950435737345L, -1L};

    static {
        new SeedHolder(0);
    }

    public static final void convertSpecialsToDeleted(long[] metadata, int capacity) {
        AppUtils.checkNotNullParameter(metadata, "metadata");
        // Remaps the control bytes group by group, then restores the end marker and the cloned first group
        int groupCount = (capacity + 7) >> 3;
        for (int i = 0; i < groupCount; i++) {
            long specials = metadata[i] & 0x8080808080808080L;
            // Per byte, a set high bit gives 0x7F + 0x01 = 0x80 and a clear one gives 0xFF, masked
            // to 0xFE; no byte carries into the next.
            metadata[i] = 0xfefefefefefefefeL & (~specials + (specials >>> 7));
        }
        int length = metadata.length;
        int lastGroup = length - 2;
        metadata[lastGroup] = (metadata[lastGroup] & 0xffffffffffffffL) | 0xff00000000000000L;
        metadata[length - 1] = metadata[0];
    }

    public static final int indexOfEmpty(long[] metadata, int start, int end) {
        AppUtils.checkNotNullParameter(metadata, "metadata");
        while (start < end) {
            // Slot start lives in word start >> 3 at bit offset (start & 7) * 8; returns the first
            // slot in [start, end) whose byte is 128, or -1.
            if (((metadata[start >> 3] >> ((start & 7) << 3)) & 0xffL) == 128L) {
                return start;
            }
            start++;
        }
        return -1;
    }

    public static final int capacityToMaxLoad(int i) {
        if (i == 7) {
            return 6;
        }
        // Keeps seven eighths: 16 gives 14, while 7 is special-cased to 6.
        return i - (i / 8);
    }

    public static final int nextCapacity(int i) {
        if (i == 0) {
            return 6;
        }
        // 0 starts at 6; otherwise capacity doubles plus one, so 7 becomes 15.
        return (i * 2) + 1;
    }

    public static final int bitMaskFor(int i) {
        if (i > 0) {
            // Fills every bit up to the highest set bit of i: 10 gives 15; zero or negative gives
            // 0.
            return (-1) >>> Integer.numberOfLeadingZeros(i);
        }
        return 0;
    }

    public static final int growthForCapacity(int i) {
        if (i == 7) {
            return 8;
        }
        // 14 gives 13 / 7 + 14 = 15, matching capacityToMaxLoad(15) = 14.
        return ((i - 1) / 7) + i;
    }
}
