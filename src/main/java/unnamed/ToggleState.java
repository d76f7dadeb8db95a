/*
 * Holds enabled and checked flags; the no-argument constructor leaves both false.
 */
package unnamed;

public final class ToggleState {
    public boolean enabled;

    public boolean checked;

    public ToggleState() {
    }

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
