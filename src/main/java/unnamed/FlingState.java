package unnamed;

/**
 * One pointer's movement in a gesture: where it is and where it was at the previous event, each
 * packed as two floats (x in the high 32 bits, y in the low 32 bits).
 */
public final class FlingState {
    /**
     * x is Float.intBitsToFloat((int) (position >>> 32)), and y is the float in the low 32 bits.
     */
    public final long position;
    public final long previousPosition;

    public FlingState(long position, long previousPosition) {
        this.position = position;
        this.previousPosition = previousPosition;
    }
}
