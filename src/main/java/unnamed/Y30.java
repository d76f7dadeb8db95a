package unnamed;

import java.util.List;
import java.util.Locale;

/** The locales of a text. */
public final class Y30 {
    public final List<Locale> a;

    /**
     * Keeps the caller's list as given, in the caller's order.
     */
    public Y30(List<Locale> a) {
        this.a = a;
    }
}
