package unnamed;

/** A path a DrawContext draws or fills. */
public interface DrawPath {
}
