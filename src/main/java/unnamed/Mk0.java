package unnamed;

/** Identifies the player a source is prepared for. */
public final class Mk0 {
}
