package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;

/**
 * A bar item: an icon view and, when set, the badge drawn over it (LayoutChangeDispatcher kind 1
 * keeps the badge on the icon as the icon is laid out).
 */
public class BadgedItemView extends FrameLayout {
    public View iconView;
    /**
     * Null when no badge is set; the icon view then draws alone.
     */
    public BadgeDrawable badge;

    public BadgedItemView(Context context) {
        super(context);
    }
}
