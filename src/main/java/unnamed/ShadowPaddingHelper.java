/*
 * Computes shadow padding for a drawable. Vertical padding is 1.5 times the shadow size and
 * horizontal padding equals it. With corner padding, both add radius × (1 − cos 45°), which is
 * about 0.293 × radius.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowPaddingHelper extends Drawable {
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // For example, shadow 4 and radius 10 give 6 + 2.93 ≈ 8.93.
            return (float) ((maxShadowSize * 1.5f) + ((1.0 - COS_45) * cornerRadius));
        }
        return 1.5f * maxShadowSize;
    }

    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) ((cornerRadius * (1.0 - COS_45)) + maxShadowSize);
        }
        return maxShadowSize;
    }
}
