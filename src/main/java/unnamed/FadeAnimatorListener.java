/*
 * Relays each frame of a ValueAnimator to a BottomSheetController, with the effect chosen by the
 * kind fixed at construction. Kinds 1 and 2 pass the animated value to applyProgress. Kind 0 and
 * every other kind set it as the alpha of each of the sheet's four control views that is not null.
 * The animator must produce Float values, since every branch casts getAnimatedValue to float.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class FadeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final BottomSheetController target;

    public FadeAnimatorListener(BottomSheetController receiver, int kind) {
        this.kind = kind;
        target = receiver;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        switch (kind) {
            case 0 -> {
                BottomSheetController sheet = target;
                // getClass() only forces a null check: a null target throws before any field is
                // read.
                sheet.getClass();
                float alpha = (float) anim.getAnimatedValue();
                // Each view is checked on its own, so missing views are skipped; at a value of 0.5
                // every present view is drawn half transparent.
                if (sheet.controlsBackground != null) {
                    sheet.controlsBackground.setAlpha(alpha);
                }
                if (sheet.centerControls != null) {
                    sheet.centerControls.setAlpha(alpha);
                }
                if (sheet.minimalControls != null) {
                    sheet.minimalControls.setAlpha(alpha);
                }
                if (sheet.bottomBar != null) {
                    sheet.bottomBar.setAlpha(alpha);
                }
            }
            case 1 -> {
                BottomSheetController sheet = target;
                sheet.getClass();
                sheet.applyProgress((float) anim.getAnimatedValue());
            }
            case 2 -> {
                BottomSheetController sheet = target;
                sheet.getClass();
                sheet.applyProgress((float) anim.getAnimatedValue());
            }
            // Any kind other than 0, 1 or 2 lands here and behaves exactly as kind 0.
            default -> {
                BottomSheetController sheet = target;
                sheet.getClass();
                float alpha = (float) anim.getAnimatedValue();
                if (sheet.controlsBackground != null) {
                    sheet.controlsBackground.setAlpha(alpha);
                }
                if (sheet.centerControls != null) {
                    sheet.centerControls.setAlpha(alpha);
                }
                if (sheet.minimalControls != null) {
                    sheet.minimalControls.setAlpha(alpha);
                }
                if (sheet.bottomBar != null) {
                    sheet.bottomBar.setAlpha(alpha);
                }
            }
        }
    }
}
