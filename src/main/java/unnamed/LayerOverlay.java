package unnamed;

/** What is drawn over a layer. */
public interface LayerOverlay {
}
