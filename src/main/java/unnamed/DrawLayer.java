package unnamed;

/** A graphics layer a coordinator is placed and drawn into. */
public final class DrawLayer {
}
