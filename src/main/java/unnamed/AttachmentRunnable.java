/*
 * Adds a camera file to a chat as one IMAGE attachment, using the length the caller measured.
 */
package unnamed;

import android.net.Uri;

import com.eltatro.activities.ChatActivity;

import java.io.File;
import java.util.Collections;

/** On the UI thread: a photo taken with the camera (kind 0) joins the chat's pending attachments. */
public final class AttachmentRunnable implements Runnable {
    public final ChatActivity activity;
    public final File file;
    public final long length;
    public final int kind;

    public AttachmentRunnable(ChatActivity activity, File file, long length, int kind) {
        this.activity = activity;
        this.file = file;
        this.length = length;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The runnable may run after the chat has closed, so a finishing or destroyed activity
        // gets nothing.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Every file is recorded as image/jpeg, with a file URI string as its location.
        activity.addAttachments(Collections.singletonList(
                new Attachment(length, "IMAGE", Uri.fromFile(file).toString(), file.getName(), "image/jpeg")));
    }
}
