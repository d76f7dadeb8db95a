package unnamed;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Starts the postponed shared-element entry of a screen once its hero image has loaded, or failed
 * to load, so the transition never waits forever. Only the first call starts it.
 */
public final class TransitionRequestListener implements RequestListener<Drawable> {
    public final AppCompatActivity activity;
    /**
     * Set on the first call of startTransition and never cleared.
     */
    public boolean started;

    public TransitionRequestListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final void startTransition() {
        // Both load callbacks can fire, and more than once, but the postponed transition is
        // started only once.
        if (started) return;
        started = true;
        activity.supportStartPostponedEnterTransition();
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        startTransition();
        // False lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        startTransition();
        // False lets Glide still put the image into the target.
        return false;
    }
}
