package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.R;
import com.eltatro.models.Product;

import java.util.ArrayList;

/**
 * Base of the small state objects (in progress, failure), and the static screen helpers several
 * screens share: hiding the keyboard, closing a dialog, the product options list, the
 * pressed look of a toggle button.
 */
public abstract class StateBase {
    /** Which state this is; the subclasses so far are all kind 0. */
    public final int kind;

    public StateBase(int kind) {
        this.kind = kind;
    }

    /** Hides the soft keyboard if it is open for the window of view. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // getSystemService may return null. In that case nothing is hidden.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Dismisses the dialog when there is one and it is showing. */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A refresh callback needs its SwipeRefreshLayout; a missing one is a wiring fault. */
    public static void requireAttached(SwipeRefreshLayout refresh) {
        if (refresh == null) {
            // Fails at once with a message instead of later without one.
            throw new NullPointerException("SwipeRefreshLayout is not set");
        }
    }

    /**
     * The options of a product screen's overflow button: share, and report for a viewer (the
     * screen's own share and report controls do the work). onDone runs once the list closes, so
     * the screen can refresh what the action changed.
     */
    public static void showOptions(Activity activity, Product product, Runnable onDone) {
        // targets and labels are kept in step: the picked index selects the view to click.
        final ArrayList<View> targets = new ArrayList<>();
        ArrayList<CharSequence> labels = new ArrayList<>();
        View share = activity.findViewById(R.id.btnPdShare);
        if (share != null) {
            targets.add(share);
            labels.add(activity.getString(R.string.action_share));
        }
        View report = activity.findViewById(R.id.tvPdReport);
        // Report is offered only while the screen shows its report control.
        if (report != null && report.getVisibility() == View.VISIBLE) {
            targets.add(report);
            labels.add(activity.getString(R.string.detail_report_listing));
        }
        // With nothing to offer, onDone still runs, so the caller always gets its callback.
        if (targets.isEmpty()) {
            onDone.run();
            return;
        }
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(product.getName());
        // performClick reuses the screen's own handlers for the chosen action.
        builder.setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> targets.get(which).performClick());
        // Runs whenever the list closes, whether an item was picked or not.
        builder.params.onDismissListener = dialog -> onDone.run();
        builder.show();
    }

    /** Shows the new state of a toggle button: selected when on, with a short pop. */
    public static void applyToggleState(View view, boolean on) {
        view.setSelected(on);
        if (on) {
            // Stops a pop still running so the new one starts from 0.8.
            view.animate().cancel();
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);
            // Grows from 0.8 to 1.0 over 200 ms. Turning off only deselects, with no animation.
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
        }
    }

    /**
     * The position of an alignment line in the coordinator, from the line of the coordinator it
     * wraps plus that one's offset; Integer.MIN_VALUE when the wrapped one lacks the line.
     */
    public static int computeAlignment(LayoutCoordinator coordinator, AlignmentLine alignmentLine) {
        LayoutCoordinator wrapped = coordinator.wrapped;
        if (wrapped == null) {
            return Integer.MIN_VALUE;
        }
        int value = wrapped.calculateAlignment(alignmentLine);
        // The MIN_VALUE sentinel is passed on untouched, so adding the offset never turns it into
        // a plausible position.
        if (value == Integer.MIN_VALUE) {
            return value;
        }
        // position packs two ints: the low 32 bits for horizontal lines, the high 32 otherwise.
        // (3L << 32) | 7 gives 7 for a horizontal line and 3 otherwise.
        return value + (alignmentLine.horizontal ? (int) wrapped.position : (int) (wrapped.position >> 32));
    }
}
