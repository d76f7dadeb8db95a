package unnamed;

import androidx.compose.runtime.State;

/**
 * A state whose value is settled and never changes.
 */
public final class CompletedDeferred implements State<Boolean> {
    public final boolean value;

    public CompletedDeferred(boolean value) {
        this.value = value;
    }

    /**
     * Always returns the same fixed value; it never changes after construction.
     */
    @Override
    public Boolean getValue() {
        return value;
    }
}
