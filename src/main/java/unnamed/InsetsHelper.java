package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Small helpers: window insets, elevation, warnings, executors, and the home's flash deals. */
public abstract class InsetsHelper {
    /** How many products the flash deals row shows at most. */
    public static final int FLASH_DEALS_LIMIT = 10;

    /**
     * Keeps a sheet or dialog's content clear of the navigation bar and the keyboard: the bottom
     * inset is added to the view's own bottom padding whenever insets change.
     */
    public static void applyInsets(Activity activity, View view) {
        // Padding is read once, before the listener exists, so each inset pass adds to the
        // layout's own padding instead of stacking on an earlier pass.
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // For a union of types getInsets takes the larger value per side, e.g. navigation bar
            // 48 and keyboard 300 give bottom 300.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.ime());
            v.setPadding(left, top, right, bottom + bars.bottom);
            // Returned unconsumed, so child views still receive the insets.
            return insets;
        });
        // Asks for a pass now, so the padding is right without waiting for the next inset change.
        ViewCompat.requestApplyInsets(view);
    }

    /** Sets a screen's inset listener and asks for a first inset pass. */
    public static void setOnApplyWindowInsets(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
        ViewCompat.requestApplyInsets(view);
    }

    public static float getElevation(View view) {
        return ViewCompat.getElevation(view);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Exception e) {
        Log.w(tag, message, e);
    }

    public static ExecutorService newExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    /** In-stock products on offer, biggest discount first, at most FLASH_DEALS_LIMIT. */
    public static List pickFlashDeals(List products) {
        ArrayList<Product> deals = new ArrayList<>();
        // null input gives an empty, mutable list rather than null.
        if (products == null) return deals;
        for (Product product : (List<Product>) products) {
            // Only products on offer with a quantity above 0 are kept.
            if (product.isOnOffer() && product.getQuantity() > 0) deals.add(product);
        }
        // List.sort is stable, so equal discounts keep their input order.
        deals.sort((a, b) -> Integer.compare(b.getDiscountPercent(), a.getDiscountPercent()));
        // The first ten are copied, so the result is not a view over the longer list.
        return deals.size() > FLASH_DEALS_LIMIT ? new ArrayList<>(deals.subList(0, FLASH_DEALS_LIMIT)) : deals;
    }

    /** The layout coordinates of an attached node. */
    public static NodeCoordinates requireCoordinates(BaseNode node) {
        // A detached node has no coordinator; this throws instead of returning coordinates that
        // cannot be read.
        androidx.compose.ui.node.NodeCoordinator coordinator = node.getCoordinator$ui_release();
        if (coordinator == null) {
            throw new IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?");
        }
        return new NodeCoordinates(node, coordinator);
    }
}
