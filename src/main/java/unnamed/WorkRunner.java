package unnamed;

import androidx.work.impl.model.WorkSpec;

/**
 * Runs one piece of work described by its spec.
 */
public final class WorkRunner {
    public final WorkSpec spec;

    /**
     * spec is final, so a changed spec needs a new runner.
     */
    public WorkRunner(WorkSpec spec) {
        this.spec = spec;
    }
}
