package unnamed;

/** Provides its parts' values side by side, as an array in order (a provider part gives its value). */
public final class PairProvider implements Supplier {
    public final Object[] parts;

    public PairProvider(Object... parts) {
        this.parts = parts;
    }

    @Override
    public Object get() {
        Object[] values = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Resolves one level only: a supplier whose value is itself a supplier comes back as
            // that supplier.
            values[i] = parts[i] instanceof Supplier ? ((Supplier) parts[i]).get() : parts[i];
        }
        return values;
    }
}
