package unnamed;

/** The primary source a DualProvider supplies. */
public interface PrimarySource {
}
