package unnamed;

import java.util.ArrayList;

/**
 * Writes the slots of a composition. Slots from emptyStart to emptyEnd are a gap left by removed
 * values; recompact closes it.
 */
public class ComposeSlot {
    public final ArrayList<Object> slots = new ArrayList<>();
    public int insertDepth;
    public int currentGroup;
    public int endGroup;
    public int startPos;
    public int emptyStart;
    public int emptyEnd;
    public int groupSize;

    public void add(Object value) {
        slots.add(value);
    }

    public int getEndPos() {
        return slots.size();
    }

    public void recompact() {
        // Only a non-empty gap is removed, and its end is clamped to the list size.
        if (emptyEnd > emptyStart) {
            slots.subList(emptyStart, Math.min(emptyEnd, slots.size())).clear();
        }
        // Afterwards the gap is empty and sits at the end, so new values append.
        emptyStart = slots.size();
        emptyEnd = slots.size();
    }

    public void clear() {
        slots.clear();
        currentGroup = 0;
        endGroup = 0;
        startPos = 0;
        emptyStart = 0;
        emptyEnd = 0;
        groupSize = 0;
    }
}
