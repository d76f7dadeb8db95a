package unnamed;

import android.graphics.drawable.Drawable;

/** Takes an icon to show; null clears it. */
public interface IconSetter {
    void setIcon(Drawable icon);
}
