package unnamed;

import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide request listener, picked by kind: 0 shows a conversation row's avatar once its image is
 * in (the initial letter stays on failure); 1 is the app-wide diagnostics listener, which logs
 * failed loads.
 */
public final class ImageLoadListener implements RequestListener<Object> {
    public final int kind;
    public final Object target;

    public ImageLoadListener(int kind) {
        this(kind, null);
    }

    public ImageLoadListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> t, boolean isFirstResource) {
        if (kind == 1) {
            Log.e("EltaTroGlide", "image load failed: " + model + (e != null ? " - " + e.getMessage() : ""));
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> t, DataSource dataSource,
                                   boolean isFirstResource) {
        if (kind == 0) {
            ConversationViewHolder holder = (ConversationViewHolder) target;
            holder.avatar.setVisibility(View.VISIBLE);
            holder.initial.setVisibility(View.GONE);
        }
        return false;
    }
}
