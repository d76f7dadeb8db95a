package unnamed;

/** A brush of one colour, packed in a long. */
public final class SolidColorBrush extends Brush {
    public final long value;

    public SolidColorBrush(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SolidColorBrush && ((SolidColorBrush) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
