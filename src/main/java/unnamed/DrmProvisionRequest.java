package unnamed;

/** A request to provision the device for DRM, sent to the license server. */
public final class DrmProvisionRequest {
    public final byte[] data;
    public final String defaultUrl;

    /**
     * data is stored as given, not copied; changing that array later changes the request.
     */
    public DrmProvisionRequest(byte[] data, String defaultUrl) {
        this.data = data;
        this.defaultUrl = defaultUrl;
    }
}
