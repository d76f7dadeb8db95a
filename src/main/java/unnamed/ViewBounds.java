package unnamed;

/** The bounds of a view as an animator sees them. */
public final class ViewBounds {
}
