package unnamed;

/** A request that a RequestDispatcher hands to its listener; it carries nothing beyond itself. */
public class DispatchRequest {
}
