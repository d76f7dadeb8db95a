package unnamed;

/**
 * Has no members. Its type is the only thing it carries.
 */
public final class ResourceMarker implements Marker {
}
