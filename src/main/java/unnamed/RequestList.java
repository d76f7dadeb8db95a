/*
 * Queue over an ObjectVector of 16 initial slots holding PointerNode or PendingRequest entries,
 * chosen by the constructor argument. dispatchRequest, removeCompleted and updateAll cast entries
 * to PointerNode, while cancelAll and sendAll cast them to PendingRequest, so each method fits
 * only a list built for that type.
 */
package unnamed;

import kotlin.Unit;

import java.util.concurrent.CancellationException;

public class RequestList {
    public final ObjectVector queue;

    /**
     * Argument 1 selects PointerNode storage; any other value selects PendingRequest storage.
     */
    public RequestList(int i) {
        switch (i) {
            case 1:
                this.queue = new ObjectVector(new PointerNode[16]);
                return;
            default:
                this.queue = new ObjectVector(new PendingRequest[16]);
                return;
        }
    }

    public boolean dispatchRequest(ChangeMap layoutNodeSubcompositionsState, LayoutCoords disposingComposition, FormatHolder scheduler, boolean flag) {
        ObjectVector vector = this.queue;
        int size = vector.size;
        boolean dispatched = false;
        if (size > 0) {
            Object[] items = vector.content;
            int i = 0;
            do {
                boolean handled = false;
                // dispatchEvent is evaluated first, so every node is dispatched even after an
                // earlier one returned true; the result is true if any did.
                if (((PointerNode) items[i]).dispatchEvent(layoutNodeSubcompositionsState, disposingComposition, scheduler, flag) || dispatched) {
                    handled = true;
                }
                dispatched = handled;
                i++;
            } while (i < size);
        }
        return dispatched;
    }

    public void cancelAll(CancellationException cancellationException) {
        ObjectVector vector = this.queue;
        int i = vector.size;
        // Emitters are copied out before any is signalled, so the sending loop does not read the
        // vector while send runs.
        ProducerEmitter[] emitters = new ProducerEmitter[i];
        for (int i2 = 0; i2 < i; i2++) {
            emitters[i2] = ((PendingRequest) vector.content[i2]).emitter;
        }
        for (int i3 = 0; i3 < i; i3++) {
            emitters[i3].send(cancellationException);
        }
        // Sending must have emptied the queue; any request still present is an error.
        if (!vector.isEmpty()) {
            throw new IllegalStateException("uncancelled requests present".toString());
        }
    }

    public void removeCompleted(FormatHolder scheduler) {
        ObjectVector vector = this.queue;
        // Walks backward so removeAt shifts only entries already visited.
        for (int i = vector.size - 1; -1 < i; i--) {
            PointerNode node = (PointerNode) vector.content[i];
            if (node.tracked.count == 0) {
                vector.removeAt(i);
            }
        }
    }

    public void updateAll() {
        int i = 0;
        while (true) {
            ObjectVector vector = this.queue;
            if (i >= vector.size) {
                return;
            }
            PointerNode node = (PointerNode) vector.content[i];
            // The index advances only for kept nodes; after removeAt the next node slides into
            // index i, and size is re-read on each pass.
            if (node.modifierNode.attached) {
                i++;
                node.update();
            } else {
                node.cancel();
                vector.removeAt(i);
            }
        }
    }

    public void sendAll() {
        ObjectVector vector = this.queue;
        // An empty queue gives last -1, so no emitter is resumed, yet clear still runs.
        IndexRange range = new IndexRange(0, vector.size - 1, 1);
        int i = range.last;
        if (i >= 0) {
            int i2 = 0;
            while (true) {
                ((PendingRequest) vector.content[i2]).emitter.resumeWith(Unit.INSTANCE);
                if (i2 == i) {
                    break;
                } else {
                    i2++;
                }
            }
        }
        vector.clear();
    }
}
