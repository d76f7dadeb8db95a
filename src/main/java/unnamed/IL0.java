package unnamed;

/** Hears about data transfers. */
public interface IL0 {
}
