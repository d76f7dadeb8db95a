package unnamed;

import android.graphics.drawable.Drawable;

/** Paints one drawable (a tab icon). */
public final class ImagePainter {
    public final Drawable drawable;

    public ImagePainter(Drawable drawable) {
        this.drawable = drawable;
    }
}
