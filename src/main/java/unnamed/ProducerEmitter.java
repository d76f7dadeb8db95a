/*
 * Coroutine continuation extended with calls that push values, optionally with a dispatcher owner,
 * register output carriers, and pass in a Throwable with a boolean result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ProducerEmitter extends Continuation {
    void attach(Object obj, CoroutineDispatcherOwner coroutineDispatcherOwner);

    ReviewCallback emit(Object obj, CoroutineDispatcherOwner coroutineDispatcherOwner);

    void offer(Object obj);

    void outputCarrierRegistered(OutputCarrier outputCarrier);

    boolean send(Throwable th);
}
