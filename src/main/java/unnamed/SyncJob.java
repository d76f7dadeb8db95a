/*
 * Finds the node's nearest matching bring-into-view ancestor and hands it the node's coordinates
 * and the parentBounds supplier, suspending while that parent works. invoke builds a fresh copy
 * through create and runs invokeSuspend. The label field records whether the first step has
 * already run.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNodeKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Asks the node's nearest bring-into-view parent to bring the node's part into view. */
public final class SyncJob extends SuspendLambda implements SuspendFunction2 {
    /** Node kind of the layout-aware nodes (Compose's NodeKind mask). */
    private static final int LAYOUT_AWARE = 128;

    /**
     * 0 before the parent is asked, 1 after it; any other value means resume came without invoke.
     */
    public int label;
    public final AttachedNode node;
    public final StateSupplier parentBounds;

    public SyncJob(AttachedNode node, StateSupplier parentBounds, Continuation continuation) {
        super(2, continuation);
        this.node = node;
        this.parentBounds = parentBounds;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((SyncJob) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        return new SyncJob(node, parentBounds, continuation);
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            BringIntoViewParent parent = findParent(node);
            // label is set to 1 before the call so that, if process suspends, the later resume
            // lands in the label 1 branch and only checks the result.
            if (parent != null && parent.process(InsetsHelper.requireCoordinates(node), parentBounds, this)
                    == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
                return CoroutineSuspendMarker.COROUTINE_SUSPENDED;
            }
        } else if (label == 1) {
            // Resumed after the parent's process finished; a failure passed back here is rethrown.
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    /** The nearest ancestor that is a bring-into-view parent with the node's key, or null. */
    private static BringIntoViewParent findParent(AttachedNode node) {
        java.util.List<Modifier.Node> ancestors = DelegatableNodeKt.ancestors(node, LAYOUT_AWARE);
        if (ancestors == null) {
            return null;
        }
        for (Modifier.Node ancestor : ancestors) {
            // A candidate must be both a parent and traversable, must not be skipped, and must
            // share the node's key. The first one in the list that passes is returned.
            if (ancestor instanceof BringIntoViewParent && ancestor instanceof TraversableNode
                    && !((TraversableNode) ancestor).isSkipped()
                    && node.getKey().equals(((TraversableNode) ancestor).getKey())) {
                return (BringIntoViewParent) ancestor;
            }
        }
        return null;
    }
}
