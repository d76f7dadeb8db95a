/*
 * Wraps an aM value. equals delegates to value.equals, while hashCode uses only value.a. When the
 * class loads, the static initializer builds an rk0, calls b() on it and calls
 * StringConstants.G(0).
 */
package unnamed;

public final class ValueWrapper
{
    public final aM value;
    
    static {
        final rk0 rk0 = new rk0();
        rk0.b();
        StringConstants.G(0);
    }
    
    public ValueWrapper(final aM value) {
        this.value = value;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValueWrapper)) {
            return false;
        }
        final ValueWrapper valueWrapper = (ValueWrapper)o;
        return this.value.equals(valueWrapper.value);
    }
    
    @Override
    public final int hashCode() {
        // The hash comes from value.a alone. It stays consistent with equals only while equal aM
        // values have equal a.
        return this.value.a.hashCode();
    }
}
