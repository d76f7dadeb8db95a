package unnamed;

/** Writes the slots of a composition, as layout sees them. */
public class Constraints extends SlotTableWriter {
}
