/*
 * Overlays a moving white highlight on this layout's children. dispatchDraw draws the children
 * into an offscreen layer. It then paints a horizontal gradient rectangle shifted by shimmerOffset
 * with SRC_ATOP, so the highlight lands only on pixels the children drew. The gradient is rebuilt
 * when the width changes. A repeating animator sweeps shimmerOffset across the view every 1.4 s
 * and invalidates each frame. Attach, size and visibility callbacks start the animator; detaching
 * or hiding cancels it and drops it.
 */
package com.eltatro.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class ShimmerLayout extends FrameLayout {
    public static final int STABILITY_FLAGS = 0;
    public final Paint shimmerPaint = new Paint();
    public ValueAnimator shimmerAnimator;
    public float shimmerOffset = 0;

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        shimmerPaint.setAntiAlias(true);
        // يرسم البريق فوق المحتوى المرسوم فقط
        shimmerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public final void startShimmer(int w) {
        // Cancels the previous sweep first so two animators never write shimmerOffset at once.
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
        }
        
        // A view that is not shown gets no animator, and onVisibilityChanged starts one once it is
        // shown.
        if (!isShown()) {
            shimmerAnimator = null;
            return;
        }

        // At -w the shifted gradient lies entirely left of the view and at +w entirely right, so
        // each cycle sweeps the band fully across.
        shimmerAnimator = ValueAnimator.ofFloat(-w, w);
        shimmerAnimator.setDuration(1400);
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.setInterpolator(new LinearInterpolator());
        shimmerAnimator.addUpdateListener(animation -> {
            shimmerOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        shimmerAnimator.start();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // A zero-size view skips the layer and the highlight, and draws only its children.
        if (getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }

        // The offscreen layer makes SRC_ATOP compare against the children's pixels alone, not
        // whatever lies behind this view.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);

        canvas.save();
        // The translation moves both the rectangle and its gradient, so the bright 50% stop
        // travels with shimmerOffset.
        canvas.translate(shimmerOffset, 0);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shimmerPaint);
        canvas.restore();
        // Restoring to the saved count composites the layer, children plus highlight, back onto
        // the canvas.
        canvas.restoreToCount(count);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // إعادة التشغيل عند ظهور العنصر لضمان الحيوية
        if (getWidth() > 0) {
            startShimmer(getWidth());
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // إيقاف المحرك عند الخروج من الشاشة لمنع استهلاك الموارد
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
            shimmerAnimator = null;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            // Both colours are white. Alpha 0x00 is fully clear and 0x80 is about half opaque.
            int transparent = 0x00FFFFFF;
            int white = 0x80FFFFFF;
            // Across 0..w the gradient stays clear up to 30%, peaks at 50% and is clear again from
            // 70%. CLAMP keeps the shifted edges clear.
            shimmerPaint.setShader(new LinearGradient(0, 0, w, 0,
                    new int[]{transparent, transparent, white, transparent, transparent},
                    new float[]{0.0f, 0.3f, 0.5f, 0.7f, 1.0f}, Shader.TileMode.CLAMP));
            startShimmer(w);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // إيقاف البريق عند الاختفاء
        if (!isShown() || getWidth() <= 0) {
            if (shimmerAnimator != null) {
                shimmerAnimator.cancel();
                shimmerAnimator = null;
            }
        } else {
            // Repeated visibility callbacks leave a running sweep alone instead of restarting it
            // from -w.
            if (shimmerAnimator == null || !shimmerAnimator.isStarted()) {
                startShimmer(getWidth());
            }
        }
    }
}
