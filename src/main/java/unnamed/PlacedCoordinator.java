package unnamed;

/** The coordinates a node is placed at. */
public interface PlacedCoordinator {
}
