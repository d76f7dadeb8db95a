/*
 * Abstract base whose only own member is the constant NONE, zero.
 */
package unnamed;

public abstract class BaseFlags extends BaseStub implements ICallbackService {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
