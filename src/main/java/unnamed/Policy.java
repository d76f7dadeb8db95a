package unnamed;

/** How two values of an attribute are compared. */
public interface Policy {
}
