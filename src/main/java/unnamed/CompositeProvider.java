package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Provides the values of its parts together, in order (a provider part gives its value). */
public final class CompositeProvider implements Supplier {
    public final Object[] parts;

    public CompositeProvider(Object... parts) {
        this.parts = parts;
    }

    @Override
    public Object get() {
        List values = new ArrayList(parts.length);
        for (Object part : parts) {
            // Suppliers are asked on every get; other parts go in as they are, nulls included.
            values.add(part instanceof Supplier ? ((Supplier) part).get() : part);
        }
        return values;
    }
}
