/*
 * Reads a package's signatures from PackageManager using the deprecated GET_SIGNATURES flag. An
 * unknown package name raises NameNotFoundException to the caller.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureProvider extends SignatureLookup {
    public PackageSignatureProvider(int i) {
		super(i);
	}

	@SuppressWarnings("deprecation")
	@Override
    public final Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
