package unnamed;

/** Decides how loads retry after an error. */
public interface qR {
}
