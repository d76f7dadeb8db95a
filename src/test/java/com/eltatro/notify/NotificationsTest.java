/*
 * Covers how notifications reach a signed-in seller. This includes the WorkManager sync scheduled
 * at start and notifications sent over the socket and posted on their channels. The in-app list's
 * read and clear actions must be mirrored on the server, and chat messages are held back while
 * their chat is open. The tests also cover the socket's reconnect backoff, and a push token
 * registration where a push of unknown type is stored as GENERAL. Helpers read posted
 * notifications from the shadow NotificationManager and advance main-looper time so that timers
 * fire.
 */
package com.eltatro.notify;

import static com.eltatro.testing.Views.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.MainActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.stubs.push.FirebasePushStandIn;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;
import com.eltatro.utils.DataManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.NotificationSocketManager;

public class NotificationsTest extends AppTestCase {

    /**
     * Robolectric's shadow NotificationManager keeps every notification posted so far.
     */
    static List<Notification> posted() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(nm).getAllNotifications();
    }

    /**
     * Matches on the big text or the title. String.valueOf turns a missing extra into "null"
     * instead of throwing, so the other field is still checked.
     */
    public static Notification postedWith(String text) {
        for (Notification n : posted()) {
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)).contains(text)
                    || String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).contains(text)) return n;
        }
        return null;
    }

    /** The seller signed in on an earlier run: this start restores the session. */
    void signedInStart(String mobile) throws Exception {
        // Signing in and then restarting makes the session come from storage, so the start-up work
        // runs for a restored session.
        SignedIn.user("Seller Sen", mobile, "secret11");
        restartApp();
    }

    /**
     * Moves the main looper's clock forward, running whatever was posted to fire within that many
     * milliseconds.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aNotificationComesOverTheSocketAndIsReadAndClearedInTheList() throws Exception {
        signedInStart("9876509001");
        List<WorkInfo> sync = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("eltatro-notification-sync").get();
        // The sync uses a unique work name, so exactly one entry means it was enqueued once.
        assertEquals("the 15-minute sync is scheduled", 1, sync.size());
        // Waits for one open socket so that the next notification is delivered over it.
        waitUntil("the notification socket open", () -> backend.openSockets("9876509001") == 1);

        backend.notifyUser("9876509001", "ORDER_PLACED", "New order", "2 kg of Mangoes", Map.of("orderId", "o-1"));
        waitUntil("the notification posted", () -> postedWith("2 kg of Mangoes") != null);
        // An ORDER_PLACED notification posts on order_notifications and adds one to DataManager's
        // unread count.
        assertEquals("order_notifications", postedWith("2 kg of Mangoes").getChannelId());
        assertEquals(1, DataManager.getInstance().getUnreadNotificationCount());

        // The in-app list from the home screen's bell: select the notification, mark it read, clear all.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bell opens a dialog whose notification list is laid out before it is searched for
        // the title.
        main.findViewById(R.id.layoutHeaderNotifications).performClick();
        View sheet = dialog();
        assertNotNull(withText(laidOut(sheet.findViewById(R.id.recyclerNotifications)), "New order"));
        // Select mode is switched on before select-all and mark-read act on the whole list.
        sheet.findViewById(R.id.btnToggleSelectMode).performClick();
        sheet.findViewById(R.id.cbSelectAllNotifications).performClick();
        sheet.findViewById(R.id.btnMarkSelectedRead).performClick();
        // The local count drops at once, while the server copy is polled because its update is
        // sent in the background.
        assertEquals(0, DataManager.getInstance().getUnreadNotificationCount());
        waitUntil("read on the server", () -> SignedIn.mine("notifications").contains("\"read\":true"));

        // Clear all asks for confirmation, and the positive button of the latest AlertDialog
        // confirms it.
        sheet.findViewById(R.id.btnClearAllNotifications).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has run, the empty-state view shows, and the server's notification page
        // is polled until its content list is empty.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layoutNotificationsEmpty).getVisibility());
        waitUntil("deleted on the server", () -> SignedIn.mine("notifications").contains("\"content\":[]"));
    }

    @Test
    public void aChatMessageIsNotNotifiedWhileItsChatIsOpen() throws Exception {
        SignedIn.Other buyer = SignedIn.as("Buyer Bose", "9876509011", "secret22");
        signedInStart("9876509010");
        waitUntil("the socket open", () -> backend.openSockets("9876509010") == 1);
        String me = DataManager.getInstance().getLoggedInUser().getUserId();
        // setup resumes the chat with the buyer, and the incoming message must be stored in that
        // conversation without any notification being posted.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("other_user_id", buyer.id)).setup();

        buyer.call("POST", "chat/messages", new ApiDtos.ChatMessageRequest(me, "Is it fresh?"));
        // Each check advances a second of looper time so that delivery work posted to the main
        // thread runs.
        waitUntil("the message in the open chat", () -> {
            idle(1000);
            return DataManager.getInstance().getConversationMessages(chat.get().conversationId).size() == 1;
        });
        assertNull(postedWith("Is it fresh?"));

        // Once the chat is paused, the next message is notified on the chat_messages channel.
        chat.pause();
        buyer.call("POST", "chat/messages", new ApiDtos.ChatMessageRequest(me, "Still there?"));
        waitUntil("the message notified", () -> postedWith("Still there?") != null);
        assertEquals("chat_messages", postedWith("Still there?").getChannelId());
    }

    @Test
    public void theSocketReconnectsWithItsBackoffWhenItDrops() throws Exception {
        signedInStart("9876509002");
        waitUntil("the socket open", () -> backend.openSockets("9876509002") == 1);
        NotificationSocketManager socket = NotificationSocketManager.getInstance(RuntimeEnvironment.getApplication());

        backend.dropSockets("9876509002");
        // A null socket field shows the drop was noticed, and each check then advances 250 ms
        // until the reconnect after about a second.
        waitUntil("the drop noticed", () -> socket.socket == null);
        waitUntil("reconnected after a second", () -> {
            idle(250);
            return backend.openSockets("9876509002") == 1;
        });

        // While the server can't be reached every try fails and the wait doubles: 1, 2, 4 s.
        backend.setReachable(false);
        waitUntil("three tries failed", () -> {
            idle(250);
            return socket.retryDelayMs == 8_000L;
        });
        backend.setReachable(true);
        // Checks advance 500 ms each, since the pending wait can be up to 8 s before the socket
        // reopens.
        waitUntil("reconnected when the server is back", () -> {
            idle(500);
            return backend.openSockets("9876509002") == 1;
        });
        // A LOW_STOCK notification arriving shows that the reopened socket delivers again.
        backend.notifyUser("9876509002", "LOW_STOCK", "Low stock", "Only 2 Mangoes left", Collections.emptyMap());
        waitUntil("the notification over the new socket", () -> postedWith("Only 2 Mangoes left") != null);
    }

    @Test
    public void aPushRegistersItsTokenAndOneOfAnUnknownTypeStillSyncs() {
        SignedIn.user("Seller Sen", "9876509003", "secret11");
        // The new token is registered with the backend in the background, so the test polls the
        // backend's token list for this user.
        FirebasePushStandIn.newToken("fcm-token-1");
        waitUntil("the token registered", () -> backend.pushTokens("9876509003").contains("fcm-token-1"));

        // The push carries only its type, so the posted text has to come from the backend's stored
        // notification, and an unknown type is stored as GENERAL.
        backend.notifyUser("9876509003", "FLASH_SALE", "Flash sale", "Seeds at half price", Collections.emptyMap());
        FirebasePushStandIn.deliver(Map.of("type", "FLASH_SALE"));
        waitUntil("the notification posted", () -> postedWith("Seeds at half price") != null);
        assertEquals(com.eltatro.models.Notification.Type.GENERAL,
                ((com.eltatro.models.Notification) DataManager.getInstance().loadNotifications().get(0)).getType());
    }
}
