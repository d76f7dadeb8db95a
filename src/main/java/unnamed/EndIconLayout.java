package unnamed;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

/** The end of a text field: the end icon button and the touch listener set on it. */
public class EndIconLayout {
    /**
     * Mutable and public; any handler that holds this layout can replace it.
     */
    public View.OnTouchListener touchListener;
    public CheckableImageButton endIconView;
}
