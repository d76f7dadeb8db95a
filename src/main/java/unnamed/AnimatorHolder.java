package unnamed;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;

/**
 * State of an indicator's running animation: which of the spec's colours is current, whether the
 * colours need redrawing, and the callback told when the animation completes.
 */
public class AnimatorHolder {
    /** The colours the indicator cycles through. */
    public static class Spec {
        public int[] colors;
    }

    public Spec spec;
    public Object indicator;
    public AnimationCallback completeCallback;
    /**
     * Index into spec.colors; reset puts it back at zero.
     */
    public int colorIndex;
    /**
     * True while the colours still need redrawing; reset sets it.
     */
    public boolean colorsChanged;

    /** Back to the first colour, marked for redraw. */
    public void reset() {
        this.colorIndex = 0;
        this.colorsChanged = true;
    }
}
