package unnamed;

import java.util.Arrays;

/**
 * An open-addressing hash map laid out like Compose's scatter map, so callers can walk it by
 * group: metadata holds one control byte per slot, 8 slots per long (0x80 empty, 0xFE deleted,
 * 0x00-0x7F a used slot's 7 hash bits), followed by one all-empty sentinel long. Slot i of
 * keys/values is live when its control byte is below 0x80.
 */
public final class OpenHashMap {
    private static final long EMPTY_GROUP = 0x8080808080808080L;
    private static final int EMPTY = 0x80;
    private static final int DELETED = 0xFE;

    public long[] metadata;
    public Object[] keys;
    public Object[] values;
    private int capacity;
    private int size;
    private int deleted;

    public OpenHashMap() {
        init(7);
    }

    private void init(int newCapacity) {
        capacity = newCapacity;
        // This holds one byte per slot plus a sentinel long. Capacity 7 gives 2 longs and capacity
        // 15 gives 3.
        metadata = new long[(newCapacity + 1) / 8 + 1];
        Arrays.fill(metadata, EMPTY_GROUP);
        keys = new Object[newCapacity];
        values = new Object[newCapacity];
        size = 0;
        deleted = 0;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    private int control(int index) {
        // Slot 10 sits in long 1, bits 16-23.
        return (int) ((metadata[index >> 3] >>> ((index & 7) << 3)) & 0xFF);
    }

    private void setControl(int index, int value) {
        int shift = (index & 7) << 3;
        metadata[index >> 3] = (metadata[index >> 3] & ~(0xFFL << shift)) | ((long) value << shift);
    }

    private static int hash(Object key) {
        // Null is a valid key and hashes to 0; the multiply spreads weak hashCodes.
        int h = key == null ? 0 : key.hashCode() * 0xCC9E2D51;
        return h ^ (h << 16);
    }

    /** The slot of key, or -1 when it is absent. */
    private int find(Object key) {
        int h = hash(key);
        // The low 7 bits are stored as the control byte, so most mismatches are rejected without
        // calling equals; the bits above them pick the start slot.
        int h2 = h & 0x7F;
        int index = (h >>> 7) % capacity;
        // The probe count is capped at capacity, so the loop ends even if no slot is empty.
        for (int probes = 0; probes < capacity; probes++) {
            int c = control(index);
            // An empty slot ends the search. Deleted slots do not, so removing a key never hides
            // keys further along the probe.
            if (c == EMPTY) {
                return -1;
            }
            if (c == h2 && (key == null ? keys[index] == null : key.equals(keys[index]))) {
                return index;
            }
            index = (index + 1) % capacity;
        }
        return -1;
    }

    public Object get(Object key) {
        int index = find(key);
        return index < 0 ? null : values[index];
    }

    public Object remove(Object key) {
        int index = find(key);
        return index < 0 ? null : removeValueAt(index);
    }

    public Object removeValueAt(int index) {
        Object old = values[index];
        // Marked DELETED rather than EMPTY so that probes still run past this slot.
        setControl(index, DELETED);
        keys[index] = null;
        values[index] = null;
        size--;
        deleted++;
        return old;
    }

    /**
     * The slot holding key (>= 0), or the bitwise inverse of a newly taken free slot for it; the
     * caller then writes key and value into that slot.
     */
    public int findInsertIndex(Object key) {
        int existing = find(key);
        if (existing >= 0) {
            return existing;
        }
        // The table grows once used plus deleted slots would pass 7/8 of capacity. At capacity 7
        // this happens at the seventh, so one slot always stays empty.
        if ((size + deleted + 1) * 8 > capacity * 7) {
            grow();
        }
        int h = hash(key);
        int index = (h >>> 7) % capacity;
        // Takes the first EMPTY or DELETED slot, since both are >= 0x80.
        while (control(index) < EMPTY) {
            index = (index + 1) % capacity;
        }
        if (control(index) == DELETED) {
            deleted--;
        }
        setControl(index, h & 0x7F);
        size++;
        // ~index is always negative, which tells a new slot from an existing one: slot 3 gives -4.
        return ~index;
    }

    private void grow() {
        long[] oldMetadata = metadata;
        Object[] oldKeys = keys;
        Object[] oldValues = values;
        int oldCapacity = capacity;
        // Capacity grows from 7 to 15 to 31 only when more than half the slots are live; otherwise
        // the table is rebuilt at the same size to clear deleted markers.
        init(size * 2 > oldCapacity ? oldCapacity * 2 + 1 : oldCapacity);
        for (int i = 0; i < oldCapacity; i++) {
            int c = (int) ((oldMetadata[i >> 3] >>> ((i & 7) << 3)) & 0xFF);
            if (c < EMPTY) {
                // init reset size, and findInsertIndex counts each key again as it is reinserted.
                int slot = ~findInsertIndex(oldKeys[i]);
                keys[slot] = oldKeys[i];
                values[slot] = oldValues[i];
            }
        }
    }
}
