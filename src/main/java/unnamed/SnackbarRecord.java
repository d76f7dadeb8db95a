package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.snackbar.ContentViewCallback;

/**
 * A snackbar on screen: its view, its content and the lengths of its animations. show marks it
 * shown once it has slid in; hide takes its view off the parent once it has slid out.
 */
public class SnackbarRecord {
    public final View view;
    public final ContentViewCallback content;
    /**
     * Durations are in milliseconds: 250 for the slide, 150 to fade in, 75 to fade out.
     */
    public int totalDuration = 250;
    public int fadeInDuration = 150;
    public int fadeOutDuration = 75;
    public boolean shown;

    public SnackbarRecord(View view, ContentViewCallback content) {
        this.view = view;
        this.content = content;
    }

    public void show() {
        this.shown = true;
        // The view is made visible as well as being marked shown.
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.shown = false;
        ViewParent parent = view.getParent();
        // A view with no parent is skipped, so calling hide twice does nothing more.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
