package unnamed;

import android.content.Context;

import com.eltatro.R;

/** Tells the user, on the main thread, whether the image was saved. */
public final class SaveResultTask implements Runnable {
    public final int kind;
    public final Context context;
    public final boolean saved;

    public SaveResultTask(int kind, Context context, boolean saved) {
        this.kind = kind;
        this.context = context;
        this.saved = saved;
    }

    @Override
    public void run() {
        // A failed save shows the load-failed message; kind does not affect the text.
        AppUtils.showToast(context, saved ? R.string.oz_chip_saved : R.string.msg_image_load_failed, 0);
    }
}
