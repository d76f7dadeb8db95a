/*
 * Pairs a set of pins with an optional CertificateChainCleaner. EMPTY is the shared instance with
 * no pins and no cleaner. Equality compares both parts, allowing a null cleaner, and hashCode is
 * built from the same two parts.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import okhttp3.internal.tls.CertificateChainCleaner;

import java.util.ArrayList;
import java.util.Set;

public final class PinSet
{
    public static final PinSet EMPTY;
    public final Set pins;
    public final CertificateChainCleaner parent;
    
    static {
        EMPTY = new PinSet(CollectionsKt.toSet(new ArrayList()), null);
    }
    
    public PinSet(final Set pins, final CertificateChainCleaner parent) {
        // pins is checked by AppUtils.m under the name "pins". parent may be null, as EMPTY shows.
        AppUtils.m(pins, "pins");
        this.pins = pins;
        this.parent = parent;
    }
    
    @Override
    public final boolean equals(final Object o) {
        final boolean b = o instanceof PinSet;
        boolean b2 = false;
        if (b) {
            final PinSet set = (PinSet)o;
            if (AppUtils.e(set.pins, this.pins)) {
                if (AppUtils.e(set.parent, this.parent)) {
                    b2 = true;
                }
            }
        }
        return b2;
    }
    
    @Override
    public final int hashCode() {
        final int hashCode = this.pins.hashCode();
        final CertificateChainCleaner parent = this.parent;
        int hashCode3 = 0;
        if (parent != null) {
            hashCode3 = parent.hashCode();
        }
        // A null cleaner adds 0. A pins hash of 0 with no cleaner gives (0 + 1517) * 41 = 62197.
        return (hashCode + 1517) * 41 + hashCode3;
    }
}
