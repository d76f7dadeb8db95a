/*
 * Value wrapper around a KeyEvent: two wrappers are equal when AppUtils.areEqual accepts their
 * events, and hashCode and toString come from the wrapped event.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventWrapper {
    public final KeyEvent keyEvent;

    public KeyEventWrapper(KeyEvent keyEvent) {
        this.keyEvent = keyEvent;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = obj instanceof KeyEventWrapper;
        boolean z2 = false;
        if (z && AppUtils.areEqual(this.keyEvent, ((KeyEventWrapper) obj).keyEvent)) {
            z2 = true;
        }
        return z2;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if the wrapped event is null.
        return this.keyEvent.hashCode();
    }

    @Override
    public final String toString() {
        return "KeyEvent(nativeKeyEvent=" + this.keyEvent + ")";
    }
}
