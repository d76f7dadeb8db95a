package unnamed;

/** The state movable content resolves to when it moves. */
public interface ComposeKey {
}
