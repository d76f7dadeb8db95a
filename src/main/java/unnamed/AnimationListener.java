/*
 * Drives the view and state changes around each animator of a BottomSheetController. Each animator
 * gets its own listener, and its kind is fixed when the listener is built. onAnimationStart and
 * onAnimationEnd switch on the same kind, so each kind's start step and end step pair up: what one
 * reveals or prepares, the other hides or finishes. Both steps read and change the controller's
 * fields directly, so those fields must be set before any animator runs. Null views are skipped.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.media3.ui.DefaultTimeBar;

/**
 * Start/end steps of a BottomSheetController's animators. kind: 0 fade-out (hides the scrubber,
 * then the faded views), 1 fade-in (shows them), 2 and 3 the show sets (state ANIMATING_SHOW,
 * then VISIBLE), 4 overflow show (slides the overflow row in, then hides the basic row), 5
 * overflow hide (shows the basic row, then hides the overflow row).
 */
public final class AnimationListener extends AnimatorListenerAdapter {
    public final BottomSheetController controller;
    /**
     * Any value outside 0 to 4 falls to the default branches, which act as kind 5.
     */
    public final int kind;

    public AnimationListener(BottomSheetController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        BottomSheetController c = controller;
        switch (kind) {
            case 0:
                // The scrubber is animated only on a DefaultTimeBar and only outside compact mode.
                // The 250 ms matches the showScrubber call in kind 1.
                if (c.progressBar instanceof DefaultTimeBar && !c.compact) {
                    ((DefaultTimeBar) c.progressBar).hideScrubber(250L);
                }
                return;
            case 1:
                setVisibility(c.controlsBackground, View.VISIBLE);
                setVisibility(c.centerControls, View.VISIBLE);
                // Minimal controls are shown only in compact mode. Otherwise they stay in the
                // layout but are not seen.
                setVisibility(c.minimalControls, c.compact ? View.VISIBLE : View.INVISIBLE);
                if (c.progressBar instanceof DefaultTimeBar && !c.compact) {
                    ((DefaultTimeBar) c.progressBar).showScrubber(250L);
                }
                return;
            case 2:
            case 3:
                // Kinds 2 and 3 share both steps, so either show set moves the controller through
                // ANIMATING_SHOW to VISIBLE.
                c.setState(BottomSheetController.STATE_ANIMATING_SHOW);
                return;
            case 4:
                if (c.extraControlsScroll != null) {
                    c.extraControlsScroll.setVisibility(View.VISIBLE);
                    // Setting the translation to the row's own width puts it one full width from
                    // its resting place before the animator moves it. Before layout the width is
                    // 0, so there is no offset.
                    c.extraControlsScroll.setTranslationX(c.extraControlsScroll.getWidth());
                    c.extraControlsScroll.scrollTo(c.extraControlsScroll.getWidth(), 0);
                }
                return;
            default:
                setVisibility(c.basicControls, View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomSheetController c = controller;
        switch (kind) {
            case 0:
                // The faded views are hidden only at the end, so they stay visible while they
                // fade. INVISIBLE rather than GONE keeps their layout space.
                setVisibility(c.controlsBackground, View.INVISIBLE);
                setVisibility(c.centerControls, View.INVISIBLE);
                setVisibility(c.minimalControls, View.INVISIBLE);
                return;
            case 1:
                // The fade-in already made everything visible at its start, so nothing is left to
                // do here.
                return;
            case 2:
            case 3:
                c.setState(BottomSheetController.STATE_VISIBLE);
                return;
            case 4:
                // The basic row is hidden only once the overflow row has finished sliding in.
                setVisibility(c.basicControls, View.INVISIBLE);
                return;
            default:
                // Kind 5 mirrors kind 4: the basic row was shown at the start, and the overflow
                // row is hidden at the end.
                setVisibility(c.extraControlsScroll, View.INVISIBLE);
        }
    }

    /**
     * Skips null views, so layouts that lack some of these views still animate.
     */
    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
