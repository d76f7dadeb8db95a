package unnamed;

/**
 * Marks a shared, stateless helper instance that may be used as configuration.
 */
public interface ConfigMarker {
}
