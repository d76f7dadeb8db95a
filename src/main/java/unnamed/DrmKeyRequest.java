package unnamed;

/** A request for content keys, sent to the license server. */
public final class DrmKeyRequest {
    /**
     * The array is stored as given, not copied, so later changes to it show here.
     */
    public final byte[] data;
    public final String licenseServerUrl;

    public DrmKeyRequest(byte[] data, String licenseServerUrl) {
        this.data = data;
        this.licenseServerUrl = licenseServerUrl;
    }
}
