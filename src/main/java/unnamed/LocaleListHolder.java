/*
 * Wraps an android.os.LocaleList in a nested Impl, created once in the constructor; the list is
 * reached only through impl.localeList.
 */
package unnamed;

import android.os.LocaleList;

/** Holds a platform LocaleList through its impl. */
public final class LocaleListHolder {
    public final Impl impl;

    public LocaleListHolder(LocaleList localeList) {
        this.impl = new Impl(localeList);
    }

    public static final class Impl {
        public final LocaleList localeList;

        public Impl(LocaleList localeList) {
            this.localeList = localeList;
        }
    }
}
