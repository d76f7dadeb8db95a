/*
 * Runnable that, when run, takes the dispatcher and listener from the stored TokenStore and passes
 * them, with the saved request and delay, to RequestDispatcher.dispatch.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
	public final DispatchRequest request;
	public final TokenStore target;
	public final long delayMs;

	public DispatchRunnable(TokenStore transport, DispatchRequest request, long delayMs) {
		target = transport;
		this.request = request;
		this.delayMs = delayMs;
	}

	@Override
	public final void run() {
		TokenStore transport = target;
		((RequestDispatcher) transport.dispatcher).dispatch((DispatchListener) transport.listener, request, delayMs);
	}
}
