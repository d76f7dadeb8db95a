package unnamed;

import java.util.List;

/** One period of a media manifest and its entries. */
public final class ManifestPeriod {
    /**
     * The list is kept as given, not copied.
     */
    public final List entries;

    public ManifestPeriod(List entries) {
        this.entries = entries;
    }
}
