package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * The state a hero banner ComposeView draws from: the banner pages, whether motion is on in the
 * system settings, whether the banner is on screen (it advances only then) and who hears taps.
 */
public final class HeroBannerState {
    public final MutableState banners;
    public final MutableState animations;
    public final MutableState playing;
    /**
     * Read at each tap, so it may be swapped or set to null (taps are then ignored).
     */
    public ListingsChangeCallback listener;

    public HeroBannerState(MutableState banners, MutableState animations, ListingsChangeCallback listener) {
        this.banners = banners;
        this.animations = animations;
        // Starts false, so nothing advances until the owner marks the banner as on screen.
        this.playing = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.listener = listener;
    }
}
