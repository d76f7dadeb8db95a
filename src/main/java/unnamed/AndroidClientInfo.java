/*
 * Immutable value holding device and build details, from SDK level, model and manufacturer to
 * locale, country, mobile network code and app build, with value-based equals, hashCode and
 * toString. Every field may be null, and all three methods treat null as a value of its own.
 */
package unnamed;

public final class AndroidClientInfo extends ValueBase {
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }
    @Override public final boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof ValueBase) {
            ValueBase that = (ValueBase) other;
            // Compares all twelve fields in declaration order with null-safe equality, stopping at
            // the first mismatch.
            return (this.sdkVersion == null ? ((AndroidClientInfo) that).sdkVersion == null : this.sdkVersion.equals(((AndroidClientInfo) that).sdkVersion)) && (this.model == null ? ((AndroidClientInfo) that).model == null : this.model.equals(((AndroidClientInfo) that).model)) && (this.hardware == null ? ((AndroidClientInfo) that).hardware == null : this.hardware.equals(((AndroidClientInfo) that).hardware)) && (this.device == null ? ((AndroidClientInfo) that).device == null : this.device.equals(((AndroidClientInfo) that).device)) && (this.product == null ? ((AndroidClientInfo) that).product == null : this.product.equals(((AndroidClientInfo) that).product)) && (this.osBuild == null ? ((AndroidClientInfo) that).osBuild == null : this.osBuild.equals(((AndroidClientInfo) that).osBuild)) && (this.manufacturer == null ? ((AndroidClientInfo) that).manufacturer == null : this.manufacturer.equals(((AndroidClientInfo) that).manufacturer)) && (this.fingerprint == null ? ((AndroidClientInfo) that).fingerprint == null : this.fingerprint.equals(((AndroidClientInfo) that).fingerprint)) && (this.locale == null ? ((AndroidClientInfo) that).locale == null : this.locale.equals(((AndroidClientInfo) that).locale)) && (this.country == null ? ((AndroidClientInfo) that).country == null : this.country.equals(((AndroidClientInfo) that).country)) && (this.mccMnc == null ? ((AndroidClientInfo) that).mccMnc == null : this.mccMnc.equals(((AndroidClientInfo) that).mccMnc)) && (this.applicationBuild == null ? ((AndroidClientInfo) that).applicationBuild == null : this.applicationBuild.equals(((AndroidClientInfo) that).applicationBuild));
        } return false;
    }
    /**
     * Folds the fields in by multiplying h by 1000003 and XOR-ing in each field's hash, with null
     * counting as 0 and int overflow wrapping. For example, the first round gives 1 * 1000003 =
     * 1000003, and an sdkVersion of 30 (an Integer hashes to its value) gives 1000003 ^ 30 =
     * 1000029.
     */
    @Override public final int hashCode() {
        int h = 1;
        h *= 1000003;
        // Field order affects the result, so reordering these steps changes every hash value while
        // staying consistent with equals.
        h ^= (this.sdkVersion == null) ? 0 : this.sdkVersion.hashCode();
        h *= 1000003;
        h ^= (this.model == null) ? 0 : this.model.hashCode();
        h *= 1000003;
        h ^= (this.hardware == null) ? 0 : this.hardware.hashCode();
        h *= 1000003;
        h ^= (this.device == null) ? 0 : this.device.hashCode();
        h *= 1000003;
        h ^= (this.product == null) ? 0 : this.product.hashCode();
        h *= 1000003;
        h ^= (this.osBuild == null) ? 0 : this.osBuild.hashCode();
        h *= 1000003;
        h ^= (this.manufacturer == null) ? 0 : this.manufacturer.hashCode();
        h *= 1000003;
        h ^= (this.fingerprint == null) ? 0 : this.fingerprint.hashCode();
        h *= 1000003;
        h ^= (this.locale == null) ? 0 : this.locale.hashCode();
        h *= 1000003;
        h ^= (this.country == null) ? 0 : this.country.hashCode();
        h *= 1000003;
        h ^= (this.mccMnc == null) ? 0 : this.mccMnc.hashCode();
        h *= 1000003;
        h ^= (this.applicationBuild == null) ? 0 : this.applicationBuild.hashCode();
        return h;
    }
    /**
     * Null fields print as the text null.
     */
    @Override public final String toString() {
        return "AndroidClientInfo{sdkVersion=" + this.sdkVersion + ", model=" + this.model + ", hardware=" + this.hardware + ", device=" + this.device + ", product=" + this.product + ", osBuild=" + this.osBuild + ", manufacturer=" + this.manufacturer + ", fingerprint=" + this.fingerprint + ", locale=" + this.locale + ", country=" + this.country + ", mccMnc=" + this.mccMnc + ", applicationBuild=" + this.applicationBuild + "}";
    }
}
