package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A position in the layout dependency graph. It is resolved from its single target plus margin
 * once that target is resolved, or by its widget run when delegateToWidgetRun is set; resolving
 * it updates every node that depends on it.
 */
public class DependencyNode implements Dependency {
    public final WidgetRun run;
    public final List dependencies = new ArrayList();
    public final List targets = new ArrayList();
    public int value;
    public int margin;
    public boolean resolved;
    public boolean readyToSolve;
    public boolean delegateToWidgetRun;

    public DependencyNode(WidgetRun run) {
        this.run = run;
    }

    public void resolve(int value) {
        // A node resolves only once. Later calls keep the first value.
        if (resolved) {
            return;
        }
        // Set before dependents are notified, so one that calls back here returns early instead of
        // looping.
        this.resolved = true;
        this.value = value;
        for (Object dependency : dependencies) {
            ((Dependency) dependency).update((Dependency) dependency);
        }
    }

    @Override
    public void update(Dependency dependency) {
        // Waits until every target is resolved. A node with no targets is ready at once.
        for (Object target : targets) {
            if (!((DependencyNode) target).resolved) {
                return;
            }
        }
        this.readyToSolve = true;
        if (delegateToWidgetRun) {
            run.update(this);
            return;
        }
        // Only a single-target node resolves itself, to the target's value plus margin, e.g. 100 +
        // 8 = 108.
        if (!resolved && targets.size() == 1) {
            resolve(((DependencyNode) targets.get(0)).value + margin);
        }
    }

    /**
     * Drops all links and resets value to 0, so the node must be linked again before it can
     * resolve.
     */
    public void clear() {
        dependencies.clear();
        targets.clear();
        resolved = false;
        readyToSolve = false;
        delegateToWidgetRun = false;
        value = 0;
    }
}
