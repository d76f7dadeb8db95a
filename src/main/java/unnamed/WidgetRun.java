package unnamed;

/** Solves one widget's position along one axis through the start and end nodes. */
public abstract class WidgetRun implements Dependency {
    public final ConstraintWidget widget;
    /**
     * Both nodes are created with this run as their owner.
     */
    public final DependencyNode start = new DependencyNode(this);
    public final DependencyNode end = new DependencyNode(this);

    public WidgetRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    /** Links the start and end nodes to the nodes they depend on. */
    public abstract void setupDependencies();

    /** Writes the solved values back to the widget. */
    public abstract void applyToDimension();

    /** Clears the solved state. */
    public abstract void resolve();

    /** Whether the run takes part in solving. */
    public abstract boolean isRelevant();

    /**
     * Does nothing here; a subclass overrides it to react when a dependency changes.
     */
    @Override
    public void update(Dependency dependency) {
    }
}
