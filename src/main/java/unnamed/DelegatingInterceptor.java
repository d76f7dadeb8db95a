/*
 * Interceptor that hands each chain and its continuation to the delegate suspend function and
 * returns whatever the delegate returns.
 */
package unnamed;

public final class DelegatingInterceptor implements Interceptor {

    public final SuspendFunction2 delegate;
    public final ChildLayoutFunction converter;

  public DelegatingInterceptor(final SuspendFunction2 delegate, final ChildLayoutFunction converter) {
    this.delegate = delegate;
    this.converter = converter;
  }

  @Override
    public final Object intercept(Chain chain, Object continuation) {
    return delegate.invoke(chain, continuation);
  }
}
