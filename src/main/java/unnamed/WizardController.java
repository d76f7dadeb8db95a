/*
 * Redraws the wizard for the step held in step[0]. That one-element array is shared with the
 * button handlers, which change the step and then call run(). The step is clamped and written back
 * first, then sections, progress segments, label, buttons and focus are all set from that single
 * value.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltatro.R;

/**
 * The add-product wizard's step display: only the current step's section shows, the progress
 * segments up to it are filled, the label names the step, and back / next / save appear as the
 * step allows (save only on the last step).
 */
public final class WizardController implements Runnable {
    public final BaseFragment fragment;
    public final View[] stepViews;
    public final int[] step;
    public final View[] segments;
    public final TextView stepLabel;
    public final String[] stepLabels;
    public final Button backButton;
    public final Button nextButton;
    public final Button saveButton;
    public final int kind;

    public WizardController(BaseFragment fragment, View[] stepViews, int[] step, View[] segments, TextView stepLabel,
            String[] stepLabels, Button backButton, Button nextButton, Button saveButton, int kind) {
        this.fragment = fragment;
        this.stepViews = stepViews;
        this.step = step;
        this.segments = segments;
        this.stepLabel = stepLabel;
        this.stepLabels = stepLabels;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.saveButton = saveButton;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Keeps the index inside stepViews. With 4 steps, 5 becomes 3 and -1 becomes 0. stepViews
        // must not be empty, since index 0 is then read below.
        int current = Math.max(0, Math.min(step[0], stepViews.length - 1));
        // Writing back lets the handlers step from the clamped value rather than from an
        // out-of-range one.
        step[0] = current;
        for (int i = 0; i < stepViews.length; i++) {
            if (stepViews[i] != null) stepViews[i].setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
        int done = androidx.core.content.ContextCompat.getColor(stepLabel.getContext(), R.color.terracotta);
        int todo = androidx.core.content.ContextCompat.getColor(stepLabel.getContext(), R.color.profile_divider);
        for (int i = 0; i < segments.length; i++) {
            if (segments[i] != null) segments[i].setBackgroundTintList(ColorStateList.valueOf(i <= current ? done : todo));
        }
        // The step is shown 1-based, for example "2 of 4". stepLabels needs at least as many
        // entries as stepViews.
        stepLabel.setText(stepLabel.getContext().getString(R.string.sell_wizard_step, current + 1, stepViews.length, stepLabels[current]));
        // Next and save swap on the last step, so exactly one of them is visible.
        boolean last = current == stepViews.length - 1;
        backButton.setVisibility(current > 0 ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        saveButton.setVisibility(last ? View.VISIBLE : View.GONE);
        stepViews[current].requestFocus();
    }
}
