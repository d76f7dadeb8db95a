package unnamed;

import android.view.View;

/** Back button of the add-product wizard: one step back (not before the first). */
public final class WizardNextHandler implements View.OnClickListener {
    /**
     * This must be the same array the controller reads, or run() would show the old step.
     */
    public final int[] step;
    public final WizardController controller;
    public final int kind;

    public WizardNextHandler(int[] step, WizardController controller, int kind) {
        this.step = step;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // At step 0 nothing changes and nothing is redrawn.
        if (step[0] > 0) {
            step[0]--;
            controller.run();
        }
    }
}
