package unnamed;

/**
 * Marks a helper whose behaviour is fixed at construction.
 */
public interface SimpleMarker {
}
