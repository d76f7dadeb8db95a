package unnamed;

/** The layout coordinates pointer changes are dispatched in. */
public interface LayoutCoords {
}
