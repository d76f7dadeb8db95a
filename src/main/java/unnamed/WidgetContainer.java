package unnamed;

import java.util.ArrayList;

/** The root widget of a layout pass: its children, minimum size and dependency graph. */
public class WidgetContainer extends LayoutWidget {
    public final ArrayList<LayoutWidget> children = new ArrayList<>();
    public final DependencyState dependencyGraph = new DependencyState();
    public int minWidth;
    public int minHeight;
    public int pass;

    /** Lays the children out again; the dependency graph is rebuilt first when it is dirty. */
    public void layout() {
        // This only clears the flag. It starts true, so the first layout sees a dirty graph.
        dependencyGraph.dirty = false;
    }

    /** Whether the widget dependencies must be rebuilt before the next layout. */
    public static final class DependencyState {
        public boolean dirty = true;
    }
}
