package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

/**
 * Everything a notification is built from (AnimationStateHolder kind 10 turns it into a platform
 * Notification.Builder): the channel, texts, intents, progress, actions and flags. notification
 * holds the platform fields (when, icon, sound, flags) set directly.
 */
public final class NotificationArgs {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public CharSequence subText;
    public IconCompat largeIcon;
    public int number;
    public int priority;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    /**
     * The time is shown by default; set false to hide it.
     */
    public boolean showWhen = true;
    public boolean localOnly;
    public String category;
    public int color;
    public int visibility;
    public Bundle extras;
    public final ArrayList actions = new ArrayList();
    public final ArrayList invisibleActions = new ArrayList();
    /**
     * Not final, unlike actions, so the whole list can be replaced.
     */
    public ArrayList people = new ArrayList();
    public ArrayList personList = new ArrayList();
    public boolean allowSystemGeneratedContextualActions = true;

    public NotificationArgs(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // New args are stamped with the construction time, so the shown time is when this object
        // was made unless notification.when is set again.
        notification.when = System.currentTimeMillis();
        // -1 is Notification.STREAM_DEFAULT: sound plays on the default stream unless a stream is
        // chosen.
        notification.audioStreamType = -1;
    }
}
