/*
 * Reports animation progress to a BottomSheetController: every start sets state 3, and an end sets
 * state 1 for type 0 or state 2 for any other type. On end, a pending post is handed to the UI
 * handler and its flag cleared, so postAction runs after the animation instead of inside the
 * callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Updates a {@link BottomSheetController}'s state when an animation starts and ends,
 * and runs the controller's pending post action once it ends.
 */
public final class SheetTransitionListener extends AnimatorListenerAdapter {

    /** The controller whose state is being updated. */
    public final BottomSheetController controller;

    public final UiHandler        handler;
    /**
     * Only 0 gets its own end state; all other values behave like 1.
     */
    public final int transitionType;

    public SheetTransitionListener(BottomSheetController c, UiHandler h, int type) {
        this.controller = c;
        this.handler    = h;
        this.transitionType = type;
    }

    @Override
    public void onAnimationStart(Animator a) {
        // All three branches set the same state 3.
        switch (transitionType) {
            case 0:
                controller.setState(3);
                break;
            case 1:
                controller.setState(3);
                break;
            default:
                controller.setState(3);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator a) {
        switch (transitionType) {
            case 0:
                controller.setState(1);
                if (controller.pendingPost) {
                    // The action is posted and the flag is cleared, so a second end without a new
                    // request posts nothing.
                    handler.post(controller.postAction);
                    controller.pendingPost = false;
                }
                break;
            case 1:
                controller.setState(2);
                if (controller.pendingPost) {
                    handler.post(controller.postAction);
                    controller.pendingPost = false;
                }
                break;
            default:
                controller.setState(2);
                if (controller.pendingPost) {
                    handler.post(controller.postAction);
                    controller.pendingPost = false;
                }
                break;
        }
    }
}
