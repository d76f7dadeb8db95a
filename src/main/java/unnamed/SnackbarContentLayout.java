/*
 * Fades a snackbar's message and, when it is visible, its action button in or out at the request
 * of the hosting snackbar. The two child views are looked up once inflation ends. Both fades share
 * one interpolator that is resolved from the theme at construction.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatro.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;
import com.google.android.material.snackbar.ContentViewCallback;

/**
 * A snackbar's content: its message text and action button, faded in and out with the theme's
 * emphasized easing.
 */
public class SnackbarContentLayout extends LinearLayout implements ContentViewCallback {
    /**
     * Null until onFinishInflate runs, and the animate methods use both without a check, so they
     * need the layout to be inflated first.
     */
    public TextView messageView;
    public Button actionView;
    public final TimeInterpolator contentInterpolator;

    public SnackbarContentLayout(Context context) {
        this(context, null);
    }

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Falls back to the fast-out-slow-in curve when the theme leaves
        // motionEasingEmphasizedInterpolator unset.
        this.contentInterpolator = MotionUtils.resolveThemeInterpolator(
                context, R.attr.motionEasingEmphasizedInterpolator, AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.messageView = findViewById(R.id.snackbar_text);
        this.actionView = findViewById(R.id.snackbar_action);
    }

    @Override
    public void animateContentIn(int delay, int duration) {
        // Alpha is forced to 0 first, so the fade starts from invisible whatever an earlier,
        // unfinished animation left behind. A button that isn't VISIBLE is left alone.
        messageView.setAlpha(0f);
        messageView.animate().alpha(1f).setDuration(duration).setInterpolator(contentInterpolator).setStartDelay(delay).start();
        if (actionView.getVisibility() == VISIBLE) {
            actionView.setAlpha(0f);
            actionView.animate().alpha(1f).setDuration(duration).setInterpolator(contentInterpolator).setStartDelay(delay).start();
        }
    }

    @Override
    public void animateContentOut(int delay, int duration) {
        // Mirrors animateContentIn: each view restarts at full alpha and fades to 0.
        messageView.setAlpha(1f);
        messageView.animate().alpha(0f).setDuration(duration).setInterpolator(contentInterpolator).setStartDelay(delay).start();
        if (actionView.getVisibility() == VISIBLE) {
            actionView.setAlpha(1f);
            actionView.animate().alpha(0f).setDuration(duration).setInterpolator(contentInterpolator).setStartDelay(delay).start();
        }
    }
}
