/*
 * Relays each callback to every registered listener by posting a small task on that listener's own
 * executor, so listeners run there rather than on the dispatching thread. All four methods walk
 * the shared entries collection, which must be a CopyOnWriteArraySet. Its iterator is a snapshot,
 * so listeners added or removed during dispatch do not disturb the loop.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public final class ExecutorListenerSet implements EventListener
{
    public final TickSource listeners;
    
    public ExecutorListenerSet(final TickSource listeners) {
        this.listeners = listeners;
    }
    
    @Override
    public final void dispatchEvent(final EventPayload eventPayload) {
        final Iterator<ListenerEntry> iterator = ((CopyOnWriteArraySet<ListenerEntry>) this.listeners.entries).iterator();
        while (iterator.hasNext()) {
            final ListenerEntry listenerEntry = (ListenerEntry)iterator.next();
            final EventListener listener = listenerEntry.listener;
            listenerEntry.executor.execute(new CategoryFilterAction(listener, 5, eventPayload));
        }
    }
    
    @Override
    public final void dispatchStart() {
        final Iterator<ListenerEntry> iterator = ((CopyOnWriteArraySet<ListenerEntry>) this.listeners.entries).iterator();
        while (iterator.hasNext()) {
            final ListenerEntry listenerEntry = (ListenerEntry)iterator.next();
            final EventListener listener = listenerEntry.listener;
            final Executor executor = listenerEntry.executor;
            // A null listener stops the loop with NullPointerException before its task is queued,
            // and entries later in the set are then not notified.
            Objects.requireNonNull(listener);
            // Start and stop differ only in the code given to ListenerTask: 2 here, 1 in
            // dispatchStop.
            executor.execute(new ListenerTask(listener, 2));
        }
    }
    
    @Override
    public final void dispatchStop() {
        final Iterator<ListenerEntry> iterator = ((CopyOnWriteArraySet<ListenerEntry>) this.listeners.entries).iterator();
        while (iterator.hasNext()) {
            final ListenerEntry listenerEntry = (ListenerEntry)iterator.next();
            final EventListener listener = listenerEntry.listener;
            final Executor executor = listenerEntry.executor;
            Objects.requireNonNull(listener);
            executor.execute(new ListenerTask(listener, 1));
        }
    }
    
    @Override
    public final void dispatchMetadata(final MetadataEvent metadataEvent) {
        final Iterator<ListenerEntry> iterator = ((CopyOnWriteArraySet<ListenerEntry>) this.listeners.entries).iterator();
        while (iterator.hasNext()) {
            final ListenerEntry listenerEntry = (ListenerEntry)iterator.next();
            // A new task wrapping the event is built for each entry, so no two listeners share
            // one. The time argument equals Long.MIN_VALUE + 1.
            final ExecutableTask task = ExecutableTask.of(metadataEvent, -9223372036854775807L);
            final EventListener listener = listenerEntry.listener;
            listenerEntry.executor.execute(new SortRunnable(listenerEntry, listener, task, 21));
        }
    }
}
