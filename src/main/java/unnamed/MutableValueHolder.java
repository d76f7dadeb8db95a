package unnamed;

import androidx.compose.runtime.MutableState;

/** A value held in a snapshot state, so readers see changes. */
public final class MutableValueHolder {
    public final MutableState state;

    public MutableValueHolder(MutableState state) {
        this.state = state;
    }

    public final Object getValue() {
        return this.state.getValue();
    }

    public final void setValue(Object value) {
        this.state.setValue(value);
    }
}
