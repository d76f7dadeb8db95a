/*
 * Groups CA certificates by their subject principal and, for a given certificate, finds the CA
 * whose subject equals the certificate's issuer and whose public key verifies its signature.
 * Linked map and set keep insertion order, so same-subject candidates are tried in the order they
 * were passed to the constructor. Equality and hash code depend only on that grouping.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class CaCertificateStore implements CertificateIssuerFinder {
    /**
     * Maps each subject principal to the CA certificates with that subject; equal certificates
     * passed twice collapse into one set entry.
     */
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> certsByIssuer;

    public CaCertificateStore(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        LinkedHashMap map = new LinkedHashMap();
        for (X509Certificate certificate : caCerts) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subject, "caCert.subjectX500Principal");
            // Creates the set the first time a subject is seen, so CAs sharing a subject (for
            // example during a key rollover) end up in one set.
            Object certs = map.get(subject);
            if (certs == null) {
                certs = new LinkedHashSet();
                map.put(subject, certs);
            }
            ((Set) certs).add(certificate);
        }
        this.certsByIssuer = map;
    }

    @Override
    public X509Certificate findIssuer(X509Certificate certificate) {
        X500Principal issuerX500Principal = certificate.getIssuerX500Principal();
        Set set = (Set) this.certsByIssuer.get(issuerX500Principal);
        Object found = null;
        // No CA has a subject matching the issuer, so there is no candidate to try.
        if (set == null) {
            return null;
        }
        Iterator it = set.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object candidate = it.next();
            // The first candidate whose public key verifies the signature wins. Any exception,
            // such as a signature mismatch or a key of the wrong algorithm, moves on to the next
            // candidate. If all fail, found stays null.
            try {
                certificate.verify(((X509Certificate) candidate).getPublicKey());
                found = candidate;
                break;
            } catch (Exception ignored) {
            }
        }
        return (X509Certificate) found;
    }

    @Override
    public boolean equals(Object obj) {
        // Two stores are equal when their subject-to-certificates maps are equal, whatever order
        // the CAs were added in.
        return obj == this || ((obj instanceof CaCertificateStore) && Intrinsics.areEqual(((CaCertificateStore) obj).certsByIssuer, this.certsByIssuer));
    }

    @Override
    public int hashCode() {
        return this.certsByIssuer.hashCode();
    }
}
