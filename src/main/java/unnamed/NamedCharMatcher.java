/*
 * Named character matchers chosen by an integer type: 0 matches every char, 1 ASCII, 2 ISO control
 * characters and 3 none. The four shared constants carry their display names through
 * NamedConstant. Types 0 and 3 answer searches and negation directly, and other types defer to the
 * superclass.
 */
package unnamed;

public final class NamedCharMatcher extends NamedConstant {

    public final int type;

    public NamedCharMatcher(int type, String name) {
        super(name);
        this.type = type;
    }

    public static final NamedCharMatcher ANY =
            new NamedCharMatcher(0, "CharMatcher.any()");

    public static final NamedCharMatcher NONE =
            new NamedCharMatcher(3, "CharMatcher.none()");

    public static final NamedCharMatcher ASCII =
            new NamedCharMatcher(1, "CharMatcher.ascii()");

    public static final NamedCharMatcher JAVA_ISO_CONTROL =
            new NamedCharMatcher(2, "CharMatcher.javaIsoControl()");

    @Override
    public boolean matchesAll(CharSequence sequence) {
        switch (type) {
            case 0:
                throw null;
            case 3:
                throw null;
            default:
                return super.matchesAll(sequence);
        }
    }

    @Override
    public int indexOfMatch(CharSequence sequence, int start) {
        // Type 0 answers without scanning: the first match is start itself, or -1 once start
        // equals the length. For "abc", start 1 gives 1 and start 3 gives -1. Both direct cases
        // still check that start lies within 0..length.
        switch (type) {
            case 0:
                int length = sequence.length();
                Assertions.checkPositionIndex(start, length);
                return (start == length) ? -1 : start;
            case 3:
                Assertions.checkPositionIndex(start, sequence.length());
                return -1;
            default:
                return super.indexOfMatch(sequence, start);
        }
    }


    @Override
    public CharFilter negate() {
        // ANY and NONE negate to each other, and the superclass builds the negations of the other
        // types.
        switch (type) {
            case 0:
                return NONE;
            case 3:
                return ANY;
            default:
                return super.negate();
        }
    }

    @Override
    public final boolean matchesChar(char c) {
        switch (type) {
            case 0:
                return true;
            case 1:
                return c <= 127;
            case 2:
                // Covers the C0 controls 0x00–0x1F, plus DEL and the C1 block 0x7F–0x9F.
                return c <= 0x1f || (c >= 0x7f && c <= 0x9f);
            default:
                return false;
        }
    }
}
