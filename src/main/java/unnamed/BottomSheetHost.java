package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet that keeps its content clear of the status bar when it is dragged to the top:
 * its sheet's insets listener (MultiTypeDelegate kind 10) swaps in an EdgeToEdgeCallback for the
 * current insets.
 */
public class BottomSheetHost extends CategorySheet {
    public BottomSheetBehavior behavior;
    public View sheetView;
    public EdgeToEdgeCallback edgeCallback;

    public BottomSheetHost(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View view) {
        // bindSheet must run after the content is set, since the behavior and sheet container are
        // looked up then.
        super.setContentView(view);
        bindSheet();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        bindSheet();
    }

    /** The sheet container exists once content is set. */
    private void bindSheet() {
        behavior = getBehavior();
        sheetView = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // When the sheet container is not found, no insets listener is installed.
        if (sheetView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(sheetView, new MultiTypeDelegate(10, this));
        }
    }
}
