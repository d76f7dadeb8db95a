package unnamed;

import java.util.Collections;

/** The two fields a map entry is written as: its key (tag 1) and its value (tag 2). */
public final class MapEntryFields {
    /**
     * Tags 1 and 2 are the protobuf map-entry layout; renumbering breaks the wire format.
     */
    public static final FieldInfo KEY = new FieldInfo("key", Collections.singletonMap(Reserved.class, new FieldTag(1)));
    public static final FieldInfo VALUE = new FieldInfo("value", Collections.singletonMap(Reserved.class, new FieldTag(2)));

    private MapEntryFields() {
    }
}
