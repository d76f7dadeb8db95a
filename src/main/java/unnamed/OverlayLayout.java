package unnamed;

import android.util.Pair;

/**
 * Where an overlay goes on a frame, in normalized coordinates: the frame point it is anchored to,
 * its scale, and its own anchor point. The defaults centre it at full size.
 */
public final class OverlayLayout {
    /**
     * Static, so every overlay shares these same defaults.
     */
    public static final Pair<Float, Float> backgroundAnchor = Pair.create(0f, 0f);
    public static final Pair<Float, Float> scale = Pair.create(1f, 1f);
    public static final Pair<Float, Float> overlayAnchor = Pair.create(0f, 0f);
}
