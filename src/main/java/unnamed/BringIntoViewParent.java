package unnamed;

import kotlin.coroutines.Continuation;

/** A node that brings a child's bounds into view, suspending until it is done. */
public interface BringIntoViewParent {
    Object process(NodeCoordinates childCoordinates, Supplier boundsProvider, Continuation continuation);
}
