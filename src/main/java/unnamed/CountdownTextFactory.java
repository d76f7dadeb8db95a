/*
 * Builds each TextView that a countdown cell's ViewSwitcher switches between: 16 sp bold text,
 * centered, in the primary text color. Each view has a minimum width taken from the countdown
 * view's toPx(20).
 */
package unnamed;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eltatro.R;
import com.eltatro.widgets.FreePostCountdownView;

/** Makes the digit views of a FreePostCountdownView cell switcher. */
public final class CountdownTextFactory implements ViewSwitcher.ViewFactory {
    public final FreePostCountdownView view;

    public CountdownTextFactory(FreePostCountdownView view) {
        this.view = view;
    }

    @Override
    public View makeView() {
        // Returns a new TextView on every call; a ViewSwitcher holds two children, so it asks the
        // factory once for each.
        TextView digits = new TextView(view.getContext());
        digits.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        digits.setTypeface(Typeface.DEFAULT_BOLD);
        digits.setGravity(Gravity.CENTER);
        digits.setTextColor(androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.text_primary));
        // The minimum width lets digits of different widths use the same space, so the cell does
        // not resize between ticks.
        digits.setMinWidth(view.toPx(20));
        return digits;
    }
}
