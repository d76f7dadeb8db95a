package unnamed;

/** The pointer changes of one event, dispatched to pointer nodes. */
public interface ChangeMap {
}
