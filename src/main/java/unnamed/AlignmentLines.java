package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * The alignment line positions of a layout, computed on demand by calculator and kept until they
 * are invalidated.
 */
public final class AlignmentLines {
    public final ToIntFunction<AlignmentLine> calculator;
    public final Map<AlignmentLine, Integer> values = new HashMap<>();
    public boolean dirty = true;

    public AlignmentLines(ToIntFunction<AlignmentLine> calculator) {
        this.calculator = calculator;
    }

    /** The layout was placed again: its lines must be read anew. */
    public final void onUpdated() {
        this.dirty = true;
    }

    public final void invalidate() {
        this.dirty = true;
    }

    /**
     * Only lines already in values are recomputed; no keys are added here. setValue leaves the
     * map's structure unchanged, so it is allowed during iteration.
     */
    public final void recalculate() {
        if (!this.dirty) {
            return;
        }
        for (Map.Entry<AlignmentLine, Integer> entry : this.values.entrySet()) {
            entry.setValue(this.calculator.applyAsInt(entry.getKey()));
        }
        // Cleared only after every entry is done, so if the calculator throws, the lines stay
        // dirty.
        this.dirty = false;
    }
}
