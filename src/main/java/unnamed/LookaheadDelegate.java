package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The lookahead side of a coordinator: where lookahead placed it and the lines it measured. */
public class LookaheadDelegate {
    public final LayoutCoordinator coordinator;
    public long position;
    public final Map alignmentLineValues = new HashMap();
    public final AlignmentLines alignmentLines;

    public LookaheadDelegate(LayoutCoordinator coordinator) {
        this.coordinator = coordinator;
        this.alignmentLines = new AlignmentLines(line -> {
            Integer value = (Integer) this.alignmentLineValues.get(line);
            // An unmeasured line reads as Integer.MIN_VALUE, never null, so callers test for that
            // value.
            return value != null ? value : Integer.MIN_VALUE;
        });
    }

    public final AlignmentLines getAlignmentLines() {
        return this.alignmentLines;
    }
}
