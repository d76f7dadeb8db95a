package unnamed;

/** Told when the first caller of a batch starts waiting. */
public interface WaiterNotifier extends Supplier {
}
