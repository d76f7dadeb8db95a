package unnamed;

/** Packing of text sizes. */
public final class xe {
    private xe() {
    }

    /** A SJ0 value: the unit type's bits joined with the value's float bits in the low half. */
    public static long J(long unitType, float value) {
        // The mask stops a negative float's sign from spreading over the unit bits.
        return unitType | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }
}
