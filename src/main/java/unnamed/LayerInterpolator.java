package unnamed;

/** The interpolator a drawing layer animates its properties with. */
public interface LayerInterpolator {
}
