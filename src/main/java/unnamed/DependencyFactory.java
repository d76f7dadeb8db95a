package unnamed;

import com.google.firebase.components.ComponentContainer;

/** Makes a component's instance from the components it depends on. */
public interface DependencyFactory {
    /**
     * The container supplies the components the new instance is built from.
     */
    Object provideDependency(ComponentContainer container);
}
