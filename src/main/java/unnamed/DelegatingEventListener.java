/*
 * Adapts an EventHandler to EventListener3 by passing each dispatched event and its roles
 * unchanged to handle.
 */
package unnamed;

public final class DelegatingEventListener implements EventListener3 {
  public final EventHandler delegate;

  public DelegatingEventListener(EventHandler delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void dispatch(ViewEvent event, int roles) {
    delegate.handle(event, roles);
  }
}
