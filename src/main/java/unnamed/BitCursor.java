/*
 * Wraps ParsableBitArray so a byte array is read bit by bit: setPosition jumps to an absolute bit
 * offset, and readBits and skipBits move on from there.
 */
package unnamed;

import androidx.media3.common.util.ParsableBitArray;

/** Reads bits in order from data, up to limit bytes. */
public final class BitCursor {
    public final byte[] data;
    private final ParsableBitArray bits;

    public BitCursor(int limit, byte[] data) {
        this.data = data;
        // Reads stop at limit bytes; data stays reachable for callers that need the raw bytes.
        this.bits = new ParsableBitArray(data, limit);
    }

    public void setPosition(int position) {
        bits.setPosition(position);
    }

    public int readBits(int count) {
        return bits.readBits(count);
    }

    public void skipBits(int count) {
        bits.skipBits(count);
    }
}
