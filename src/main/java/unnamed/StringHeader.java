/*
 * Value wrapper whose equality and hash come from the wrapped string, printed by toString as
 * StringHeaderFactory{value='...'}.
 */
package unnamed;

public final class StringHeader {
    public final String value;

    public StringHeader(String str) {
        super();
        this.value = str;
    }

    @Override
    public final boolean equals(Object object) {
        // Two instances wrapping equal strings are interchangeable as map or set keys.
        if (object instanceof StringHeader) {
            return this.value.equals(((StringHeader)object).value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.concat(new StringBuilder("StringHeaderFactory{value='"), this.value, "'}");
    }
}
