package unnamed;

import android.view.View;

import androidx.media3.ui.DefaultTimeBar;

import java.util.ArrayList;

/**
 * The posted steps of a BottomSheetController (the player controls' show/hide machine). kind: 0
 * shows all bars, 1 applies a compact-mode change, 2 re-splits the buttons between the basic row
 * and the overflow row after a width change, 3 hides all bars, 4 hides the progress bar, 5 hides
 * the main bar (then the progress bar after 2 s), 6 hides the controls at once.
 */
public final class DelayedHide implements Runnable {
    public final BottomSheetController controller;
    public final int kind;

    public DelayedHide(BottomSheetController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        BottomSheetController c = controller;
        switch (kind) {
            case 0:
                c.show();
                return;
            case 1:
                applyCompactMode(c);
                return;
            case 2:
                splitControls(c);
                return;
            case 3:
                c.hideFadeSet.start();
                return;
            case 4:
                c.minimizeSet.start();
                return;
            case 5:
                c.hideBottomSet.start();
                // The progress bar hides 2000 ms after the main bar starts hiding.
                c.scheduleAfter(c.hideShortTask, 2000L);
                return;
            default:
                // Kind 6, and any other value, hides the controls at once through the timeout
                // state.
                c.setState(BottomSheetController.STATE_TIMEOUT);
        }
    }

    /** Compact mode shows the minimal controls and keeps the persistent controls' space only. */
    private static void applyCompactMode(BottomSheetController c) {
        if (c.minimalControls != null) {
            // INVISIBLE, not GONE, keeps the minimal controls' space when they are hidden.
            c.minimalControls.setVisibility(c.compact ? View.VISIBLE : View.INVISIBLE);
        }
        if (c.progressBar instanceof DefaultTimeBar) {
            DefaultTimeBar bar = (DefaultTimeBar) c.progressBar;
            // Compact hides the scrubber; otherwise it comes back unless the controls are hidden
            // or being hidden.
            if (c.compact) {
                bar.hideScrubber(true);
            } else if (c.state == BottomSheetController.STATE_INVISIBLE) {
                bar.hideScrubber(false);
            } else if (c.state != BottomSheetController.STATE_ANIMATING_HIDE) {
                bar.showScrubber();
            }
        }
        for (Object o : c.visibleViews) {
            View v = (View) o;
            // In compact mode persistent controls keep their space but are hidden; all other views
            // are shown.
            v.setVisibility(c.compact && BottomSheetController.isPersistentControl(v) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Moves every button back to the basic row, then moves buttons from its start into the
     * overflow row (before its last child, the overflow-hide button) until the rest fits.
     */
    private static void splitControls(BottomSheetController c) {
        // Without both rows there is nothing to split.
        if (c.basicControls == null || c.extraControls == null) {
            return;
        }
        View player = c.playerView;
        // Usable width inside the player's horizontal padding.
        int width = player.getWidth() - player.getPaddingLeft() - player.getPaddingRight();
        // Only the last child, the overflow-hide button, stays; each moved button goes to the
        // front of the basic row, so the buttons keep their order.
        while (c.extraControls.getChildCount() > 1) {
            int last = c.extraControls.getChildCount() - 2;
            View moved = c.extraControls.getChildAt(last);
            c.extraControls.removeViewAt(last);
            c.basicControls.addView(moved, 0);
        }
        if (c.overflowShow != null) {
            c.overflowShow.setVisibility(View.GONE);
        }
        int occupied = BottomSheetController.getWidthWithMargins(c.timeBar);
        // The basic row's last child is left out of the sum and never moved.
        int end = c.basicControls.getChildCount() - 1;
        for (int i = 0; i < end; i++) {
            occupied += BottomSheetController.getWidthWithMargins(c.basicControls.getChildAt(i));
        }
        if (occupied > width) {
            // The overflow button now takes room too, so its width is added before counting down.
            if (c.overflowShow != null) {
                c.overflowShow.setVisibility(View.VISIBLE);
                occupied += BottomSheetController.getWidthWithMargins(c.overflowShow);
            }
            ArrayList<View> toMove = new ArrayList<>();
            // Buttons leave from the start until the rest fits, e.g. width 300, occupied 380:
            // moving 50 then 40 leaves 290 and stops.
            for (int i = 0; i < end; i++) {
                View control = c.basicControls.getChildAt(i);
                occupied -= BottomSheetController.getWidthWithMargins(control);
                toMove.add(control);
                if (occupied <= width) {
                    break;
                }
            }
            if (!toMove.isEmpty()) {
                // toMove holds the first n children in order, so removing n from index 0 takes
                // exactly those.
                c.basicControls.removeViews(0, toMove.size());
                for (View control : toMove) {
                    // Inserted before the hide button, keeping it last.
                    c.extraControls.addView(control, c.extraControls.getChildCount() - 1);
                }
            }
        } else if (c.extraControlsScroll != null && c.extraControlsScroll.getVisibility() == View.VISIBLE
                && !c.fadeOutAnimator.isStarted()) {
            // Nothing overflows any more: close the open overflow row.
            c.fadeInAnimator.cancel();
            // The isStarted check above keeps a running fade-out from being restarted.
            c.fadeOutAnimator.start();
        }
    }
}
