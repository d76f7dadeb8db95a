/*
 * Routes Animator listener callbacks to one of many unrelated targets, picked by the kind code
 * given with it. Each callback switches on kind, casts target to the type that case expects and
 * updates it. Kinds with no case for a callback fall back to the adapter's empty default. The
 * target's type must match kind: a wrong pairing fails with ClassCastException only when the first
 * callback arrives. Kinds 0, 1, 6 and 13 react in more than one callback, so those targets follow
 * several stages of the animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewOverlay;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class AnimatorDispatcher extends AnimatorListenerAdapter {
    /**
     * Selects the switch case in each callback; values 0 to 13 have cases, and any other value
     * only reaches the superclass methods.
     */
    public final int kind;
    public final Object target;

    public AnimatorDispatcher(int n, Object object) {
        super();
        this.kind = n;
        this.target = object;
    }

    /**
     * Fixes kind at 13, so start, end and cancel go to handleStart, handleEnd and handleCancel of
     * the listener.
     */
    public AnimatorDispatcher(ViewAnimationListener listener, View view) {
        super();
        this.kind = 13;
        this.target = listener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0: {
                // Cancel and end reset the same two fields, so an interrupted animation leaves the
                // layout as a finished one would.
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout)target;
                actionBarOverlayLayout.N = null;
                actionBarOverlayLayout.B = false;
                break;
            } case 6: {
                ((TransitionCallbacks)this.target).onCancelled();
                break;
            } case 13: {
                ((ViewAnimationListener)this.target).handleCancel();
                break;
            } default: {
                super.onAnimationCancel(animator);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 11: {
                AnimationHolder animationHolder = (AnimationHolder) this.target;
                // Clears the holder only when the ending animator is still its current one, so a
                // newer animator stored after this one started is kept.
                if ((ValueAnimator) animationHolder.currentAnimator == animator) {
                    animationHolder.currentAnimator = null;
                }
                break;
            }
            case 9: {
                SlideController slideController = (SlideController) this.target;
                // Puts the view back to zero translation and zero progress once the slide ends.
                slideController.view.setTranslationY(0.0f);
                slideController.applyProgress(0.0f);
                break;
            }
            case 7: {
                ((HideBottomViewOnScrollBehavior) this.target).h = null;
                break;
            }
            case 13: {
                ((ViewAnimationListener) this.target).handleEnd();
                break;
            }
            case 4: {
                IndicatorAnimator indicatorAnimator = (IndicatorAnimator) this.target;
                // Resetting and then starting indicatorAnimator.animator means each end
                // immediately begins another run of it.
                indicatorAnimator.reset();
                indicatorAnimator.animator.start();
                break;
            }
            case 5: {
                ((ExpandableTransformationBehavior) this.target).b = null;
                break;
            }
            case 6: {
                ((TransitionCallbacks) this.target).onEnded();
                break;
            }
            case 1: {
                AnimatedIcon animatedIcon = (AnimatedIcon) this.target;
                // Iterates a copy of the callbacks, so a callback may add or remove callbacks
                // while being notified without disturbing this loop.
                ArrayList arrayList = new ArrayList<>(animatedIcon.callbacks);
                int size = arrayList.size();
                int i = 0;
                while (i < size) {
                    ((IconAnimationCallback) arrayList.get(i)).onIconAnimationEnd(animatedIcon);
                    i++;
                }
                break;
            }
            case 3: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                // Passes 5 to J, then requests layout on the view held by U only if the reference
                // still yields one; a cleared or absent reference skips the layout pass.
                bottomSheetBehavior.J(5);
                Reference reference = bottomSheetBehavior.U;
                if (reference != null && reference.get() != null) {
                    ((View) bottomSheetBehavior.U.get()).requestLayout();
                }
                break;
            }
            case 0: {
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.N = null;
                actionBarOverlayLayout.B = false;
                break;
            }
            case 12: {
                ((TransitionRunner) this.target).finish();
                // Detaching after finish keeps this listener from calling finish again if the same
                // animator is started later.
                animator.removeListener(this);
                break;
            }
            case 2: {
                super.onAnimationEnd(animator);
                OverlayHost overlayHost = (OverlayHost) this.target;
                OverlayWrapper overlayWrapper = QuantityUnits.overlayOf(overlayHost);
                ArrayList arrayList = (ArrayList) overlayHost.overlayDrawables;
                int size2 = arrayList.size();
                // Removes each drawable listed by the host from the host's overlay, one by one in
                // list order.
                for (int i = 0; i < size2; i++) {
                    OverlayDrawable overlayDrawable = (OverlayDrawable) arrayList.get(i);
                    ((ViewOverlay) overlayWrapper.overlay).remove(overlayDrawable);
                }
                break;
            }
            case 10: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // Same pattern as kind 3: 5 goes to x, and layout is requested only on a view that
                // p still holds.
                sideSheetBehavior.x(5);
                Reference reference2 = sideSheetBehavior.p;
                if (reference2 != null && reference2.get() != null) {
                    ((View) sideSheetBehavior.p.get()).requestLayout();
                }
                break;
            }
            default: {
                super.onAnimationEnd(animator);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 8: {
                super.onAnimationRepeat(animator);
                CyclingIndicator cyclingIndicator = (CyclingIndicator) this.target;
                // Advances to the next color and wraps, e.g. with 3 colors index 2 becomes (2 + 1)
                // % 3 = 0; colorChanged records that the color moved.
                cyclingIndicator.colorIndex = (cyclingIndicator.colorIndex + 1) % cyclingIndicator.spec.colors.length;
                cyclingIndicator.colorChanged = true;
                break;
            }
            default: {
                super.onAnimationRepeat(animator);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 6: {
                ((TransitionCallbacks)this.target).onStarted(animator);
                break;
            } case 1: {
                AnimatedIcon animatedIcon = (AnimatedIcon)this.target;
                // Same copy-first notification as the end case, here calling onIconAnimationStart.
                ArrayList arrayList = new ArrayList<>(animatedIcon.callbacks);
                int size = arrayList.size();
                int i = 0;
                while (i < size) {
                    ((IconAnimationCallback)arrayList.get(i)).onIconAnimationStart(animatedIcon);
                    i++;
                }
                break;
            } case 13: {
                ((ViewAnimationListener)this.target).handleStart();
                break;
            } default: {
                super.onAnimationStart(animator);
            }
        }
    }
}
