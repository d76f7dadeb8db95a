/*
 * Wraps a list of LocaleEntry; get and size delegate straight to it, so an index outside 0 to
 * size()-1 throws as List.get does.
 */
package unnamed;

import java.util.List;

/** The device's preferred locales, in order. */
public final class LocaleSet {
    public final List<LocaleEntry> locales;

    public LocaleSet(List<LocaleEntry> locales) {
        this.locales = locales;
    }

    public LocaleEntry get(int index) {
        return locales.get(index);
    }

    public int size() {
        return locales.size();
    }
}
