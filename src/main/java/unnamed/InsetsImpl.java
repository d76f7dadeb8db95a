package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;

import java.util.Objects;

/**
 * How an InsetsHolder reads its insets at one SDK level. This base one has no platform insets: it
 * stands for insets that are consumed, with every side 0.
 */
public class InsetsImpl {
    /**
     * Shared instance standing for consumed insets at this level.
     */
    public static final InsetsHolder consumed = new InsetsHolder();

    public final InsetsHolder host;
    public InsetsHolder rootInsets;
    public View rootView;

    public InsetsImpl(InsetsHolder host) {
        this.host = host;
    }

    /** The system window insets. */
    public Insets getSystemInsets() {
        return Insets.NONE;
    }

    public void setRootInsets(InsetsHolder rootInsets) {
        this.rootInsets = rootInsets;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The classes must match too, so implementations for different SDK levels never compare
        // equal, even with the same system insets.
        return other instanceof InsetsImpl && getClass() == other.getClass()
                && Objects.equals(getSystemInsets(), ((InsetsImpl) other).getSystemInsets());
    }

    @Override
    public int hashCode() {
        // Only the system insets are hashed, which agrees with equals comparing nothing else.
        return getSystemInsets().hashCode();
    }
}
