/*
 * Static bridge to Configuration's LocaleList getter and setter; the setter unwraps the platform
 * LocaleList stored in a LocaleListHolder's impl.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationLocales {
    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void setLocales(Configuration configuration, LocaleListHolder locales) {
        configuration.setLocales(locales.impl.localeList);
    }
}
