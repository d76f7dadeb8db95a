package unnamed;

import java.util.ArrayList;

/** The profile details still missing, and the completeness percent they leave. */
public final class CompletenessState {
    /**
     * Starts empty and is filled after construction; only percent is set here.
     */
    public final ArrayList<CompletenessItem> missing = new ArrayList<>();
    public int percent;

    public CompletenessState(int percent) {
        this.percent = percent;
    }
}
