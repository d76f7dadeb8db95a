/*
 * Describes a named option whose identity is its key alone: equals and hashCode use only the key,
 * so two options with the same key but different values or updaters are equal. The constructor
 * rejects a null or empty key. The of factory takes the value before the key and uses the shared
 * default updater.
 */
package unnamed;

import android.text.TextUtils;

public final class Option {
    public static final IndexedUpdater defaultUpdater = new IndexedUpdater(13);
    /**
     * Volatile so that a value written by one thread is seen by others; nothing here sets it.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final OptionUpdater updater;
    public final Object value;

    public Option(String key, Object value, OptionUpdater updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    /**
     * Note the argument order: value first, key second.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, defaultUpdater);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            return this.key.equals(((Option) o).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
