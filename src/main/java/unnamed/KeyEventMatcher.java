package unnamed;

/** Compares key event types and pointer event types (both plain ints). */
public final class KeyEventMatcher {
    private KeyEventMatcher() {
    }

    /**
     * Plain int equality. pointerTypeEquals below behaves the same way.
     */
    public static boolean keyTypeEquals(int first, int second) {
        return first == second;
    }

    public static boolean pointerTypeEquals(int first, int second) {
        return first == second;
    }
}
