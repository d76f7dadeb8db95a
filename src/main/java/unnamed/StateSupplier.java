package unnamed;

/** Supplies the current state each time get() is called. */
public interface StateSupplier extends Supplier {
}
