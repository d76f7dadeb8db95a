package unnamed;

/** Movable content as it stands at one place of the composition. */
public interface ComposeValue {
}
