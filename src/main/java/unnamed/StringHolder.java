/*
 * Holds a single immutable string key.
 */
package unnamed;

import java.util.ArrayList;

public final class StringHolder {
    public final String key;

    public StringHolder(String key, ArrayList list) {
        this.key = key;
    }
}
