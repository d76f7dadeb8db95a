/*
 * Acts as a Glide request listener that hides the progress view whether the image loads or fails.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Hides a photo page's spinner once its image has loaded or failed. */
public final class LoadingListener implements RequestListener<Drawable> {
    public final View progress;
    public final ImageView image;
    public final int kind;

    public LoadingListener(View progress, ImageView image, int kind) {
        this.progress = progress;
        this.image = image;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // GONE rather than INVISIBLE, so the spinner also gives up its layout space.
        progress.setVisibility(View.GONE);
        // Returning false leaves the request unhandled, so Glide still puts the error drawable or
        // the loaded image into the target itself.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        progress.setVisibility(View.GONE);
        return false;
    }
}
