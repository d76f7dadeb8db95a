package unnamed;

import com.google.firebase.components.ComponentContainer;

/**
 * Builds a component from the other components its container provides.
 */
public interface LifecycleMarker {
    /**
     * Called with the container that supplies this component's dependencies.
     */
    Object transform(ComponentContainer container);
}
