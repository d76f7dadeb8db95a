package unnamed;

import com.eltatro.activities.SupportActivity;

/** A posted step picked by kind: 18 polls the support thread every 15 seconds while shown. */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaggedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Every kind takes this path.
        switch (kind) {
            default:
                SupportActivity activity = (SupportActivity) target;
                // A finishing activity breaks the chain, and nothing is posted again.
                if (activity.isFinishing()) return;
                activity.refreshMessages(false);
                // Reposts itself, so polling repeats every 15 s until the activity finishes.
                activity.handler.postDelayed(this, 15000L);
                return;
        }
    }
}
