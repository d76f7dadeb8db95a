/*
 * Glide request listener that swaps visibility between an avatar image and the text initial
 * standing in for it, depending on whether the image load fails or succeeds.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** A loaded avatar replaces the initial shown in its place; a failed one leaves the initial. */
public final class AvatarLoadListener implements RequestListener<Drawable> {
    public final ImageView avatar;
    public final TextView initial;
    public final int kind;

    public AvatarLoadListener(ImageView avatar, TextView initial, int kind) {
        this.avatar = avatar;
        this.initial = initial;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // INVISIBLE rather than GONE keeps the avatar's space in the layout while the initial
        // shows.
        avatar.setVisibility(View.INVISIBLE);
        initial.setVisibility(View.VISIBLE);
        // Returning false lets Glide go on with its usual failure handling on the target, such as
        // an error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        avatar.setVisibility(View.VISIBLE);
        initial.setVisibility(View.GONE);
        // False lets Glide still set the drawable on the target as usual.
        return false;
    }
}
