package unnamed;

/** Something in the layout dependency graph that recomputes when a node it depends on changes. */
public interface Dependency {
    /**
     * DependencyNode.resolve passes each dependent itself as the argument.
     */
    void update(Dependency dependency);
}
