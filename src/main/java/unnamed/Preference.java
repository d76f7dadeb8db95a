/*
 * An immutable pair of a key and a nullable Long value. Equality compares both fields by value,
 * and toString prints them both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Preference {
    public final String key;
    public final Long value;

    public Preference(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Preference)) {
            return false;
        }
        Preference preference = (Preference) o;
        return Intrinsics.areEqual(this.key, preference.key)
                && Intrinsics.areEqual(this.value, preference.value);
    }

    @Override
    public final int hashCode() {
        // The key must be non-null here. A null value adds nothing, so ("a", null) hashes to
        // "a".hashCode() * 31.
        return this.value == null ? this.key.hashCode() * 31 : (this.key.hashCode() * 31) + this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Preference(key=" + this.key + ", value=" + this.value + ')';
    }
}
