package unnamed;

/** Something that values are sent to within a scope. */
public interface Scoped {
}
