package unnamed;

/** The secondary source a DualProvider supplies. */
public interface SecondarySource {
}
