package unnamed;

/** The value a ValueWrapper holds; equal when their values a are equal. */
public final class aM {
    public final Object a;

    public aM(Object a) {
        this.a = a;
    }

    @Override
    public boolean equals(Object o) {
        // a must not be null, since equals and hashCode call it directly.
        return this == o || (o instanceof aM && a.equals(((aM) o).a));
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
