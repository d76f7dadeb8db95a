package unnamed;

/** An event dispatched to event listeners. */
public interface ViewEvent {
}
