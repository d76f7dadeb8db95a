/*
 * Immutable value built from a builder's format, extra info, key spec and options, with field-wise
 * equals and a matching hashCode so equal instances act as the same hash-map key.
 */
package unnamed;

import java.util.Objects;

public final class CacheKey {
    public final FormatWrapper format;
    public final ExtraInfo extra;
    public final KeySpec key;
    public final KeyOptions options;

    /**
     * Each builder field is cast on assignment, so a builder holding a value of another type fails
     * here with ClassCastException.
     */
    public CacheKey(CacheKeyBuilder builder) {
        this.format = (FormatWrapper) builder.format;
        this.extra = (ExtraInfo) builder.extra;
        this.key = (KeySpec) builder.key;
        this.options = (KeyOptions) builder.options;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = false;
        if (this == o) {
            return true;
        }
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) o;
        cacheKey.getClass();
        // format and key are compared with a direct equals call and must be non-null; extra and
        // options may be null, and two nulls match.
        if (!((this.format.equals(cacheKey.format)) && Objects.equals(this.extra, cacheKey.extra) && (this.key.equals(cacheKey.key)) && Objects.equals(this.options, cacheKey.options))) {
            return z;
        }
        z = true;
        return z;
    }

    @Override
    public final int hashCode() {
        // Null fields hash as 0; expanded, the result is format*31^4 + extra*31^2 + key*31 +
        // options, wrapping on int overflow.
        int hashCode = ((this.format.hashCode() * 961) + (this.extra == null ? 0 : this.extra.hashCode())) * 31;
        int i = ((hashCode + (this.key.hashCode())) * 31) + (this.options == null ? 0 : this.options.hashCode());
        return i;
    }
}
