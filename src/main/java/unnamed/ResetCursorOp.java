/*
 * Operation that rewinds a slot cursor to its start. It refuses to run during an insert, compacts
 * the slot, and then zeroes the current group, empty span and group size.
 */
package unnamed;

public final class ResetCursorOp extends BaseNodeSpec {
    public static final ResetCursorOp EMPTY = new ResetCursorOp(0, 0, 3);

    @Override // unnamed.BaseNodeSpec
    public final void apply(ComposeScope scope, ComposeRecord record, ComposeSlot slot, ComposeCallback callback) {
        if (slot.insertDepth != 0) {
            CoroutineUtils.fail("Cannot reset when inserting");
            throw null;
        }
        slot.recompact();
        slot.currentGroup = 0;
        // The end group becomes the slot's end position measured from startPos.
        slot.endGroup = slot.getEndPos() - slot.startPos;
        slot.emptyStart = 0;
        slot.emptyEnd = 0;
        slot.groupSize = 0;
    }

    public ResetCursorOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
