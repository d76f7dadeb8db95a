package unnamed;

/** Gives the ripple drawn on a layer. */
public interface RippleProvider {
}
