package unnamed;

/** Lines drawn with text: bit 0x1 underlines it, bit 0x2 strikes it through. */
public final class TextDecoration {
    public final int mask;

    public TextDecoration(int mask) {
        this.mask = mask;
    }

    @Override
    public boolean equals(Object other) {
        // Equality follows the mask alone: equal masks draw the same lines.
        return other instanceof TextDecoration && ((TextDecoration) other).mask == mask;
    }

    @Override
    public int hashCode() {
        // The mask itself, which keeps the hash consistent with equals.
        return mask;
    }
}
