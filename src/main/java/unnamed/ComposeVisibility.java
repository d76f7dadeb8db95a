package unnamed;

import androidx.compose.ui.platform.ComposeView;

import java.util.WeakHashMap;

/** The hero banner state of each hero ComposeView, and its on-screen switch. */
public final class ComposeVisibility {
    public static final WeakHashMap<ComposeView, HeroBannerState> states = new WeakHashMap<>();

    private ComposeVisibility() {
    }

    /** The banner of this view advances by itself only while {@code playing}. */
    public static void setPlaying(ComposeView view, boolean playing) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        HeroBannerState state = states.get(view);
        // Writes only on a real change; views without a stored state are skipped.
        if (state != null && !Boolean.valueOf(playing).equals(state.playing.getValue())) {
            state.playing.setValue(playing);
        }
    }
}
