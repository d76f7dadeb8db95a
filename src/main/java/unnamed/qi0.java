package unnamed;

/** A mutable int state: h reads the value, i writes it. */
public final class qi0 {
    private int value;

    public int h() {
        // A plain field with no volatile, so h may miss a value another thread wrote with i.
        return value;
    }

    public void i(int value) {
        this.value = value;
    }
}
