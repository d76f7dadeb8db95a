package unnamed;

import android.content.Context;

import com.eltatro.R;

/** Tells the user, on the main thread, that the image could not be loaded. */
public final class SaveFailedTask implements Runnable {
    public final Context context;
    public final int kind;

    public SaveFailedTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind is ignored; every instance shows the same load-failure message.
        AppUtils.showToast(context, R.string.msg_image_load_failed, 0);
    }
}
