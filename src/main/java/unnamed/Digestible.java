package unnamed;

import java.security.MessageDigest;

/** A key that feeds its identifying bytes into a digest (for its disk-cache name). */
public interface Digestible {
    /**
     * Equal keys must write the same bytes, or they get different cache names.
     */
    void updateDigest(MessageDigest digest);
}
