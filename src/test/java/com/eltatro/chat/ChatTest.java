/*
 * Robolectric tests of the chat screen against a test backend. Each test signs in the app user,
 * creates another account that it drives only through its own api calls, opens ChatActivity by
 * intent and acts on its views. It then checks the result in two places: the local DataManager
 * store and the server's copy of the thread. Server work and the chat's polling run
 * asynchronously, so checks wait through waitUntil, and a wait that expects incoming messages
 * advances the main looper on each round. The helpers open the chat, find messages and bubbles by
 * text, and read the thread from either side.
 */
package com.eltatro.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Message;
import com.eltatro.models.User;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;
import static com.eltatro.testing.Views.first;
import static com.eltatro.testing.Views.pickItem;
import com.eltatro.utils.DataManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends AppTestCase {

    /**
     * Puts the other user's id and name in the intent. With a productId it also adds product
     * extras, which make the screen prefill an inquiry naming the product. setup() takes the
     * activity through create, start and resume before it is returned.
     */
    static ChatActivity openChat(SignedIn.Other other, String name, String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("other_user_id", other.id).putExtra("other_user_name", name);
        if (productId != null) intent.putExtra("product_id", productId).putExtra("product_name", "Mangoes");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Matches exact text in the open conversation's locally stored messages. It returns null when
     * nothing matches, which the wait loops treat as "not arrived yet".
     */
    static Message find(ChatActivity chat, String text) {
        for (Message m : DataManager.getInstance().getConversationMessages(chat.conversationId)) {
            if (text.equals(m.getText())) return m;
        }
        return null;
    }

    /** Lets the chat's poll run (it waits a second or more between fetches). */
    static void poll() {
        // Advances the fake clock one second, running whatever the main looper had scheduled in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The bubble showing this text. */
    static View bubble(ChatActivity chat, String text) {
        RecyclerView list = chat.messagesList;
        // Rows exist only after measure and layout. The tall 1080 by 5000 area binds many rows,
        // but a bubble outside it is not among the children and ends in the AssertionError.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tvBubbleText);
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no bubble " + text);
    }

    /** The signed-in user's side of the conversation, read through the app's api. */
    static java.util.List<ApiDtos.ChatMessageDto> myThread(String otherId) {
        try {
            // Calls the app's own api client synchronously for the first page of up to 50
            // messages. Any failure, a missing body included, is rethrown as an AssertionError.
            return unnamed.EltatroRepository.getInstance().api.conversation(otherId, 0, 50).execute().body.content;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String serverThread(SignedIn.Other other, String withId) {
        // Reads the thread from the other user's side as raw JSON text, which the tests check with
        // contains on field fragments.
        return other.call("GET", "chat/messages/" + withId, null);
    }

    @Test
    public void aBuyerAsksAboutAProductAndSeesTheSellersReply() {
        SignedIn.Other seller = SignedIn.as("Seller Sen", "9876501001", "secret11");
        String productId = backend.createProduct("9876501001", "Mangoes", 150.0, 10, "Fruits", "Mango");
        User me = SignedIn.user("Buyer Bose", "9876501002", "secret22");
        ChatActivity chat = openChat(seller, "Seller Sen", productId);

        // The product extras prefill the input with an inquiry; sending it must store the product
        // id with the message on the server.
        waitUntil("the inquiry prefilled", () -> chat.messageInput.getText().toString().contains("Mangoes"));
        chat.findViewById(R.id.btnChatSend).performClick();
        waitUntil("the inquiry on the server", () -> serverThread(seller, me.getUserId())
                .contains("\"productId\":\"" + productId + "\""));

        // The reply exists only on the server, so only the chat's poll can bring it in.
        seller.call("POST", "chat/messages", new ApiDtos.ChatMessageRequest(me.getUserId(), "Picked today"));
        waitUntil("the reply in the chat", () -> {
            poll();
            return find(chat, "Picked today") != null;
        });
        // The open chat marks the reply read, on the server too.
        waitUntil("the reply read", () -> serverThread(seller, me.getUserId()).contains("\"read\":true"));
    }

    @Test
    public void aRefreshLeavesTheUserOnOlderMessagesAndANewOneScrollsDown() {
        SignedIn.Other seller = SignedIn.as("Seller Sen", "9876501011", "secret11");
        User me = SignedIn.user("Buyer Bose", "9876501012", "secret22");
        // Twenty notes give a list long enough to scroll; the test moves to the top and checks
        // where a refresh and then a new message leave the view.
        for (int i = 1; i <= 20; i++) {
            seller.call("POST", "chat/messages", new ApiDtos.ChatMessageRequest(me.getUserId(), "Note " + i));
        }
        ChatActivity chat = openChat(seller, "Seller Sen", null);
        waitUntil("the notes in the chat", () -> {
            poll();
            return find(chat, "Note 20") != null;
        });
        LinearLayoutManager rows = (LinearLayoutManager) chat.messagesList.getLayoutManager();
        chat.messagesList.measure(0, 0);
        chat.messagesList.layout(0, 0, 1080, 600);
        chat.messagesList.scrollToPosition(0);
        // A scroll request takes effect at the next layout, which is why layout is called again.
        chat.messagesList.layout(0, 0, 1080, 600);

        // A store refresh with no new messages must keep the view at position 0 rather than
        // jumping to the end.
        DataManager.getInstance().notifyListeners();
        shadowOf(Looper.getMainLooper()).idle();
        chat.messagesList.layout(0, 0, 1080, 600);
        assertEquals(0, rows.findFirstVisibleItemPosition());

        seller.call("POST", "chat/messages", new ApiDtos.ChatMessageRequest(me.getUserId(), "Note 21"));
        waitUntil("the new note in the chat", () -> {
            poll();
            return find(chat, "Note 21") != null;
        });
        chat.messagesList.layout(0, 0, 1080, 600);
        // A newly arrived message must scroll the list so that its last item is visible.
        assertEquals(chat.messagesList.getAdapter().getItemCount() - 1, rows.findLastVisibleItemPosition());
    }

    @Test
    public void anEmptyMessageIsNotSentAndARefusedOneIsNotKept() {
        SignedIn.Other seller = SignedIn.as("Seller Sen", "9876501003", "secret11");
        User me = SignedIn.user("Buyer Bose", "9876501004", "secret22");
        String productId = backend.createProduct("9876501003", "Mangoes", 150.0, 10, "Fruits", "Mango");
        ChatActivity chat = openChat(seller, "Seller Sen", productId);

        // Only spaces pass the app's check; the server refuses them and the bubble goes.
        chat.messageInput.setText("   ");
        chat.findViewById(R.id.btnChatSend).performClick();
        // The server's refusal is shown as a toast. Afterwards nothing is kept locally, and the
        // product inquiry is still needed.
        waitUntil("the refusal shown", () -> "Message is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DataManager.getInstance().getConversationMessages(chat.conversationId).isEmpty());
        assertTrue(chat.isProductInquiryNeeded());

        // Truly empty input is stopped before any request. The store stays empty, the empty-chat
        // text shows, and the server thread's content array is empty.
        chat.messageInput.setText("");
        chat.findViewById(R.id.btnChatSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DataManager.getInstance().getConversationMessages(chat.conversationId).isEmpty());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tvEmptyChat).getVisibility());
        assertTrue(serverThread(seller, me.getUserId()).contains("\"content\":[]"));
    }

    @Test
    public void myMessageIsEditedDeletedAndTheChatCleared() {
        SignedIn.Other seller = SignedIn.as("Seller Sen", "9876501005", "secret11");
        User me = SignedIn.user("Buyer Bose", "9876501006", "secret22");
        ChatActivity chat = openChat(seller, "Seller Sen", null);
        chat.messageInput.setText("Ten kilos please");
        chat.findViewById(R.id.btnChatSend).performClick();
        waitUntil("the message sent", () -> serverThread(seller, me.getUserId()).contains("Ten kilos please"));
        chat.messageInput.setText("And a box");
        chat.findViewById(R.id.btnChatSend).performClick();
        waitUntil("the second message sent", () -> serverThread(seller, me.getUserId()).contains("And a box"));

        // Long-pressing one of the user's own bubbles opens a popup. The listener is invoked
        // directly with item 1, which opens a dialog with a text field; its positive button saves
        // the edit.
        bubble(chat, "Ten kilos please").performLongClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(1));
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        first(edit.getWindow().getDecorView(), EditText.class).setText("Twelve kilos please");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the edit on the server", () -> serverThread(seller, me.getUserId()).contains("Twelve kilos please"));
        // The edited message is flagged as edited in the local store as well.
        assertTrue(find(chat, "Twelve kilos please").isEdited());

        // Item 2 on a bubble asks for confirmation and then deletes, so the text disappears from
        // the server thread.
        bubble(chat, "And a box").performLongClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the delete on the server", () -> !serverThread(seller, me.getUserId()).contains("And a box"));

        // Item 2 of the screen's more menu clears the chat for this user only. The local store and
        // the user's own api view become empty, while the other side still sees the edited
        // message.
        chat.findViewById(R.id.btnChatMore).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DataManager.getInstance().getConversationMessages(chat.conversationId).isEmpty());
        waitUntil("the chat cleared for me", () -> myThread(seller.id).isEmpty());
        assertTrue("the seller keeps it", serverThread(seller, me.getUserId()).contains("Twelve kilos please"));
    }

    @Test
    public void theOtherUsersMessageOffersNoEditOrDelete() {
        SignedIn.Other seller = SignedIn.as("Seller Sen", "9876501007", "secret11");
        User me = SignedIn.user("Buyer Bose", "9876501008", "secret22");
        seller.call("POST", "chat/messages", new ApiDtos.ChatMessageRequest(me.getUserId(), "Hello buyer"));
        ChatActivity chat = openChat(seller, "Seller Sen", null);
        waitUntil("the seller's message", () -> {
            poll();
            return find(chat, "Hello buyer") != null;
        });

        // performLongClick returns false when no long-click handler acted, and no popup is
        // created.
        assertFalse(bubble(chat, "Hello buyer").performLongClick());
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void pickedDocumentsAreUploadedAndSentAndAFailedUploadIsSkipped() throws Exception {
        SignedIn.Other seller = SignedIn.as("Seller Sen", "9876501009", "secret11");
        User me = SignedIn.user("Buyer Bose", "9876501010", "secret22");
        ChatActivity chat = openChat(seller, "Seller Sen", null);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // A zero-byte file beside a small non-empty one; the test expects the empty file's upload
        // to fail.
        File empty = new File(dir, "empty.pdf");
        Files.write(empty.toPath(), new byte[0]);
        File invoice = new File(dir, "invoice.pdf");
        Files.write(invoice.toPath(), "%PDF-1.4 invoice".getBytes());

        chat.findViewById(R.id.btnChatAttach).performClick();
        pickItem(2);
        // The chooser's item 2 starts an activity for result, and the test answers that intent as
        // the picker would.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        // Both files travel in ClipData, the form a multi-select pick returns.
        picked.setClipData(android.content.ClipData.newRawUri("docs", Uri.fromFile(empty)));
        picked.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(invoice)));
        shadowOf(chat).receiveResult(picker, android.app.Activity.RESULT_OK, picked);
        waitUntil("two documents ready to send", () -> chat.pendingAttachments.size() == 2);

        chat.messageInput.setText("Both bills");
        chat.findViewById(R.id.btnChatSend).performClick();
        // The batch runs until isSendingAttachments clears. The failed upload only shows the
        // attachment-failed toast and is skipped, and the batch carries on with the other file.
        waitUntil("the batch done", () -> !chat.isSendingAttachments);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_attachment_failed),
                ShadowToast.getTextOfLatestToast());
        waitUntil("the uploaded document sent", () -> serverThread(seller, me.getUserId()).contains("/media/"));
        String thread = serverThread(seller, me.getUserId());
        // Splitting on a word gives one more piece than it has occurrences, so a count of 1 means
        // exactly one message on the server carries an attachment.
        assertEquals("one message: the empty file's upload failed", 1, thread.split("attachmentUrl").length - 1);
    }
}
