package unnamed;

import java.util.Map;

/** A response read as string values by key; ValueMap reads it through a read-only copy. */
public class ResponseBody {
    public final Map<String, String> values;

    public ResponseBody(Map<String, String> values) {
        // The map is stored as passed, so later changes to it are visible here.
        this.values = values;
    }
}
