/*
 * Shows its drawable fitted and centred through an explicit image matrix, and lets a single finger
 * pan the image when zoomScale is above 1. fitImage recomputes fitScale and resets the matrix
 * whenever the drawable or the view size changes. Every touch event goes first to the scale and
 * gesture detectors, which are built with this view. The switch then tracks one active pointer,
 * moves the matrix by its drag delta, and clampTranslation keeps the image either centred or
 * covering the view on each axis. Touches that pan or pinch tell the parent not to intercept the
 * gesture.
 */
package com.eltatro.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ZoomGestureListener;
import unnamed.ZoomScaleListener;

public class ZoomableImageView extends AppCompatImageView {
    public final Matrix imageMatrix = new Matrix();
    /**
     * Scratch buffer for reading and writing the nine matrix entries, reused instead of allocating
     * on each drag.
     */
    public final float[] matrixValues = new float[9];
    
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    /**
     * Intrinsic drawable size in pixels, set by fitImage and used by clampTranslation to compute
     * the on-screen size.
     */
    public float imageWidth;
    public float imageHeight;

    public float fitScale = 1.0f;     // المقياس الذي يجعل الصورة تتسع كاملة داخل الإطار
    public float zoomScale = 1.0f;    // مقياس التكبير الحالي (1.0 = ملء الإطار, > 1.0 تكبير)

    /**
     * Position of the active pointer at the last handled event. Each move applies the difference
     * from it.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * -1 means no pointer is tracked, set on up or cancel.
     */
    public int activePointerId = -1;

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public final void init(Context context) {
        // MATRIX lets setImageMatrix alone decide how the drawable is scaled and placed.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(1, this));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any new drawable resets to the fitted, unzoomed view.
        fitImage();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    // توسيط الصورة وملاءمتها داخل الإطار كاملة (Fit-Center) مع إعادة التكبير إلى 1.0
    public final void fitImage() {
        // Does nothing until there is both a drawable and a laid-out size. onSizeChanged calls it
        // again after layout.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) return;

        imageWidth = getDrawable().getIntrinsicWidth();
        imageHeight = getDrawable().getIntrinsicHeight();

        // Drawables without an intrinsic size report -1 and leave the matrix untouched.
        if (imageWidth <= 0 || imageHeight <= 0) return;

        float vWidth = getWidth();
        float vHeight = getHeight();

        // Example: a 1080×1920 view with a 2000×1000 image gives min(0.54, 1.92) = 0.54. The
        // scaled image is 1080×540, so dx = 0 and dy = 690.
        float scale = Math.min(vWidth / imageWidth, vHeight / imageHeight);
        fitScale = scale;
        zoomScale = 1.0f;

        float dx = (vWidth - imageWidth * scale) / 2.0f;
        float dy = (vHeight - imageHeight * scale) / 2.0f;

        imageMatrix.reset();
        imageMatrix.postScale(fitScale, fitScale);
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    public final void clampTranslation() {
        imageMatrix.getValues(matrixValues);
        float currentScaleX = matrixValues[Matrix.MSCALE_X];
        float currentScaleY = matrixValues[Matrix.MSCALE_Y];
        float currentTransX = matrixValues[Matrix.MTRANS_X];
        float currentTransY = matrixValues[Matrix.MTRANS_Y];

        // On-screen image size at the matrix's current scale.
        float imgW = imageWidth * currentScaleX;
        float imgH = imageHeight * currentScaleY;
        float vWidth = getWidth();
        float vHeight = getHeight();

        // The most negative translation that still keeps the image's far edge at the view's far
        // edge.
        float minX = vWidth - imgW;
        float minY = vHeight - imgH;

        float targetX;
        float targetY;

        // منع فراغ الأطراف
        if (imgW <= vWidth) {
            targetX = (vWidth - imgW) / 2f;
        } else {
            // Example: a 1080 px view with a 2160 px wide image gives minX -1080. A translation of
            // -1500 clamps to -1080, and +50 clamps to 0.
            targetX = Math.min(0, Math.max(currentTransX, minX));
        }

        if (imgH <= vHeight) {
            targetY = (vHeight - imgH) / 2f;
        } else {
            targetY = Math.min(0, Math.max(currentTransY, minY));
        }

        matrixValues[Matrix.MTRANS_X] = targetX;
        matrixValues[Matrix.MTRANS_Y] = targetY;
        // Only the translation entries change, and scale stays as is. Callers must still pass the
        // matrix to setImageMatrix.
        imageMatrix.setValues(matrixValues);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Both detectors see every event before the switch. Returning true keeps this view
        // receiving the rest of the gesture.
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);

        final int action = ev.getActionMasked();
        int pointerIndex;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                // The first finger down becomes the drag pointer.
                activePointerId = ev.getPointerId(0);
                
                if (getParent() != null) {
                    // إذا كانت الصورة مكبرة يُمنع الأب من اعتراض اللمس
                    if (zoomScale > 1.0f) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }

            // A second finger means a pinch, so the parent is always blocked.
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // There is no pan at fit scale and none while a pinch is in progress.
                if (zoomScale > 1.0f && !scaleDetector.isInProgress()) {
                    pointerIndex = ev.findPointerIndex(activePointerId);
                    // Skips the move if the tracked pointer is not in this event.
                    if (pointerIndex == -1) break;

                    float x = ev.getX(pointerIndex);
                    float y = ev.getY(pointerIndex);

                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;

                    // The delta is applied first and then clamped, so a drag past an edge stops at
                    // that edge.
                    imageMatrix.postTranslate(dx, dy);
                    clampTranslation();
                    setImageMatrix(imageMatrix);

                    lastTouchX = x;
                    lastTouchY = y;

                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Decodes which pointer index is lifting from the action's index bits.
                int upIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int upId = ev.getPointerId(upIndex);
                
                if (upId == activePointerId) {
                    // When the drag pointer lifts, another remaining pointer takes over from its
                    // current position, so the image does not jump: index 1 if index 0 lifted,
                    // otherwise index 0.
                    int newIndex = upIndex == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newIndex);
                    lastTouchY = ev.getY(newIndex);
                    activePointerId = ev.getPointerId(newIndex);
                } else {
                    // The drag origin was not updated during the pinch, so it is taken from the
                    // tracked pointer again here.
                    int activeIndex = ev.findPointerIndex(activePointerId);
                    // Skipped if the tracked pointer is no longer in the event.
                    if (activeIndex != -1) {
                        lastTouchX = ev.getX(activeIndex);
                        lastTouchY = ev.getY(activeIndex);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Clears the tracked pointer so the next move needs a fresh down.
                activePointerId = -1;
                break;
            }
        }
        return true;
    }
}
