/*
 * Reacts to a tap on an attachment in a chat bubble by branching once on kind: the photo path
 * opens ImageLoader's media viewer, and every other kind goes to
 * ChatMessageHandler.openAttachment.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.eltatro.models.Message;

import java.util.ArrayList;

/** An attachment in a chat bubble: kind 1 (a photo) opens the viewer; documents (0, 2) open in an app. */
public final class AttachmentClickListener implements View.OnClickListener {
    public final ChatMessageHandler handler;
    public final Context context;
    public final Message message;
    public final int kind;

    public AttachmentClickListener(ChatMessageHandler handler, Context context, Message message, int kind) {
        this.handler = handler;
        this.context = context;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            // The viewer takes a list of URLs and a start index, so the single attachment becomes
            // a one-item list opened at 0.
            ArrayList<String> urls = new ArrayList<>();
            urls.add(message.getAttachmentUrl());
            ImageLoader.showMediaViewer(context, urls, 0,
                    handler.buildMediaNotification(context, message, message, message.getText()));
            return;
        }
        ChatMessageHandler.openAttachment(context, message);
    }
}
