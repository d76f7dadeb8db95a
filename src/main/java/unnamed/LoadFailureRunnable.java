/*
 * Runnable that tells ChatActivity how an attachment load went and then passes it the attachment
 * list. Kind 0 reports through the image-load-failed string, and any other kind through the
 * attachment-failed string. The message is shown through AppUtils.Z only when failureCount is
 * positive. addAttachments runs in every case.
 */
package unnamed;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;

import java.util.ArrayList;
import java.util.List;

public final class LoadFailureRunnable implements Runnable {
    public final int kind;
    public final ChatActivity activity;
    public final int failureCount;
    public final List attachments;

    /**
     * Stores the given list without copying it, so later changes by the caller are visible when
     * run executes. kind is the last argument.
     */
    public LoadFailureRunnable(final ChatActivity activity, final int failureCount, final ArrayList attachments, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.failureCount = failureCount;
        this.attachments = attachments;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final ChatActivity activity = this.activity;
                final int failureCount = this.failureCount;
                final List attachments = this.attachments;
                // A count of 0 skips the message. A count of 2 shows it, and the list is still
                // handed to addAttachments.
                if (failureCount > 0) {
                    AppUtils.Z(activity, R.string.msg_image_load_failed, 0);
                }
                activity.addAttachments(attachments);
                break;
            }
            default: {
                final ChatActivity activity = this.activity;
                final int failureCount = this.failureCount;
                final List attachments = this.attachments;
                if (failureCount > 0) {
                    AppUtils.Z(activity, R.string.msg_attachment_failed, 0);
                }
                activity.addAttachments(attachments);
                break;
            }
        }
    }
}
