/*
 * Drives the support screen against the test backend. A signed-in seller sends a message, and the
 * backend's reply appears only once the screen's periodic poll has run. DataManager's unread-reply
 * count then rises while the screen is paused and falls to zero after the thread has been shown
 * again. The shows helper reads the adapter's message list, so each check sees what the screen
 * holds rather than what is drawn.
 */
package com.eltatro.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltatro.R;
import com.eltatro.activities.SupportActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;
import com.eltatro.utils.DataManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SupportTest extends AppTestCase {

    /**
     * True only when some message in the adapter has exactly this body; an empty list gives false.
     */
    static boolean shows(SupportActivity screen, String body) {
        for (ApiDtos.SupportMessageDto m : screen.messagesAdapter.messages) {
            if (body.equals(m.body)) return true;
        }
        return false;
    }

    @Test
    public void aTicketIsSentAndTheStaffReplyArrivesByThePoll() {
        SignedIn.user("Seller Sen", "9876503001", "secret11");
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        SupportActivity screen = controller.get();
        // The first refresh has to finish before anything is sent, so the thread the test builds
        // on starts empty.
        waitUntil("the empty thread", () -> screen.refreshed);

        screen.messageInput.setText("My listing does not show");
        screen.findViewById(R.id.btnSupportSend).performClick();
        waitUntil("my message in the thread", () -> shows(screen, "My listing does not show"));
        // The input box is cleared once the send succeeds, and the backend's thread for this
        // mobile number holds the message as its first and only entry.
        assertEquals("", screen.messageInput.getText().toString());
        assertEquals("My listing does not show", backend.supportThread("9876503001").get(0).body);

        backend.supportReply("9876503001", "We fixed it");
        // Advancing the main looper by 14 seconds and then by one more brackets the poll: the
        // reply must still be missing at 14 s and must appear once 15 s have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(shows(screen, "We fixed it"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil("the reply by the 15 s poll", () -> shows(screen, "We fixed it"));

        // Unread replies are counted while the screen is closed; reading the thread clears them.
        DataManager.getInstance().supportUnread = null;
        // supportUnread was set to null just before, so its reappearance proves that pausing the
        // screen asked for the count.
        controller.pause();
        waitUntil("the count asked on leaving", () -> DataManager.getInstance().supportUnread != null);
        backend.supportReply("9876503001", "Anything else?");
        // A second reply now exists while the screen is paused, so a fresh request has to count
        // exactly one unread reply.
        DataManager.getInstance().refreshSupportUnread();
        waitUntil("one unread reply", () -> DataManager.getInstance().supportUnread != null
                && DataManager.getInstance().supportUnread.unread == 1);
        // Resuming shows the new reply, and pausing again must then report zero unread because the
        // thread was read.
        controller.resume();
        waitUntil("the second reply shown", () -> shows(screen, "Anything else?"));
        controller.pause();
        waitUntil("no unread reply", () -> DataManager.getInstance().supportUnread.unread == 0);
    }
}
