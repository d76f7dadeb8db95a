package unnamed;

import java.util.Map;
import java.util.TreeMap;

/** The formats of a queue's samples, each from the sample index its span starts at. */
public final class FormatSpans {
    public final TreeMap<Integer, FormatSpan> spans = new TreeMap<>();

    /** The span holding the sample at the absolute index. */
    public FormatSpan valueAt(int index) {
        Map.Entry<Integer, FormatSpan> entry = spans.floorEntry(index);
        // An index before the first span gets the first span. With no spans, firstEntry is null
        // and this throws.
        return entry != null ? entry.getValue() : spans.firstEntry().getValue();
    }
}
