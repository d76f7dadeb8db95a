package unnamed;

/**
 * The WhatsApp connection status for a screen: the last status is kept on the broadcast helper
 * and handed on to the screen's callback.
 */
public final class StatusCallback implements RequestCallback {
    public final MultiRoleWrapper wrapper;
    public final RequestCallback target;

    public StatusCallback(MultiRoleWrapper wrapper, RequestCallback target) {
        this.wrapper = wrapper;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        // The cast requires a String result. The status is stored before forwarding, so target
        // already sees it.
        wrapper.whatsAppStatus = (String) result;
        target.onResult(result);
    }

    @Override
    public void onFailure(String message) {
        // A failure leaves the kept status as it was.
        target.onFailure(message);
    }
}
