/*
 * Checks the Talk Now tab of the main screen. A conversation started by another user appears as a
 * row with its unread count, and tapping it opens ChatActivity for that user; the conversations
 * screen lists the same conversation. The people directory sheet starts a chat with a chosen user
 * and then closes. Rows are found with rowWith, and started screens are read as recorded intents
 * from the activity's shadow rather than launched.
 */
package com.eltatro.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.ConversationsActivity;
import com.eltatro.activities.MainActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;
import com.eltatro.utils.DataManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TalkNowTest extends AppTestCase {

    /**
     * A manual measure and a 1080 by 5000 layout make the RecyclerView bind and attach its rows,
     * since without a layout pass getChildCount is zero. Only attached children are searched, so a
     * row below that height is not found. The method returns the first row whose textId view shows
     * exactly the given text, or null.
     */
    static View rowWith(RecyclerView list, int textId, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theTalkNowTabListsMyConversationsAndOpensTheChat() {
        SignedIn.Other seller = SignedIn.as("Seller Sen", "9876502001", "secret11");
        User me = SignedIn.user("Buyer Bose", "9876502002", "secret22");
        // The seller sends one message to this user before refreshData, so the stored conversation
        // holds one unread message, which the row must show as "1".
        seller.call("POST", "chat/messages", new ApiDtos.ChatMessageRequest(me.getUserId(), "Your order is ready"));
        DataManager.getInstance().refreshData();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_talk_now);
        // Idling the main looper runs the tab switch posted by setSelectedItemId.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerTalkNow);
        // The conversations arrive after a background refresh, so the test polls; the row is
        // looked up again afterwards because the wait only tests for it.
        waitUntil("the seller's conversation", () -> rowWith(list, R.id.tvConversationName, "Seller Sen") != null);
        View row = rowWith(list, R.id.tvConversationName, "Seller Sen");
        assertEquals("1", ((TextView) row.findViewById(R.id.tvConversationUnread)).getText().toString());

        row.performClick();
        // Robolectric records the ChatActivity intent instead of starting it, and the chat is
        // addressed by the other user's id in the other_user_id extra.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(seller.id, chat.getStringExtra("other_user_id"));

        // The conversations screen lists the same stored conversation.
        ConversationsActivity all = Robolectric.buildActivity(ConversationsActivity.class).setup().get();
        // rowWith lays out this list as well, so the stored conversation must already be bound
        // when the screen is set up.
        assertNotNull(rowWith(all.conversationsList, R.id.tvConversationName, "Seller Sen"));
    }

    @Test
    public void thePeopleDirectoryStartsANewChat() {
        // The farmer exists only on the backend and never signs in here, so the row can only come
        // from the directory's own request.
        backend.createUser("Farmer Patil", "9876502003", "secret11");
        String farmerId = backend.userId("9876502003");
        SignedIn.user("Buyer Bose", "9876502004", "secret22");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_talk_now);
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.fabTalkNowNewChat).performClick();
        // The new-chat button opens a dialog, and the latest dialog is that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView people = sheet.findViewById(R.id.recyclerDirectory);
        waitUntil("the directory page", () -> rowWith(people, R.id.tvSsName, "Farmer Patil") != null);
        // The tap goes to the row's tvSsMessage view, which is what starts the chat.
        rowWith(people, R.id.tvSsName, "Farmer Patil").findViewById(R.id.tvSsMessage).performClick();

        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(farmerId, chat.getStringExtra("other_user_id"));
        // Starting the chat also dismisses the directory sheet.
        assertFalse(sheet.isShowing());
    }
}
