/*
 * WrapperBase subclass that only hands its WrapperStatus to the superclass.
 */
package unnamed;

public final class DefaultXpWrapper extends WrapperBase {
    public DefaultXpWrapper(WrapperStatus status) {
        super(status);
    }
}
