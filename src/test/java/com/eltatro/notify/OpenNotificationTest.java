/*
 * Checks that tapping a push notification opens the right screen. Each notification the backend
 * pushes is found among the posted ones by its text, and its content intent is read back through
 * the Robolectric shadow. That intent is then given to MainActivity, first as the launching intent
 * and later through newIntent. Each check reads the next activity MainActivity started, and each
 * read consumes one recorded start, so the steps have to run in this order.
 */
package com.eltatro.notify;

import static com.eltatro.notify.NotificationsTest.postedWith;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.eltatro.activities.MainActivity;
import com.eltatro.activities.OrdersActivity;
import com.eltatro.activities.PostHistoryActivity;
import com.eltatro.activities.SupportActivity;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OpenNotificationTest extends AppTestCase {

    /**
     * Returns the intent saved inside the notification's PendingIntent, which is what a tap would
     * deliver, so the notification must carry a content intent.
     */
    static Intent tapped(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void tappingANotificationOpensItsScreenFromAStartOrAnOpenApp() throws Exception {
        SignedIn.user("Seller Sen", "9876510001", "secret11");
        restartApp();
        // The test waits for exactly one open socket for this number, so the pushes that follow
        // have a live connection to arrive on.
        waitUntil("the socket open", () -> backend.openSockets("9876510001") == 1);

        backend.notifyUser("9876510001", "ORDER_RECEIVED", "New order", "A buyer ordered Mangoes", Map.of("orderId", "o-9"));
        waitUntil("the order notification", () -> postedWith("A buyer ordered Mangoes") != null);
        Intent order = tapped(postedWith("A buyer ordered Mangoes"));
        assertEquals(MainActivity.class.getName(), order.getComponent().getClassName());
        // The type and the related id travel as string extras, and MainActivity reads them to
        // choose where to go.
        assertEquals("ORDER_RECEIVED", order.getStringExtra("notification_type"));
        assertEquals("o-9", order.getStringExtra("notification_related_id"));

        // The app starts from the tap: the seller's orders open on the received tab.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, order).setup();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), opened.getComponent().getClassName());
        // The default of 0 matters here: a missing "initial_tab" extra reads as 0 and fails this
        // check for tab 1.
        assertEquals(1, opened.getIntExtra("initial_tab", 0));

        // With the app open, a support reply's tap arrives as a new intent.
        backend.supportReply("9876510001", "We checked your listing");
        waitUntil("the support notification", () -> postedWith("We checked your listing") != null);
        // newIntent delivers the tap to the activity that already exists, so this covers the path
        // for an app that is already open rather than a fresh start.
        main.newIntent(tapped(postedWith("We checked your listing")));
        assertEquals(SupportActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // One with no related id opens its screen by its type alone.
        backend.notifyUser("9876510001", "CREDITS", "Daily credits", "2 free posts today", Map.of());
        waitUntil("the credits notification", () -> postedWith("2 free posts today") != null);
        main.newIntent(tapped(postedWith("2 free posts today")));
        assertEquals(PostHistoryActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
