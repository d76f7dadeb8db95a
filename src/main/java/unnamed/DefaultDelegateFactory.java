package unnamed;

/** The DelegateFactory used when none is given. */
public class DefaultDelegateFactory implements DelegateFactory {
}
