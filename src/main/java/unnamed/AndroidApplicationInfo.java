/*
 * An immutable value that holds an app's package and version strings, the device maker and its
 * process details, with equals, hashCode and toString built over all six fields. Only versionName
 * and appBuildVersion are checked for null when it is built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AndroidApplicationInfo {
    public final String packageName;
    public final String versionName;
    public final String appBuildVersion;
    public final String deviceManufacturer;
    public final ProcessDetails currentProcessDetails;
    public final List appProcessDetails;

    /**
     * The process list comes in as an ArrayList but is kept under the List field type, and the
     * reference is stored as given.
     */
    public AndroidApplicationInfo(String packageName, String versionName, String appBuildVersion, String deviceManufacturer, ProcessDetails currentProcessDetails, ArrayList appProcessDetails) {
        AppUtils.checkNotNull(versionName, "versionName");
        AppUtils.checkNotNull(appBuildVersion, "appBuildVersion");
        this.packageName = packageName;
        this.versionName = versionName;
        this.appBuildVersion = appBuildVersion;
        this.deviceManufacturer = deviceManufacturer;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndroidApplicationInfo)) {
            return false;
        }
        AndroidApplicationInfo other = (AndroidApplicationInfo) obj;
        // Compares the fields in declaration order, and the short-circuit && stops at the first
        // pair that differs.
        return AppUtils.equal(this.packageName, other.packageName) && AppUtils.equal(this.versionName, other.versionName) && AppUtils.equal(this.appBuildVersion, other.appBuildVersion) && AppUtils.equal(this.deviceManufacturer, other.deviceManufacturer) && AppUtils.equal(this.currentProcessDetails, other.currentProcessDetails) && AppUtils.equal(this.appProcessDetails, other.appProcessDetails);
    }

    @Override
    public final int hashCode() {
        // Builds the usual 31-multiplier chain in field order. The packageName hash times 31 is
        // the seed, hashCombineString folds in the three other strings, the current process hash
        // is added and the sum is multiplied by 31, and the list hash is added last. packageName,
        // currentProcessDetails and appProcessDetails are dereferenced directly, so hashCode needs
        // all three to be non-null.
        return this.appProcessDetails.hashCode() + ((this.currentProcessDetails.hashCode() + FragmentUtilsKt.hashCombineString(FragmentUtilsKt.hashCombineString(FragmentUtilsKt.hashCombineString(this.packageName.hashCode() * 31, 31, this.versionName), 31, this.appBuildVersion), 31, this.deviceManufacturer)) * 31);
    }

    @Override
    public final String toString() {
        return "AndroidApplicationInfo(packageName=" + this.packageName + ", versionName=" + this.versionName + ", appBuildVersion=" + this.appBuildVersion + ", deviceManufacturer=" + this.deviceManufacturer + ", currentProcessDetails=" + this.currentProcessDetails + ", appProcessDetails=" + this.appProcessDetails + ')';
    }
}
