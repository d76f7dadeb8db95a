/*
 * Immutable value holding WebSocket extension parameters, with field-by-field equality, a matching
 * hash and a readable string form.
 */
package unnamed;

/** WebSocket extension parameters. */
public final class ExtensionSettings {
    /**
     * Nullable, like serverMaxWindowBits; hashCode counts null as 0 and toString prints it as
     * null.
     */
    public final Integer clientMaxWindowBits;

    public final boolean clientNoContextTakeover;

    public final boolean perMessageDeflate;

    /**
     * Takes part in equals, hashCode and toString exactly like the deflate parameters.
     */
    public final boolean unknownValues;

    public final Integer serverMaxWindowBits;

    public final boolean serverNoContextTakeover;

    public ExtensionSettings(boolean perMessageDeflate, Integer clientMaxWindowBits, boolean clientNoContextTakeover, Integer serverMaxWindowBits, boolean serverNoContextTakeover, boolean unknownValues) {
        this.perMessageDeflate = perMessageDeflate;
        this.clientMaxWindowBits = clientMaxWindowBits;
        this.clientNoContextTakeover = clientNoContextTakeover;
        this.serverMaxWindowBits = serverMaxWindowBits;
        this.serverNoContextTakeover = serverNoContextTakeover;
        this.unknownValues = unknownValues;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtensionSettings)) {
            return false;
        }
        ExtensionSettings other = (ExtensionSettings) obj;
        // Fields are compared in constructor order; the two window-bit Integers go through
        // AppUtils.areEqual because they may be null, and the booleans through ==.
        if (this.perMessageDeflate != other.perMessageDeflate) {
            return false;
        }
        if (!AppUtils.areEqual((Object) this.clientMaxWindowBits, (Object) other.clientMaxWindowBits)) {
            return false;
        }
        if (this.clientNoContextTakeover != other.clientNoContextTakeover) {
            return false;
        }
        if (!AppUtils.areEqual((Object) this.serverMaxWindowBits, (Object) other.serverMaxWindowBits)) {
            return false;
        }
        if (this.serverNoContextTakeover != other.serverNoContextTakeover) {
            return false;
        }
        return this.unknownValues == other.unknownValues;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The usual 31-multiplier hash over the six fields, in the same order as equals, with true
        // as 1, false as 0 and a null Integer as 0. With only perMessageDeflate true and
        // everything else false or null, the 1 is multiplied by 31 five times, giving 28629151;
        // all false and null gives 0.
        int i = this.perMessageDeflate ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        int i2 = i * 31;
        Integer num = this.clientMaxWindowBits;
        int hashCode = (i2 + (num == null ? 0 : num.hashCode())) * 31;
        int i3 = this.clientNoContextTakeover ? 1 : 0;
        if (i3 != 0) {
            i3 = 1;
        }
        int hashCode2 = (hashCode + i3) * 31;
        Integer num2 = this.serverMaxWindowBits;
        int hashCode3 = (hashCode2 + (num2 == null ? 0 : num2.hashCode())) * 31;
        int i4 = this.serverNoContextTakeover ? 1 : 0;
        if (i4 != 0) {
            i4 = 1;
        }
        int hashCode4 = (hashCode3 + i4) * 31;
        int i5 = this.unknownValues ? 1 : 0;
        return hashCode4 + (i5 == 0 ? i5 : 1);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed prefix is WebSocketExtensions rather than the class name, and every field
        // follows in constructor-parameter order.
        sb.append("WebSocketExtensions(perMessageDeflate=");
        sb.append(this.perMessageDeflate);
        sb.append(", clientMaxWindowBits=");
        sb.append(this.clientMaxWindowBits);
        sb.append(", clientNoContextTakeover=");
        sb.append(this.clientNoContextTakeover);
        sb.append(", serverMaxWindowBits=");
        sb.append(this.serverMaxWindowBits);
        sb.append(", serverNoContextTakeover=");
        sb.append(this.serverNoContextTakeover);
        sb.append(", unknownValues=");
        sb.append(this.unknownValues);
        sb.append(")");
        return sb.toString();
    }
}
