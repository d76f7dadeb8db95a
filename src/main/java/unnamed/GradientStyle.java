package unnamed;

import android.graphics.Paint;

/** The three colours of a shadow gradient and the paint it is drawn with. */
public class GradientStyle {
    /** Shared colour slots a drawer fills before building its shader. */
    public static final int[] colors = new int[3];
    /**
     * Positions pair with the colour slots: start at 0, middle halfway, end at 1.
     */
    public static final float[] positions = {0.0f, 0.5f, 1.0f};

    public int startColor;
    public int middleColor;
    public int endColor;
    /**
     * Anti-aliased, so the gradient's edges are smoothed.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GradientStyle(int startColor, int middleColor, int endColor) {
        this.startColor = startColor;
        this.middleColor = middleColor;
        this.endColor = endColor;
    }
}
