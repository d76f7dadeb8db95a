package unnamed;

/**
 * Tells a cell's listener about its new value, on the dispatcher's thread (kind 1: a change).
 */
public final class ValueUpdate implements Runnable {
    public final ValueCell cell;
    public final Object value;
    public final int kind;

    public ValueUpdate(ValueCell cell, Object value, int kind) {
        this.cell = cell;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Without a listener the update is dropped; every kind is delivered the same way.
        if (cell.listener != null) {
            cell.listener.apply(value);
        }
    }
}
