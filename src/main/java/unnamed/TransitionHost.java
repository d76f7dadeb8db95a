package unnamed;

import android.view.ViewGroup;

/** Runs a transition in one scene root. */
public final class TransitionHost {
    /**
     * The ViewGroup the transition runs in, fixed per host.
     */
    public final ViewGroup sceneRoot;

    public TransitionHost(ViewGroup sceneRoot) {
        this.sceneRoot = sceneRoot;
    }
}
