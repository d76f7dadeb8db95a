package unnamed;

/** The license server's answer to a key request, with what is known of the request. */
public final class KeyResponse {
    /**
     * The array is stored as given, not copied.
     */
    public final byte[] data;
    public final RequestEventInfo eventInfo;

    public KeyResponse(byte[] data, RequestEventInfo eventInfo) {
        this.data = data;
        this.eventInfo = eventInfo;
    }
}
