/*
 * A child subscriber that always reports its errors as propagating. handleError passes the cause
 * to its owner's childFailed, and forwardError tells the parent that the owner failed.
 */
package unnamed;

public final class ErrorForwardingSubscriber extends BaseSubscriber implements ErrorReportingParent {

    public final ParentSubscriber parent;

    public ErrorForwardingSubscriber(SubscriberSupport parent) {
        this.parent = parent;
    }

    @Override
    public final boolean handleError(Throwable cause) {
        return getOwner().childFailed(cause);
    }

    @Override
    public final boolean shouldPropagate() {
        return true;
    }

    @Override
    public final void forwardError(Throwable exception) {
        ((SubscriberSupport) this.parent).parentFailed(getOwner());
    }
}
