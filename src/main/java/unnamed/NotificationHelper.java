package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Notification;
import com.eltatro.utils.DataManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's system notifications: turns server notifications into stored ones, decides what they
 * show, and posts them (off the main thread when an image has to be loaded first).
 */
public final class NotificationHelper {
    /** Posts notifications that wait for an image, one at a time. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private NotificationHelper() {
    }

    /**
     * A server notification as the signed-in user's stored Notification; a type the app does not
     * know is kept as GENERAL with its raw name.
     */
    public static Notification renderNotification(ApiDtos.NotificationDto dto) {
        Notification.Type type;
        try {
            // valueOf is case-sensitive and exact, so any spelling the enum lacks falls to
            // GENERAL.
            type = dto.type != null ? Notification.Type.valueOf(dto.type) : Notification.Type.GENERAL;
        } catch (IllegalArgumentException unknown) {
            type = Notification.Type.GENERAL;
        }
        HashMap<String, String> data = null;
        if (dto.data != null) {
            data = new HashMap<>();
            for (Map.Entry<String, Object> e : dto.data.entrySet()) {
                // Null values are dropped; others are kept as text, so a number 12 becomes "12".
                if (e.getValue() != null) data.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String relatedId = null;
        if (data != null) {
            // The first of relatedId, orderId and productId that is present wins.
            relatedId = data.get("relatedId");
            if (relatedId == null) relatedId = data.get("orderId");
            if (relatedId == null) relatedId = data.get("productId");
        }
        long time = EltatroRepository.parseTimestamp(dto.createdAt);
        Notification n = new Notification(dto.id, DataManager.getInstance().getCurrentUserId(), dto.title,
                dto.body, type, relatedId, time > 0L ? time : System.currentTimeMillis(), dto.read);
        n.setData(data);
        // The server's type name is kept even when type fell back to GENERAL.
        n.setRawType(dto.type);
        return n;
    }

    /** The heading, the text and the category of a stored notification. */
    public static NotificationContent buildContent(Context context, Notification notification) {
        String heading = notification.getTitle() != null ? notification.getTitle() : context.getString(R.string.app_name);
        String text = notification.getMessage() != null ? notification.getMessage() : "";
        // Argument order is kind, title, body: the text goes in title and the heading in body.
        return new NotificationContent(kindOf(notification.getType()), text, heading);
    }

    /**
     * Category of a type: 1 orders, 2 chat and support, 3 shop, 4 offers; null and any other type
     * give 0.
     */
    public static int kindOf(Notification.Type type) {
        if (type == null) return 0;
        switch (type) {
            case ORDER_PLACED:
            case ORDER_RECEIVED:
            case ORDER_STATUS_CHANGED:
                return 1;
            case CHAT_MESSAGE:
            case SUPPORT_REPLY:
                return 2;
            case LOW_STOCK:
            case LISTING_EXPIRY:
            case CREDITS:
                return 3;
            case PRICE_DROP:
            case NEW_PRODUCT:
                return 4;
            default:
                return 0;
        }
    }

    /** The category line shown above a notification of this kind; null shows none. */
    public static String getIcon(Context context, int kind) {
        // Only the shop category gets a line.
        return kind == 3 ? context.getString(R.string.ntf_cat_shop) : null;
    }

    /** The image a notification carries in its data (a product picture), or null. */
    public static String getLargeIcon(Notification notification, NotificationContent content) {
        Map<String, String> data = notification.getData();
        if (data == null) return null;
        String url = data.get("imageUrl");
        // imageUrl wins over productImage; an empty string is returned as it is and
        // showNotification treats it as no image.
        return url != null ? url : data.get("productImage");
    }

    /**
     * Posts the built notification under id. With an image URL the image is loaded first: shown
     * as a big picture (with summary as its text) when expandable, else as the large icon; a
     * failed load posts it without the image.
     */
    public static void showNotification(int id, NotificationCompat.Builder builder, Context context,
                                        String imageUrl, String summary, boolean expandable) {
        // The application context is used so the queued task does not hold on to an activity.
        Context app = context.getApplicationContext();
        // Without an image the notification is posted at once on the calling thread.
        if (imageUrl == null || imageUrl.isEmpty()) {
            post(app, id, builder);
            return;
        }
        // The single worker posts image notifications in order, so one slow load delays the ones
        // queued after it.
        executor.execute(() -> {
            try {
                // Blocks this worker for up to 15 seconds; the image is requested at 512 by 512.
                Bitmap bitmap = Glide.with(app).asBitmap().load(imageUrl).submit(512, 512).get(15L, TimeUnit.SECONDS);
                if (expandable) {
                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);
                    if (summary != null) style.setSummaryText(summary);
                    builder.setStyle(style);
                }
                // The large icon is set in both cases, so the collapsed view also shows the
                // picture.
                builder.setLargeIcon(bitmap);
            } catch (Exception e) {
                Log.w("NotificationHelper", "image for notification " + id + " not loaded: " + e.getMessage());
            }
            post(app, id, builder);
        });
    }

    /**
     * A chat message notification from partnerId to myUserId (one per conversation, replaced by
     * the next; ChatActivity cancels it when opened); not shown while the chat screen is open.
     * Tapping opens the chat with the sender.
     */
    public static void show(Context context, String myUserId, String partnerId, String senderName,
                            String title, String preview) {
        // Nothing is posted while the chat screen is open, or when there is no context.
        if (context == null || DataManager.getInstance().inChatScreen) return;
        Context app = context.getApplicationContext();
        String conversationId = DataManager.conversationId(myUserId, partnerId);
        // The same conversation always gives the same id, so a new message replaces the previous
        // notification.
        int id = ("chat_" + conversationId).hashCode();
        Intent intent = new Intent(app, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("other_user_id", partnerId);
        intent.putExtra("other_user_name", senderName);
        // Using id as the request code keeps one PendingIntent per conversation;
        // FLAG_UPDATE_CURRENT gives it the latest sender's extras.
        PendingIntent pi = PendingIntent.getActivity(app, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The heading is the title, else the sender's name, else the app name.
        String heading = title != null && !title.isEmpty() ? title
                : senderName != null && !senderName.isEmpty() ? senderName : app.getString(R.string.app_name);
        // On Android 8 and later the "chat_messages" channel must exist, or nothing is shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, "chat_messages")
                .setSmallIcon(R.drawable.ic_stat_eltatro)
                .setColor(ContextCompat.getColor(app, R.color.terracotta))
                .setContentTitle(heading)
                .setContentText(preview)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(preview))
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pi);
        post(app, id, builder);
    }

    private static void post(Context context, int id, NotificationCompat.Builder builder) {
        try {
            // The builder is built here, after the image task has changed it.
            NotificationManagerCompat.from(context).notify(id, builder.build());
        } catch (SecurityException e) {
            // Notifications are not allowed (POST_NOTIFICATIONS denied): nothing is shown.
            Log.w("NotificationHelper", "notification " + id + " not allowed: " + e.getMessage());
        }
    }
}
