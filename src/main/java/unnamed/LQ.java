package unnamed;

/** The source of an event handed to EventListener2.handleEvent. */
public interface LQ {
}
