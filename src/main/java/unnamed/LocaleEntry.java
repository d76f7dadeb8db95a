package unnamed;

import java.util.Locale;

/** One locale of the device's preference list. */
public final class LocaleEntry {
    public final Locale locale;

    public LocaleEntry(Locale locale) {
        this.locale = locale;
    }

    /**
     * A BCP 47 tag as Locale gives it, such as en-US.
     */
    public String toLanguageTag() {
        return locale.toLanguageTag();
    }
}
