/*
 * Draws the bitmap the shared frame loader currently offers, scaled to the drawable's bounds.
 * Starting and stopping set the loader's running flag. Drawables made from the same State share
 * one loader, so starting or stopping one affects every drawable made from it. Once recycled is
 * set, draw does nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** Draws the frames of an animated image as its FrameSequenceLoader provides them. */
public final class FrameAnimationDrawable extends Drawable implements Animatable {
    /** What drawables made from the same animation share. */
    public static final class State extends Drawable.ConstantState {
        public final FrameSequenceLoader frameLoader;

        public State(FrameSequenceLoader frameLoader) {
            this.frameLoader = frameLoader;
        }

        @Override
        public Drawable newDrawable() {
            return new FrameAnimationDrawable(this);
        }

        @Override
        public int getChangingConfigurations() {
            // Returns 0: the state declares no configuration changes it depends on.
            return 0;
        }
    }

    public final State state;
    public boolean recycled;
    /**
     * Bitmap filtering smooths the frame when it is scaled to the bounds; alpha and colour filter
     * also apply through this paint.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FrameAnimationDrawable(State state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        if (recycled) {
            return;
        }
        // Before any frame has loaded this is the first frame, so something is drawn from the
        // start.
        Bitmap frame = state.frameLoader.getCurrentFrame();
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as transparent whatever the frame holds.
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public void start() {
        state.frameLoader.running = true;
        // The redraw request makes the current frame show without waiting for another
        // invalidation.
        invalidateSelf();
    }

    @Override
    public void stop() {
        state.frameLoader.running = false;
    }

    @Override
    public boolean isRunning() {
        return state.frameLoader.running;
    }
}
