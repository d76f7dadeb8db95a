/*
 * Keeps one event's fields in final fields, each assigned once by the constructor.
 */
package unnamed;

import java.util.Map;

/** One event for a transport backend, as built by PasswordDialogController.build(). */
public final class EventEntry {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map<String, String> autoMetadata;
    public final Integer productId;
    public final String pseudonymousId;
    public final byte[] experimentIdsClear;
    public final byte[] experimentIdsEncrypted;

    public EventEntry(String transportName, Integer code, EncodedPayload encodedPayload, Long eventMillis,
                      Long uptimeMillis, Map autoMetadata, Integer productId, String pseudonymousId,
                      byte[] experimentIdsClear, byte[] experimentIdsEncrypted) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        // eventMillis and uptimeMillis come in boxed and are unboxed here, so passing null for
        // either throws NullPointerException.
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        // The raw autoMetadata map and both byte arrays are stored as given, without copies, so
        // later changes by the caller show through.
        this.autoMetadata = autoMetadata;
        this.productId = productId;
        this.pseudonymousId = pseudonymousId;
        this.experimentIdsClear = experimentIdsClear;
        this.experimentIdsEncrypted = experimentIdsEncrypted;
    }
}
