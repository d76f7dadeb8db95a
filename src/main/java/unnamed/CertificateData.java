/*
 * Gives certificates value equality: two are equal when getBytes returns arrays with the same
 * content, and hashCode matches that.
 */
package unnamed;

import java.util.Arrays;

/** A signing certificate, compared by its encoded bytes. */
public abstract class CertificateData {
    public abstract byte[] getBytes();

    @Override
    public final boolean equals(Object other) {
        return other instanceof CertificateData && Arrays.equals(getBytes(), ((CertificateData) other).getBytes());
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(getBytes());
    }
}
