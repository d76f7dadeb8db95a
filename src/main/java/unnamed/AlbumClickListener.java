/*
 * Opens the media viewer on an album's URLs at the tapped photo. It passes a notification built
 * for the message at that place, with captions taken from the whole group.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.eltatro.models.Message;

import java.util.ArrayList;
import java.util.List;

/** A photo of an album bubble: opens the viewer on the album at that photo (or at the fourth, for "+n"). */
public final class AlbumClickListener implements View.OnClickListener {
    public final ChatMessageHandler handler;
    public final Context context;
    public final List<Message> messages;
    public final boolean opensAll;
    public final ArrayList<String> urls;
    public final int index;

    public AlbumClickListener(ChatMessageHandler handler, Context context, List<Message> messages, boolean opensAll,
                              ArrayList<String> urls, int index) {
        this.handler = handler;
        this.context = context;
        this.messages = messages;
        this.opensAll = opensAll;
        this.urls = urls;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // The index is clamped into the message list. Index 5 with 3 messages opens at 2, and a
        // negative index opens at 0.
        int start = Math.max(0, Math.min(index, messages.size() - 1));
        Message shown = messages.get(start);
        ImageLoader.showMediaViewer(context, urls, start,
                handler.buildMediaNotification(context, shown, shown, MessageCaptions.fromGroup(messages)));
    }
}
