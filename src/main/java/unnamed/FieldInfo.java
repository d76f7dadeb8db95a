/*
 * Pairs a field name with a map of extra settings. Equality and hashing cover both, so the same
 * name with a different tag counts as a different field.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/** Names an encoded field; properties hold its extra settings by annotation type (e.g. its tag). */
public final class FieldInfo {
    public final String name;
    public final Map properties;

    public FieldInfo(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * A field with no extra settings. It equals any other FieldInfo of the same name whose
     * properties map is empty.
     */
    public static FieldInfo of(String name) {
        return new FieldInfo(name, Collections.emptyMap());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldInfo)) {
            return false;
        }
        FieldInfo other = (FieldInfo) o;
        return name.equals(other.name) && properties.equals(other.properties);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
    }

    @Override
    public String toString() {
        // Only the property values are printed, not their annotation-type keys.
        return "FieldInfo{name=" + name + ", properties=" + properties.values() + "}";
    }
}
