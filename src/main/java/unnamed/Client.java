package unnamed;

/** A client that a ClientCreator makes. */
public interface Client {
}
