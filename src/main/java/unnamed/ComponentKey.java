/*
 * Immutable key combining an object, its class, a name, a description and two integer codes, with
 * value-based equals and hashCode over all seven fields.
 */
package unnamed;

import java.io.Serializable;

public class ComponentKey implements CodedKey, Serializable {
    public final Object key;
    public final Class type;
    public final String name;
    public final String description;
    public final boolean nullable;
    public final int code;
    public final int flags;

    public ComponentKey(int code, int flags, Class type, Object key, String name, String description) {
        this.key = key;
        this.type = type;
        this.name = name;
        this.description = description;
        this.nullable = false;
        this.code = code;
        // Only the shifted value is stored, so flags 6 and 7 both become 3 and give equal keys.
        this.flags = flags >> 1;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComponentKey)) {
            return false;
        }
        ComponentKey key = (ComponentKey) obj;
        return this.nullable == key.nullable && this.code == key.code && this.flags == key.flags && AppUtils.areEqual(this.key, key.key) && AppUtils.areEqual(this.type, key.type) && this.name.equals(key.name) && this.description.equals(key.description);
    }

    @Override
    public final int hashCode() {
        Object key = this.key;
        int result = (key != null ? key.hashCode() : 0) * 31;
        Class type = this.type;
        // Folds each field into the running value with multiplier 31; a null key or type
        // contributes 0, and nullable adds 1231 or 1237 as Boolean.hashCode does.
        return ((HashHelper.mix(HashHelper.mix((result + (type != null ? type.hashCode() : 0)) * 31, 31, this.name), 31, this.description) + (this.nullable ? 1231 : 1237)) * 31 + this.code)
                * 31 + this.flags;
    }

    @Override
    public final String toString() {
        // Dereferences ReflectionSupport.factory before rendering, so a null factory fails with
        // NullPointerException.
        ReflectionSupport.factory.getClass();
        return LambdaRenderer.render(this);
    }
}
