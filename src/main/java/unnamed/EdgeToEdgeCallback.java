package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Keeps an edge-to-edge bottom sheet clear of the status bar: once the sheet reaches the top of
 * the window its content is padded by the status-bar inset, and the status-bar icons switch to
 * the contrast that suits the sheet's background.
 */
public final class EdgeToEdgeCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final View sheet;
    public final WindowInsetsCompat insets;
    public final Boolean lightSheet;
    public Window window;
    public boolean lightStatusBar;

    public EdgeToEdgeCallback(View sheet, WindowInsetsCompat insets) {
        this.sheet = sheet;
        this.insets = insets;
        Drawable background = sheet.getBackground();
        int color = Color.TRANSPARENT;
        // A tint wins over the background's own color; any other drawable leaves the color
        // transparent.
        ColorStateList tint = sheet.getBackgroundTintList();
        if (tint != null) {
            color = tint.getDefaultColor();
        } else if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }
        // A fully transparent color gives null, so the status bar keeps the window's contrast;
        // white gives luminance 1.0, so it counts as light.
        this.lightSheet = Color.alpha(color) == 0 ? null : luminance(color) > 0.5;
    }

    private static double luminance(int color) {
        // Weighted channel sum scaled to 0..1; pure green (0, 255, 0) gives 0.587, so it counts as
        // light.
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
    }

    /** Attaches to the window whose status bar it adjusts, remembering its current icon contrast. */
    public void applyToWindow(Window window) {
        // The same window again returns early, so the remembered contrast is not replaced by one
        // this callback set.
        if (this.window == window) {
            return;
        }
        this.window = window;
        if (window != null) {
            lightStatusBar = WindowCompat.getInsetsController(window, window.getDecorView()).isAppearanceLightStatusBars();
        }
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        applyForPosition(bottomSheet);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        applyForPosition(bottomSheet);
    }

    private void applyForPosition(View bottomSheet) {
        int statusBarTop = insets.getSystemWindowInsetTop();
        boolean underStatusBar = bottomSheet.getTop() < statusBarTop;
        // The top padding fills the part that slid under the status bar: with an inset of 24 and a
        // sheet top of 10 it is 14, and at or below the inset it is 0.
        bottomSheet.setPadding(bottomSheet.getPaddingLeft(), underStatusBar ? statusBarTop - bottomSheet.getTop() : 0,
                bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
        if (window != null) {
            // Under the status bar with a known sheet color the icons follow the sheet; otherwise
            // the remembered contrast is restored.
            boolean light = underStatusBar && lightSheet != null ? lightSheet : lightStatusBar;
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
        }
    }
}
