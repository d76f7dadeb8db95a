/*
 * Drives the show and hide behaviour of a media player's control overlay. The constructor looks up
 * the overlay's child views and builds animator sets that slide the bottom bar and progress bar on
 * the Y axis, some with a fade running alongside. The int field state records where the overlay
 * is. show() uses it to pick an animation or to set a flag, and scheduleHide() posts one delayed
 * hide runnable onto the player view's message queue after cancelling any that are still pending.
 * setState() also hides the whole player view in the timeout state and tells its visibility
 * listeners of each real change.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.media3.ui.PlayerControlView;

import com.eltatro.R;

import java.util.ArrayList;

public final class BottomSheetController {

    /**
     * Values held in state; the two animating states let show() and scheduleHide() skip work while
     * a transition runs.
     */
    static final int STATE_VISIBLE = 0;
    static final int STATE_INVISIBLE = 1;
    static final int STATE_TIMEOUT = 2;
    static final int STATE_ANIMATING_HIDE = 3;
    static final int STATE_ANIMATING_SHOW = 4;

    public final UiHandler playerView;
    public final ViewGroup topControls;
    public final View controlsBackground;
    public final ViewGroup centerControls;
    public final ViewGroup minimalControls;
    public final ViewGroup bottomBar;
    public final ViewGroup timeBar;
    public final View progressBar;
    public final ViewGroup basicControls;
    public final ViewGroup extraControls;
    public final ViewGroup extraControlsScroll;
    public final View overflowShow;

    /**
     * Runnables that are posted to and removed from playerView's queue; the int passed to each is
     * interpreted inside DelayedHide.
     */
    public final DelayedHide postAction = new DelayedHide(this, 0);
    public final DelayedHide hideTask = new DelayedHide(this, 3);
    public final DelayedHide hideShortTask = new DelayedHide(this, 4);
    public final DelayedHide hideTimeoutTask = new DelayedHide(this, 5);
    public final DelayedHide hideNowTask = new DelayedHide(this, 6);
    public final LayoutChangeListener animatorHelper = new LayoutChangeListener(3, this);
    public final AnimatorSet hideBottomSet;
    public final AnimatorSet minimizeSet;
    public final AnimatorSet hideFadeSet;
    public final AnimatorSet showSet;
    public final AnimatorSet showFadeSet;
    public final ValueAnimator fadeInAnimator;
    public final ValueAnimator fadeOutAnimator;
    /**
     * When false, show() skips all animations and scheduleHide() always posts hideNowTask.
     */
    public boolean autoHide = true;
    /**
     * In compact mode, setViewVisible() makes persistent controls INVISIBLE rather than VISIBLE.
     */
    public boolean compact;
    public int state = STATE_VISIBLE;
    /**
     * Views last passed to setViewVisible() with true and not removed since; isVisibleView()
     * checks membership here.
     */
    public final ArrayList visibleViews = new ArrayList<>();
    /**
     * Set by show() when it is called during a hide animation, instead of starting a show
     * animation.
     */
    public boolean pendingPost;

    public BottomSheetController(UiHandler playerView) {
        this.playerView = playerView;

        topControls = playerView.findViewById(R.id.exo_top_controls);
        controlsBackground = playerView.findViewById(R.id.exo_controls_background);
        centerControls = playerView.findViewById(R.id.exo_center_controls);
        minimalControls = playerView.findViewById(R.id.exo_minimal_controls);
        bottomBar = playerView.findViewById(R.id.exo_bottom_bar);
        timeBar = playerView.findViewById(R.id.exo_time);
        progressBar = playerView.findViewById(R.id.exo_progress);
        basicControls = playerView.findViewById(R.id.exo_basic_controls);
        extraControls = playerView.findViewById(R.id.exo_extra_controls);
        extraControlsScroll = playerView.findViewById(R.id.exo_extra_controls_scroll_view);
        overflowShow = playerView.findViewById(R.id.exo_overflow_show);
        var extraControlButtons = playerView.findViewById(R.id.exo_overflow_hide);
        // Listeners are attached only when both overflow buttons exist in the layout, so a layout
        // lacking either one gets no overflow handling at all.
        if (overflowShow != null && extraControlButtons != null) {
            overflowShow.setOnClickListener(new ClickDispatcher(17, this));
            extraControlButtons.setOnClickListener(new ClickDispatcher(17, this));
        }

        // This one fade-out animator goes into both hideBottomSet and hideFadeSet, and fadeIn goes
        // into both showSet and showFadeSet; the sets supply the 250 ms duration.
        var fadeOut = ValueAnimator.ofFloat(1f, 0f);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.addUpdateListener(new FadeAnimatorListener(this, 3));
        fadeOut.addListener(new AnimationListener(this, 0));
        var fadeIn = ValueAnimator.ofFloat(0f, 1f);
        fadeIn.setInterpolator(new LinearInterpolator());
        fadeIn.addUpdateListener(new FadeAnimatorListener(this, 0));
        fadeIn.addListener(new AnimationListener(this, 1));
        Resources res = playerView.getResources();
        // fullY is the bar height less the progress bar height, while minimalY is the full bar
        // height. minimizeSet then moves the bars from fullY on to minimalY, the remaining
        // distance of one progress-bar height.
        var fullY = res.getDimension(R.dimen.exo_styled_bottom_bar_height)
                - res.getDimension(R.dimen.exo_styled_progress_bar_height);
        var minimalY = res.getDimension(R.dimen.exo_styled_bottom_bar_height);

        // Slides both bars from their resting place down by fullY while fading out.
        hideBottomSet = new AnimatorSet();
        hideBottomSet.setDuration(250L);
        hideBottomSet.addListener(new SheetTransitionListener(this, playerView, 0));
        hideBottomSet.play(fadeOut).with(translationYAnimator(progressBar, 0f, fullY)).with(translationYAnimator(bottomBar, 0f, fullY));

        minimizeSet = new AnimatorSet();
        minimizeSet.setDuration(250L);
        minimizeSet.addListener(new SheetTransitionListener(this, playerView, 1));
        minimizeSet.play(translationYAnimator(progressBar, fullY, minimalY)).with(translationYAnimator(bottomBar, fullY, minimalY));

        // Slides both bars straight from rest to minimalY while fading out, in one step.
        hideFadeSet = new AnimatorSet();
        hideFadeSet.setDuration(250L);
        hideFadeSet.addListener(new SheetTransitionListener(this, playerView, 2));
        hideFadeSet.play(fadeOut).with(translationYAnimator(progressBar, 0f, minimalY)).with(translationYAnimator(bottomBar, 0f, minimalY));

        // showSet reverses hideBottomSet and starts from fullY; showFadeSet starts from minimalY.
        // show() picks between them by state.
        showSet = new AnimatorSet();
        showSet.setDuration(250L);
        showSet.addListener(new AnimationListener(this, 2));
        showSet.play(fadeIn).with(translationYAnimator(progressBar, fullY, 0f)).with(translationYAnimator(bottomBar, fullY, 0f));

        showFadeSet = new AnimatorSet();
        showFadeSet.setDuration(250L);
        showFadeSet.addListener(new AnimationListener(this, 3));
        showFadeSet.play(fadeIn).with(translationYAnimator(progressBar, minimalY, 0f)).with(translationYAnimator(bottomBar, minimalY, 0f));

        // Stand-alone fades with their own 250 ms duration and their own listener codes, separate
        // from the fades inside the sets.
        fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnimator.setDuration(250L);
        fadeInAnimator.addUpdateListener(new FadeAnimatorListener(this, 1));
        fadeInAnimator.addListener(new AnimationListener(this, 4));

        fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeOutAnimator.setDuration(250L);
        fadeOutAnimator.addUpdateListener(new FadeAnimatorListener(this, 2));
        fadeOutAnimator.addListener(new AnimationListener(this, 5));
    }

    /**
     * A null view counts as 0; otherwise the width plus left and right margins when the params
     * carry margins. For example, width 100 with margins 8 and 8 gives 116.
     */
    public static int getWidthWithMargins(View view) {
        if (view == null) return 0;
        int width = view.getWidth();
        var layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            var marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            width += marginParams.leftMargin + marginParams.rightMargin;
        }
        return width;
    }

    /**
     * Animates the View "translationY" property by name through reflection on its setter.
     */
    public static ObjectAnimator translationYAnimator(View target, float fromY, float toY) {
        return ObjectAnimator.ofFloat(target, "translationY", fromY, toY);
    }

    /**
     * Matches by view id against a fixed set of bar, media-route placeholder and skip or seek
     * buttons.
     */
    public static boolean isPersistentControl(View view) {
        final int id = view.getId();
        return id == R.id.exo_bottom_bar
                || id == R.id.exo_media_route_button_placeholder
                || id == R.id.exo_prev
                || id == R.id.exo_next
                || id == R.id.exo_rew
                || id == R.id.exo_rew_with_amount
                || id == R.id.exo_ffwd
                || id == R.id.exo_ffwd_with_amount;
    }

    /**
     * At progress 0 the scroll view sits shifted right by its full width while time bar and basic
     * controls are opaque; at 1 it sits at 0 and they are transparent. For example, progress 0.25
     * with width 400 gives translationX 300 and alpha 0.75. The cast truncates the offset to whole
     * pixels.
     */
    public void applyProgress(float progress) {
        if (extraControlsScroll != null) {
            extraControlsScroll.setTranslationX((int) ((1f - progress) * (extraControlsScroll.getWidth())));
        }
        if (timeBar != null) {
            timeBar.setAlpha(1f - progress);
        }
        if (basicControls != null) {
            basicControls.setAlpha(1f - progress);
        }
    }

    public boolean isVisibleView(View view) {
        return view != null && visibleViews.contains(view);
    }

    /**
     * A negative delay posts nothing, while a zero delay still posts the runnable.
     */
    public void scheduleAfter(Runnable runnable, long delayMs) {
        if (delayMs >= 0L) {
            playerView.postDelayed(runnable, delayMs);
        }
    }

    /**
     * postAction is not removed here; only the four hide runnables are.
     */
    public void cancelHides() {
        playerView.removeCallbacks(hideNowTask);
        playerView.removeCallbacks(hideTask);
        playerView.removeCallbacks(hideTimeoutTask);
        playerView.removeCallbacks(hideShortTask);
    }

    /**
     * While a hide animation runs, the pending runnables are left as they are. Otherwise all hides
     * are cancelled first, so only one can be queued. A timeout of zero or less leaves nothing
     * scheduled. For example, with a 5000 ms timeout, autoHide true and state STATE_VISIBLE,
     * hideTimeoutTask runs after 5000 ms. In STATE_INVISIBLE it is hideShortTask after a fixed
     * 2000 ms instead.
     */
    public void scheduleHide() {
        if (state == STATE_ANIMATING_HIDE) {
            return;
        }
        cancelHides();
        final int timeoutMs = playerView.getShowTimeoutMs();
        if (timeoutMs > 0) {
            if (!autoHide) {
                scheduleAfter(hideNowTask, timeoutMs);
            } else if (state == STATE_INVISIBLE) {
                scheduleAfter(hideShortTask, 2000L);
            } else {
                scheduleAfter(hideTimeoutTask, timeoutMs);
            }
        }
    }

    public void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }

        // Hiding uses GONE, so the view gives up its layout space.
        if (!visible) {
            view.setVisibility(View.GONE);
            visibleViews.remove(view);
            return;
        }

        // INVISIBLE keeps the layout space of persistent controls in compact mode, yet the view is
        // still added to visibleViews.
        if (compact && isPersistentControl(view)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        visibleViews.add(view);
    }

    /**
     * state is assigned before the visibility change. Entering STATE_TIMEOUT hides the whole
     * player view, and leaving it shows the view again. Listeners hear of the change only when the
     * state differs, and they receive the view's current visibility.
     */
    public void setState(int newState) {
        final int previous = state;

        state = newState;

        var view = playerView;
        if (newState == STATE_TIMEOUT) {
            view.setVisibility(View.GONE);
        } else if (previous == STATE_TIMEOUT) {
            view.setVisibility(View.VISIBLE);
        }

        if (previous != newState) {
            for (PlayerControlView.VisibilityListener listener : view.visibilityListeners) {
                listener.onVisibilityChange(view.getVisibility());
            }
        }
    }

    public void show() {
        // With autoHide, STATE_VISIBLE starts no animation and only restarts the hide timer.
        // STATE_ANIMATING_SHOW returns before scheduleHide(), and STATE_ANIMATING_HIDE only sets
        // pendingPost, since scheduleHide() returns early in that state.
        if (autoHide) {
            switch (state) {
                case STATE_INVISIBLE:
                    showSet.start();
                    break;
                case STATE_TIMEOUT:
                    showFadeSet.start();
                    break;
                case STATE_ANIMATING_HIDE:
                    pendingPost = true;
                    break;
                case STATE_ANIMATING_SHOW:
                    return;
            }

            scheduleHide();
        } else {
            // Without autoHide, the overlay jumps straight to STATE_VISIBLE with no animation.
            setState(STATE_VISIBLE);
            scheduleHide();
        }
    }
}
