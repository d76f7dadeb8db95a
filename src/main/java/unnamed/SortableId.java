/*
 * Packs the current time, a process-wide counter and the process id into 10 bytes, hex-encodes
 * them with CategoryLabels.toHexString, appends 12 characters of a per-process seed and uppercases
 * the result. ByteBuffer writes big-endian by default, and the seconds come first, then the
 * milliseconds, so the leading bytes follow creation time.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A globally unique, chronologically sortable, alphanumeric ID.
 */

public final class SortableId {

    /**
     * Computed once when the class loads, so every ID from this process shares the same suffix.
     */
    public static final String RANDOM_SEED = CategoryLabels.hashString(UUID.randomUUID().toString() + System.currentTimeMillis());
    public static final AtomicLong COUNTER = new AtomicLong(0);

    public final String hexId;

    public SortableId() {
        long dateMillis = new Date().getTime();
        long dateSeconds = dateMillis / 1000;
        long milliSeconds = dateMillis % 1000;
        // Seconds are truncated to an int. Example: 5007 ms gives seconds 5 and millis 7, so the
        // bytes are 00 00 00 05 and then 00 07.
        byte[] secondsBytes = ByteBuffer.allocate(4).putInt((int) dateSeconds).order(ByteOrder.BIG_ENDIAN).array();
        byte[] millisBytes = toShortBytes(milliSeconds);
        long count = COUNTER.incrementAndGet();
        // Only the low 16 bits of the counter survive, so this part wraps every 65536 IDs.
        byte[] countBytes = toShortBytes(count);
        int pid = android.os.Process.myPid();
        byte[] pidBytes = toShortBytes(Integer.valueOf(pid).shortValue());
        byte[] allBytes =
                new byte[]{secondsBytes[0], secondsBytes[1], secondsBytes[2], secondsBytes[3], millisBytes[0],
                        millisBytes[1], countBytes[0], countBytes[1], pidBytes[0], pidBytes[1]};
        String sortableIdSegment = CategoryLabels.toHexString(allBytes);
        // The three substrings are adjacent, so together they form the first 20 hex characters.
        hexId =
                String.format(Locale.US, "%s%s%s%s", sortableIdSegment.substring(0, 12),
                        sortableIdSegment.substring(12, 16), sortableIdSegment.subSequence(16, 20),
                        RANDOM_SEED.substring(0, 12)).toUpperCase(Locale.US);
    }

    public static byte[] toShortBytes(long value) {
        return ByteBuffer.allocate(2).putShort((short) value).order(ByteOrder.BIG_ENDIAN).array();
    }

    @Override
    public final String toString() {
        return hexId;
    }
}
