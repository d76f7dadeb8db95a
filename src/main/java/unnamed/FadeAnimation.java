/*
 * Maps a timestamp to an alpha value, using a fade-in that starts at startMillis and an optional
 * fade-out that starts at fadeOutStartMillis.
 */
package unnamed;

import androidx.core.math.MathUtils;

public final class FadeAnimation {
    public long fadeOutStartMillis;
    public float finalAlpha;
    public int fadeInMillis;
    public int fadeOutMillis;
    public int holdMillis;
    public float initialAlpha;
    public float peakAlpha;
    public long startMillis;
    public long holdEndMillis;

    public final float alphaAt(long t) {
        if (t < this.startMillis) return 0.0f;

        // A negative fadeOutStartMillis turns the fade-out off, so only the fade-in ramp applies.
        if (this.fadeOutStartMillis >= 0 && t >= this.fadeOutStartMillis) {
            long elapsed = t - this.fadeOutStartMillis;
            float progress = MathUtils.clamp((float) elapsed / (float) this.fadeOutMillis, 0.0f, 1.0f);
            // The value goes from 1 - finalAlpha up to 1.0. For example, with finalAlpha 0.3 it is
            // 0.7 at the start of the fade-out and 1.0 when the fade-out ends.
            return progress * this.finalAlpha + (1.0f - this.finalAlpha);
        }

        long elapsed = t - this.startMillis;
        float progress = MathUtils.clamp((float) elapsed / (float) this.fadeInMillis, 0.0f, 1.0f);
        // The fade-in peaks at half opacity. For example, with fadeInMillis 200, a time 100 ms
        // after start gives 0.25.
        return 0.5f * progress;
    }
}
