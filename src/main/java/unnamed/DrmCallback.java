package unnamed;

import java.util.UUID;

/** Sends a session's provisioning and key requests to the license server. */
public interface DrmCallback {
    /**
     * Both calls block for the server's answer; any failure arrives as DrmCallbackException.
     */
    byte[] executeProvisionRequest(DrmProvisionRequest request) throws DrmCallbackException;

    KeyResponse executeKeyRequest(UUID uuid, DrmKeyRequest request) throws DrmCallbackException;
}
