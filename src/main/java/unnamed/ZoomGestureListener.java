package unnamed;

import android.view.MotionEvent;

import com.eltatro.widgets.ZoomableImageView;

/**
 * Taps on a ZoomableImageView (kind 1): a double tap zooms in 2.5 times at the tap, or back to
 * the fitted size; a single tap is the view's click.
 */
public final class ZoomGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    public static final float DOUBLE_TAP_ZOOM = 2.5f;

    public final int kind;
    public final ZoomableImageView view;

    public ZoomGestureListener(int kind, ZoomableImageView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture. Without it the detector reports no later taps or
        // double taps.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return view.performClick();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Any zoom above the fitted size toggles back to fit. At the fitted size (1) it zooms in
        // around the tap.
        if (view.zoomScale > 1.0f) {
            view.fitImage();
        } else {
            // Set outright because it starts from 1: a postScale of 2.5 gives a zoom of 2.5.
            view.zoomScale = DOUBLE_TAP_ZOOM;
            view.imageMatrix.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
            view.clampTranslation();
            view.setImageMatrix(view.imageMatrix);
        }
        return true;
    }
}
