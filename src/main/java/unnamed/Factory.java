package unnamed;

/** The factory a Provider hands out. */
public interface Factory {
}
