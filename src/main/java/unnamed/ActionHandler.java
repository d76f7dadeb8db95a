package unnamed;

/** Marks a handler that leaves the actions it is given to their defaults. */
public interface ActionHandler {
}
