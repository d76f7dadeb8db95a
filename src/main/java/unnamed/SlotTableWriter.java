package unnamed;

/** Writes the slots of a composition, as collectParam sees them. */
public class SlotTableWriter extends ComposeSlot {
}
