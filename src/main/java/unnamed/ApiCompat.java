/*
 * Static helpers that each forward to one newer Android framework call on a view, a colour filter
 * or an audio builder. Each helper passes its arguments through, or passes a fixed value in their
 * place.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.view.View;

public abstract class ApiCompat {
    public static void noOp() {
    }

    public static void setForceDarkAllowed(View view) {
        // Always passes false, so the view is kept out of force dark whatever the caller wants.
        view.setForceDarkAllowed(false);
    }

    public static BlendModeColorFilter createColorFilter(int n, BlendMode blendMode) {
        return new BlendModeColorFilter(n, blendMode);
    }

    public static void setHapticChannelsMuted(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean bl) {
        builder.setOffloadedPlayback(bl);
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }
}
