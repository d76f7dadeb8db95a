/*
 * Serializable, mutable timestamp holder whose string form is the decimal long, so 1500 becomes
 * "1500".
 */
package unnamed;

import java.io.Serializable;

public final class TimestampValue implements Serializable {
    public long timestamp;

    @Override
    public final String toString() {
        return String.valueOf(this.timestamp);
    }

}
