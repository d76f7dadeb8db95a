/*
 * Transition listener that runs once per transition. When a transition ends, it removes that
 * transition from the list kept in runningTransitions under the host's scene root. It then
 * detaches itself from the transition.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import java.util.ArrayList;

public final class TransitionEndListener2 extends TransitionListenerAdapter {
    public final TransitionHost transitionHost;
    public final ArrayMap runningTransitions;

    public TransitionEndListener2(TransitionHost transitionHost, ArrayMap transitionMap) {
        this.transitionHost = transitionHost;
        this.runningTransitions = transitionMap;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        ((ArrayList) this.runningTransitions.get(this.transitionHost.sceneRoot)).remove(transition);
        transition.removeListener(this);
    }
}
