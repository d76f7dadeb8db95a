package unnamed;

import android.graphics.drawable.Drawable;

/** Shows an icon through a painter made from a drawable. */
public interface ImagePainterHost {
    default ImagePainter toPainter(Drawable drawable) {
        return new ImagePainter(drawable);
    }

    void updateState(LoadingState state);
}
