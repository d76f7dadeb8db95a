/*
 * Applies pinch steps to a ZoomableImageView's image matrix around the gesture focus. The running
 * zoom is kept in view.zoomScale, clamped between 1 and MAX_ZOOM.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.eltatro.widgets.ZoomableImageView;

/**
 * Pinch zoom of a ZoomableImageView around the fingers, between the fitted size (zoom 1) and
 * five times it.
 */
public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public static final float MAX_ZOOM = 5.0f;

    public final ZoomableImageView view;

    public ZoomScaleListener(ZoomableImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Example: zoom 4 with a pinch factor of 1.5 gives 6, which is clamped to 5, so the factor
        // below is 5 / 4 = 1.25.
        float target = Math.max(1.0f, Math.min(MAX_ZOOM, view.zoomScale * detector.getScaleFactor()));
        float factor = target / view.zoomScale;
        // At either limit the factor is exactly 1, so the matrix is left alone.
        if (factor == 1.0f) return true;
        view.zoomScale = target;
        view.imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        view.clampTranslation();
        view.setImageMatrix(view.imageMatrix);
        // Stops the parent from taking over the touch stream during the pinch.
        if (view.getParent() != null) view.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
