/*
 * Handler callback with two modes chosen by kind. Mode 0 works on the zf in message.obj. For what
 * 0 it attaches that zf's view to snackbar.g, installing a BaseTransientBottomBar$Behavior and
 * measuring the offset from an anchor view, then calls f() once the view is laid out. For what 1
 * it dismisses with a fade or slide animation, or calls c() directly when animation is skipped.
 * Any other kind handles only what 1, by calling e() on the Es0 in message.obj. Unhandled messages
 * return false, so the Handler falls back to its own handleMessage.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;

import java.util.List;
import java.util.WeakHashMap;

public final class SnackbarMessageHandler implements Handler.Callback {
    public final int kind;

    public SnackbarMessageHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean handled = true;
        int anchorOffset = 0;
        switch (this.kind) {
            case 0: {
                switch (message.what) {
                    case 0: {
                        zf snackbar = (zf) message.obj;
                        yf view = snackbar.i;
                        // Setup and addView run only for a detached view. A repeated show for an
                        // attached view goes straight to the layout check below.
                        if (view.getParent() == null) {
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            // The behavior is installed only when the view's layout params are an
                            // Eu. Other params get none.
                            if (params instanceof Eu) {
                                Eu layoutParams = (Eu)params;
                                BaseTransientBottomBar$Behavior behavior = new BaseTransientBottomBar$Behavior();
                                gT0 dragHelper = behavior.j;
                                dragHelper.s = snackbar.v;
                                behavior.b = new VQ(9, snackbar);
                                layoutParams.b(behavior);
                                if (snackbar.b() == null) {
                                    layoutParams.g = 80;
                                }
                            }
                            // B is raised only around addView and lowered right after, so it reads
                            // true only while the add is in progress.
                            view.B = true;
                            snackbar.g.addView(view);
                            view.B = false;
                            // anchorOffset runs from the anchor's top to the container's bottom in
                            // screen coordinates. A container top of 100, height of 1000 and
                            // anchor top of 900 give 1000 - (900 - 100) = 200. Without an anchor
                            // it stays 0.
                            if (snackbar.b() != null) {
                                int[] array = new int[2];
                                snackbar.b().getLocationOnScreen(array);
                                int n = array[1];
                                int[] array2 = new int[2];
                                snackbar.g.getLocationOnScreen(array2);
                                anchorOffset = snackbar.g.getHeight() - (n - array2[1]);
                            }
                            snackbar.q = anchorOffset;
                            snackbar.g();
                            view.setVisibility(view.INVISIBLE);
                        }
                        WeakHashMap viewState = bR0.a;
                        // A view that is already laid out gets f() now. Otherwise only t is set to
                        // true, and f() is not called here.
                        if (view.isLaidOut()) {
                            snackbar.f();
                            break;
                        }
                        snackbar.t = true;
                        break;
                    }
                    case 1: {
                        zf snackbar = (zf) message.obj;
                        int arg1 = message.arg1;
                        AccessibilityManager u = snackbar.u;
                        skipAnimation:
                        {
                            // A null accessibility manager does not skip animation. A null or
                            // non-empty list of enabled services of feedback type 1 does skip it
                            // and goes straight to c().
                            if (u != null) {
                                final List<AccessibilityServiceInfo> enabledAccessibilityServiceList = u.getEnabledAccessibilityServiceList(1);
                                if (enabledAccessibilityServiceList == null || !enabledAccessibilityServiceList.isEmpty()) {
                                    break skipAnimation;
                                }
                            }
                            final yf view2 = snackbar.i;
                            // A view that is not visible is dismissed without animation.
                            if (view2.getVisibility() != 0) {
                                break skipAnimation;
                            }
                            // Animation mode 1 fades from 1 to 0 over snackbar.b. Any other mode
                            // slides over snackbar.c.
                            if (view2.getAnimationMode() == 1) {
                                final ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
                                ofFloat.setInterpolator(snackbar.d);
                                ofFloat.addUpdateListener(new rf(snackbar, 0, (byte) 0));
                                ofFloat.setDuration(snackbar.b);
                                ofFloat.addListener(new qf(snackbar, arg1, 0));
                                ofFloat.start();
                                // This unlabeled break leaves the inner switch, not just the
                                // labeled block, so c() is not called on an animated path. arg1
                                // goes to the qf listener instead.
                                break;
                            }
                            final ValueAnimator valueAnimator = new ValueAnimator();
                            final int height = view2.getHeight();
                            final ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
                            int n2;
                            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                                n2 = ((ViewGroup.MarginLayoutParams)layoutParams2).bottomMargin;
                            }
                            else {
                                n2 = 0;
                            }
                            // A height of 120 with a bottom margin of 16 animates from 0 to 136.
                            // Params without margins count as 0.
                            valueAnimator.setIntValues(new int[] { 0, height + n2 });
                            valueAnimator.setInterpolator(snackbar.e);
                            valueAnimator.setDuration(snackbar.c);
                            valueAnimator.addListener(new qf(snackbar, arg1, 2));
                            valueAnimator.addUpdateListener(new rf(snackbar, 3, (byte) 0));
                            valueAnimator.start();
                            break;
                        }
                        // Reached only through break skipAnimation, for the no-animation cases.
                        snackbar.c();
                        break;
                    }
                    default: {
                        handled = false;
                        break;
                    }
                }
                return handled;
            }
            default: {
                if (message.what == 1) {
                    ((Es0)message.obj).e();
                }
                else {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
