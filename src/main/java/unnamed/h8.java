package unnamed;

/** Tells remembered values that they entered or left the composition. */
public interface h8 {
}
