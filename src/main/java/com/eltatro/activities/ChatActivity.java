/*
 * Shows one conversation between the logged-in user and another user, keeps it current, and sends
 * text and file messages into it. onCreate reads the other user and an optional product from the
 * intent, derives the conversation id and wires the views. It finishes at once if there is no
 * logged-in user or no other-user id. refreshMessages rebuilds the list from DataManager on
 * create, on resume, on each data change reported while resumed, and after a text send. Chosen
 * attachments wait in pendingAttachments, capped at 10, and uploadAttachments starts each upload
 * with the head of that list while isSendingAttachments blocks the chooser and further sends.
 */
package com.eltatro.activities;

import unnamed.NameFormatter;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.eltatro.R;
import com.eltatro.models.Message;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import unnamed.ChangeListener;
import unnamed.DialogBuilder;
import unnamed.ChatMessageHandler;
import unnamed.BaseActivity;
import unnamed.EltatroRepository;
import unnamed.ClickHandler4;
import unnamed.MultiTypeDelegate;
import unnamed.AgeOptions;
import unnamed.DialogHelper;
import unnamed.ScreenSetup;
import unnamed.StringUtils;
import unnamed.CategoryLabels;
import unnamed.MultiRoleWrapper;
import unnamed.ImageLoader;
import unnamed.PermissionCallback;
import unnamed.ContractType;
import unnamed.AppUtils;
import unnamed.TaskRunnable;
import unnamed.EmojiPickerAdapter;
import unnamed.ChatClickListener;
import unnamed.FileUtils;
import unnamed.ChatDialogListener;
import unnamed.EditorActionHandler;
import unnamed.MessageNotifier;
import unnamed.AvatarLoadListener;
import unnamed.SendCallback;
import unnamed.UploadCallback;
import unnamed.Attachment;

public class ChatActivity extends BaseActivity implements ChangeListener {

    /**
     * Derived from both user ids in onCreate; every message lookup, read mark and notification
     * cancel here is keyed by it.
     */
    public String conversationId;
    public String otherUserId;
    public String otherUserName;
    public String productId;
    public String productName;
    public String productImage;
    public RecyclerView messagesList;
    public View emptyChatView;
    public EditText messageInput;
    public ImageView sendButton;
    /**
     * Set once the missing product has been requested, so prefillProductInquiry asks for it at
     * most once per activity even if it runs again before the product arrives.
     */
    public boolean productLookupRequested;
    // Polling delay in milliseconds, reset on resume
    public int refreshDelay = 1000;
    /**
     * Ids of every message refreshMessages has seen; a failed add means the message was already
     * seen, which is how new messages are told apart for sounds and scrolling.
     */
    public final HashSet<String> shownMessageIds = new HashSet<>();
    /**
     * False until the first refreshMessages, so messages already stored when the screen opens play
     * no sound.
     */
    public boolean initialLoadDone = false;
    /**
     * Main-thread handler that runs the polling task; onPause removes its pending callbacks.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final TaskRunnable refreshTask = new TaskRunnable(4, this);

    public View attachmentPreview;
    public TextView attachmentNameText;
    public RecyclerView emojiPanel;
    /**
     * Set even when file creation fails, so it is null in that case.
     */
    public File pendingCameraFile;
    /**
     * Attachments chosen but not yet sent, at most 10; once a send starts it holds images first,
     * then all other types.
     */
    public final java.util.ArrayList<Attachment> pendingAttachments = new java.util.ArrayList<>();
    /**
     * Shared id for a multi-attachment send; created only for more than one attachment and cleared
     * by renderAttachments when the list empties.
     */
    public String attachmentGroupId;
    /**
     * True from the start of an attachment send until uploadAttachments finds the list empty; it
     * hides the remove buttons and makes the chooser and sendMessage return early.
     */
    public boolean isSendingAttachments;
    public LinearLayout attachmentStrip;
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher galleryLauncher;
    public ActivityResultLauncher imagePickerLauncher;
    public ActivityResultLauncher documentLauncher;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ScreenSetup.apply(this);

        // Only other_user_id is required; the name and product extras may be missing and are
        // treated as empty further on.
        otherUserId = getIntent().getStringExtra("other_user_id");
        otherUserName = getIntent().getStringExtra("other_user_name");
        productId = getIntent().getStringExtra("product_id");
        productName = getIntent().getStringExtra("product_name");
        productImage = getIntent().getStringExtra("product_image");
        DataManager dataManager = DataManager.getInstance();
        User loggedIn = dataManager.getLoggedInUser();
        // Without a logged-in user or an other-user id no conversation id can be formed, so the
        // activity closes before any view is bound.
        if (loggedIn == null || TextUtils.isEmpty(otherUserId)) {
            finish();
            return;
        }

        conversationId = DataManager.conversationId(loggedIn.getUserId(), otherUserId);

        findViewById(R.id.btnChatBack).setOnClickListener(new ChatClickListener(this, 0));
        findViewById(R.id.btnChatMore).setOnClickListener(new ChatClickListener(this, 3));

        TextView otherUserNameTextView = findViewById(R.id.tvChatOtherUserName);
        String displayName = !TextUtils.isEmpty(otherUserName) ? otherUserName : getString(R.string.chat_title);
        otherUserNameTextView.setText(displayName);
        // Passing true lets the header ask for the other user once if no profile image is cached
        // yet.
        bindOtherUserHeader(true);

        View otherAvatarFrame = findViewById(R.id.flChatOtherUserAvatar);
        // The description reads the text already set on the name view, so it uses the fallback
        // title when no name was passed.
        otherAvatarFrame.setContentDescription(getString(R.string.cd_open_profile, otherUserNameTextView.getText()));
        otherAvatarFrame.setOnClickListener(new ChatClickListener(this, 4));
        otherUserNameTextView.setOnClickListener(new ChatClickListener(this, 5));
        messagesList = findViewById(R.id.recyclerChatMessages);
        emptyChatView = findViewById(R.id.tvEmptyChat);
        messageInput = findViewById(R.id.etChatMessage);
        sendButton = findViewById(R.id.btnChatSend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        messagesList.setLayoutManager(layoutManager);

        sendButton.setOnClickListener(new ChatClickListener(this, 6));
        messageInput.setOnEditorActionListener(new EditorActionHandler(1, this));

        attachmentPreview = findViewById(R.id.llAttachmentPreview);
        attachmentStrip = findViewById(R.id.llAttachmentStrip);
        attachmentNameText = findViewById(R.id.tvAttachmentName);
        emojiPanel = findViewById(R.id.recyclerEmojiPanel);
        ImageView btnAttach = findViewById(R.id.btnChatAttach);
        ImageView btnEmoji = findViewById(R.id.btnChatEmoji);
        ImageView btnRemoveAttachment = findViewById(R.id.btnRemoveAttachment);

        // Eight emoji per row.
        emojiPanel.setLayoutManager(new GridLayoutManager(this, 8));
        emojiPanel.setAdapter(new EmojiPickerAdapter(new PermissionCallback(this, 4)));

        btnEmoji.setOnClickListener(new ChatClickListener(this, 7));
        btnAttach.setOnClickListener(new ChatClickListener(this, 8));
        btnRemoveAttachment.setOnClickListener(new ChatClickListener(this, 9));

        // Lets the user add more attachments from the tile strip
        findViewById(R.id.btnAddMoreAttachment).setOnClickListener(new ChatClickListener(this, 1));

        messageInput.setOnClickListener(new ChatClickListener(this, 2));

        // Launchers are registered here in onCreate, as the activity result API requires
        // registration before the activity is started.
        imagePickerLauncher = registerForActivityResult(new ContractType(4), new PermissionCallback(this, 0));
        cameraLauncher = registerForActivityResult(new ContractType(6), new PermissionCallback(this, 1));
        galleryLauncher = registerForActivityResult(new ContractType(1), new PermissionCallback(this, 2));
        documentLauncher = registerForActivityResult(new ContractType(0), new PermissionCallback(this, 3));

        // The first refresh records the stored messages as seen without sound; the conversation is
        // then marked read for the logged-in user, and only after that may the input be prefilled.
        refreshMessages();
        dataManager.markConversationRead(conversationId, loggedIn.getUserId());
        prefillProductInquiry();
    }

    /**
     * Shows the first letter of the other user's name and hides the avatar, then loads the profile
     * image if the cached user has one. With no image and fetchIfMissing true, it asks DataManager
     * to fetch the user and hands the result to a MultiRoleWrapper holding this activity.
     */
    public final void bindOtherUserHeader(boolean fetchIfMissing) {
        TextView initial = findViewById(R.id.tvChatOtherUserInitial);
        ShapeableImageView avatar = findViewById(R.id.ivChatOtherUserAvatar);
        User other = DataManager.getInstance().getUserById(otherUserId);

        // Order: intent name, then the cached user's name, then "?", so substring(0, 1) always has
        // a character to take.
        String displayName = !TextUtils.isEmpty(otherUserName)
                ? otherUserName
                : other != null && !TextUtils.isEmpty(other.getName()) ? other.getName() : "?";
        initial.setText(displayName.substring(0, 1).toUpperCase(Locale.getDefault()));
        initial.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the avatar's space in the layout while the initial
        // shows.
        avatar.setVisibility(View.INVISIBLE);

        String imgUrl = other != null ? other.getProfileImageUrl() : null;
        if (TextUtils.isEmpty(imgUrl)) {
            if (fetchIfMissing) {
                DataManager.getInstance().fetchUser(otherUserId, new MultiRoleWrapper(18, this));
            }
            return;
        }

        // Loads a version sized with 200 through addImageSizeParams, with the unsized URL as the
        // thumbnail; the listener receives both the avatar and the initial view.
        Glide.with(this)
                .load(ImageLoader.addImageSizeParams(200, imgUrl))
                .thumbnail(Glide.with(this).load(imgUrl))
                .listener(new AvatarLoadListener(avatar, initial, 0))
                .into(avatar);
    }

    /**
     * True only when a product id was passed and no stored message in this conversation carries it
     * yet, so the product goes on just the first text message about it. Example: product id p1 and
     * one earlier message with p1 gives false.
     */
    public final boolean isProductInquiryNeeded() {
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        for (Message message : DataManager.getInstance().getConversationMessages(conversationId)) {
            if (productId.equals(message.getProductId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the input with an inquiry about the product when no message in the conversation is
     * tied to it yet. If the product is not cached, it requests it once, passing a ContractType
     * holding this activity, and returns.
     */
    public final void prefillProductInquiry() {
        // Text the user has already typed is never overwritten.
        if (TextUtils.isEmpty(productId) || !TextUtils.isEmpty(messageInput.getText())) {
            return;
        }
        for (Message message : DataManager.getInstance().getConversationMessages(conversationId)) {
            if (productId.equals(message.getProductId())) {
                return;
            }
        }

        Product product = DataManager.getInstance().getProductById(productId);
        if (product == null) {
            if (productLookupRequested) {
                return;
            }
            productLookupRequested = true;
            DataManager.getInstance().fetchMissingProducts(
                    java.util.Collections.singletonList(productId),
                    new ContractType(this, 0));
            return;
        }

        // Rupee sign and two decimals in the device locale; for example 1500.0 becomes ₹1500.00
        // where the locale uses a dot.
        String price = "₹" + String.format(Locale.getDefault(), "%.2f", product.getPrice());
        messageInput.setText(getString(R.string.chat_product_inquiry_message,
                NameFormatter.format(otherUserName),
                product.getName(),
                price));
        // Puts the cursor after the prefilled text.
        messageInput.setSelection(messageInput.getText().length());
    }

    /**
     * Reads the conversation's messages from DataManager, plays a sound for each id not seen
     * before (except on the first call), then shows either the empty view or a new adapter over
     * all messages.
     */
    public final void refreshMessages() {
        ArrayList<Message> messages = DataManager.getInstance().getConversationMessages(conversationId);
        String currentUserId = null;
        User loggedIn = DataManager.getInstance().getLoggedInUser();
        if (loggedIn != null) {
            currentUserId = loggedIn.getUserId();
        }
        // Read and set before the loop, so only the very first call is silent, even when that call
        // finds no messages.
        boolean isFirstLoad = !initialLoadDone;
        initialLoadDone = true;

        // Size before this refresh; a larger size afterwards means at least one new message
        // arrived.
        int seenBefore = shownMessageIds.size();
        // Play sound for genuinely new messages (after first load)
        for (Message message : messages) {
            // add returns false for an id already seen, so each message sounds at most once. The
            // current user's own messages play the sent sound and others the received sound; with
            // no logged-in user every new message plays the received sound.
            if (shownMessageIds.add(message.getId()) && !isFirstLoad) {
                if (currentUserId != null && currentUserId.equals(message.getSenderId())) {
                    AgeOptions.Companion.playChatSound(this, com.eltatro.R.raw.sound_message_sent);
                } else {
                    AgeOptions.Companion.playChatSound(this, com.eltatro.R.raw.sound_message_received);
                }
            }
        }

        // Seen ids have already been recorded above before this early return.
        if (messages.isEmpty()) {
            emptyChatView.setVisibility(View.VISIBLE);
            messagesList.setVisibility(View.GONE);
            return;
        }

        emptyChatView.setVisibility(View.GONE);
        messagesList.setVisibility(View.VISIBLE);
        // A new adapter is built on every refresh, with the full message list. Swapped in over the
        // rows on screen, it keeps the list where the user has scrolled it.
        ChatMessageHandler adapter = new ChatMessageHandler(messages, currentUserId,
                new MultiTypeDelegate(17, this));
        messagesList.swapAdapter(adapter, false);
        // Scroll to the latest message when a new one has come
        if (shownMessageIds.size() > seenBefore) messagesList.scrollToPosition(adapter.rows.size() - 1);
    }

    /**
     * Offers camera, gallery and document in that order, with the chosen index going to a
     * ChatDialogListener. It does nothing during a send and only shows the limit message once 10
     * attachments are pending.
     */
    public final void showAttachmentChooser() {
        if (isSendingAttachments) return;
        if (pendingAttachments.size() >= 10) {
            AppUtils.showMessage(this, getString(R.string.chat_attach_limit, 10), Toast.LENGTH_SHORT);
            return;
        }

        String[] options = new String[]{
                getString(R.string.attach_option_camera),
                getString(R.string.attach_option_gallery),
                getString(R.string.attach_option_document)
        };

        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(R.string.attach_chooser_title);
        dialog.setItems(options, new ChatDialogListener(this, 1));
        dialog.show();
    }

    /**
     * Stores the file in pendingCameraFile before the null check, so a failed creation leaves that
     * field null and shows a failure toast instead of launching the camera.
     */
    public static void launchCamera(ChatActivity chatActivity) {
        File file = FileUtils.createImageFile(chatActivity);
        chatActivity.pendingCameraFile = file;
        if (file == null) {
            Toast.makeText(chatActivity, R.string.msg_attachment_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The camera is handed a URI for the file from FileUtils, not a raw path.
        Uri photoUri = FileUtils.getUriForFile(chatActivity, file);
        chatActivity.cameraLauncher.launch(photoUri);
    }

    /**
     * Appends chosen attachments up to the cap of 10 and drops the rest, warning when any are
     * dropped. Example: 8 pending and 4 chosen gives remaining 2, shows the limit message and adds
     * only the first two. Null or empty input changes nothing and skips rendering.
     */
    public final void addAttachments(java.util.List<Attachment> attachments) {
        if (attachments == null || attachments.isEmpty()) return;
        int remaining = 10 - pendingAttachments.size();
        if (attachments.size() > remaining) {
            AppUtils.showMessage(this, getString(R.string.chat_attach_limit, 10), Toast.LENGTH_SHORT);
        }
        for (int i = 0; i < attachments.size() && i < remaining; i++) {
            pendingAttachments.add(attachments.get(i));
        }
        renderAttachments();
    }

    /**
     * Rebuilds the whole tile strip from pendingAttachments on every call. An empty list hides the
     * preview and clears attachmentGroupId, so the next multi-file send gets a fresh group id.
     */
    public final void renderAttachments() {
        attachmentStrip.removeAllViews();

        if (pendingAttachments.isEmpty()) {
            attachmentPreview.setVisibility(View.GONE);
            attachmentGroupId = null;
            return;
        }

        attachmentPreview.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this);

        for (Attachment attachment : pendingAttachments) {
            View tile = inflater.inflate(R.layout.item_chat_attachment_tile, attachmentStrip, false);

            ImageView ivTile = tile.findViewById(R.id.ivAttachmentTile);
            TextView tvName = tile.findViewById(R.id.tvAttachmentTileName);
            View btnRemove = tile.findViewById(R.id.btnRemoveAttachmentTile);

            // Only the type IMAGE shows a thumbnail; any other type, null included, gets the
            // document icon and its name or the generic document label.
            if ("IMAGE".equals(attachment.type)) {
                ivTile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivTile.setPadding(0, 0, 0, 0);
                Glide.with(this)
                        .load(attachment.uri).centerCrop()
                        .placeholder(R.drawable.bg_image_placeholder)
                        .into(ivTile);
                tvName.setVisibility(View.GONE);
            } else {
                ivTile.setImageResource(R.drawable.ic_document);
                tvName.setVisibility(View.VISIBLE);
                String label = attachment.name;
                tvName.setText(TextUtils.isEmpty(label) ? getString(R.string.attachment_type_document) : label);
            }

            // During a send, tiles show no remove button; each remove click goes to a
            // ClickHandler4 holding that tile's attachment.
            btnRemove.setVisibility(isSendingAttachments ? View.GONE : View.VISIBLE);
            btnRemove.setOnClickListener(new ClickHandler4(this, 5, attachment));

            attachmentStrip.addView(tile);
        }

        // Update count label in header
        if (!isSendingAttachments) {
            attachmentNameText.setText(
                    getResources().getQuantityString(
                            R.plurals.chat_attach_selected,
                            pendingAttachments.size(),
                            pendingAttachments.size()));
        }
    }

    /**
     * With attachments pending, starts uploading them with the typed text. Otherwise it stores the
     * typed text as a new message, notifies listeners, hands it to the repository and refreshes.
     */
    public final void sendMessage() {
        if (isSendingAttachments) return;

        if (!pendingAttachments.isEmpty()) {
            // The text is read now and carried through the uploads, then the input is cleared.
            String text = StringUtils.textOf(messageInput);
            User loggedIn = DataManager.getInstance().getLoggedInUser();
            if (loggedIn == null || pendingAttachments.isEmpty()) return;

            // Set before any upload starts, so a second tap cannot start another send.
            isSendingAttachments = true;
            setSendEnabled(false);
            messageInput.setText("");

            // Send images first, then the other attachments, each in their original order
            java.util.ArrayList<Attachment> sorted = new java.util.ArrayList<>();
            // Example: [doc1, img1, doc2, img2] becomes [img1, img2, doc1, doc2].
            for (Attachment a : pendingAttachments) {
                if ("IMAGE".equals(a.type)) sorted.add(a);
            }
            for (Attachment a : pendingAttachments) {
                if (!"IMAGE".equals(a.type)) sorted.add(a);
            }
            pendingAttachments.clear();
            pendingAttachments.addAll(sorted);

            // A group id is made only when more than one attachment goes together; a lone
            // attachment keeps whatever attachmentGroupId holds, usually null.
            if (attachmentGroupId == null && pendingAttachments.size() > 1) {
                attachmentGroupId = java.util.UUID.randomUUID().toString();
            }
            // Starts at index 0; total is fixed here so the progress text keeps the same total
            // while items leave the list.
            uploadAttachments(loggedIn, text, attachmentGroupId, 0, pendingAttachments.size());
            return;
        }

        String text = StringUtils.textOf(messageInput);
        // Empty text with no attachments sends nothing.
        if (TextUtils.isEmpty(text)) return;

        User loggedIn = DataManager.getInstance().getLoggedInUser();
        if (loggedIn == null) {
            return;
        }

        // Decided before the message is stored, because once it is saved the new message itself
        // would carry the product id.
        boolean attachProduct = isProductInquiryNeeded();
        DataManager dataManager = DataManager.getInstance();
        Message message = new Message(
                DataManager.newId(),
                conversationId,
                loggedIn.getUserId(),
                loggedIn.getName(),
                otherUserId,
                otherUserName,
                attachProduct ? productId : null,
                attachProduct ? productName : null,
                attachProduct ? productImage : null,
                text);
        // The message is appended to the full stored list and saved locally before the network
        // send, so the refresh below shows it right away.
        List<Message> allMessages = dataManager.loadChatMessages();
        allMessages.add(message);
        dataManager.saveChatMessages(allMessages);
        // While resumed, this activity is itself a listener, so this also runs onDataChanged; the
        // refresh at the end runs regardless.
        dataManager.notifyListeners();
        // The repository send gets a SendCallback holding the DataManager and the message.
        EltatroRepository.getInstance().sendMessage(message, new SendCallback(10, dataManager, message, false));
        MessageNotifier.notifySent(this, message);
        messageInput.setText("");
        refreshMessages();
    }

    public final void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
        // Half alpha marks the disabled state.
        sendButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * Uploads the head of pendingAttachments and gives an UploadCallback the user, text,
     * attachment, group id, index and total. An empty list is the end condition: sending is
     * switched off, the button re-enabled and the strip redrawn. Once the activity is finishing or
     * destroyed it returns without touching any view.
     */
    public final void uploadAttachments(User loggedIn, String text,
                                        String groupId, int index, int total) {
        if (isFinishing() || isDestroyed()) return;

        if (pendingAttachments.isEmpty()) {
            isSendingAttachments = false;
            setSendEnabled(true);
            renderAttachments();
            return;
        }

        Attachment attachment = pendingAttachments.get(0);

        // Example: index 1 with total 3 shows step 2 of 3; renderAttachments leaves this text in
        // place while sending.
        attachmentNameText.setText(
                getString(R.string.chat_attach_sending, index + 1, total));
        renderAttachments();

        // The file is built from the path part of the attachment URI alone.
        File file = new File(Uri.parse(attachment.uri).getPath());
        // A missing MIME type falls back to application/octet-stream.
        String mimeType = TextUtils.isEmpty(attachment.mimeType)
                ? "application/octet-stream" : attachment.mimeType;
        EltatroRepository repository = EltatroRepository.getInstance();
        UploadCallback callback = new UploadCallback();
        callback.activity = this;
        callback.user = loggedIn;
        callback.text = text;
        callback.attachment = attachment;
        callback.groupId = groupId;
        callback.index = index;
        callback.total = total;
        repository.uploadMedia(file, mimeType, callback);
    }

    @Override
    public final void onDataChanged() {
        refreshMessages();
        User loggedIn = DataManager.getInstance().getLoggedInUser();
        if (loggedIn != null) {
            DataManager.getInstance().markConversationRead(conversationId, loggedIn.getUserId());
        }
    }

    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onResume() {
        super.onResume();
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // Clears any notification posted with a null tag and the hash code of "chat_" plus the
        // conversation id as its id.
        manager.cancel(null, ("chat_" + conversationId).hashCode());
        // Refresh immediately on resume
        refreshMessages();
        User u = DataManager.getInstance().getLoggedInUser();
        if (u != null) {
            DataManager.getInstance().markConversationRead(conversationId, u.getUserId());
        }
        // Registered only while resumed; onPause removes the listener, resets the flag and removes
        // the polling task.
        DataManager.getInstance().addListener(this);
        // No chat notification is shown while the user reads a chat.
        DataManager.getInstance().inChatScreen = true;
        // Start polling
        refreshDelay = 1000;
        // Posts refreshTask after refreshDelay milliseconds on the main thread.
        uiHandler.postDelayed(refreshTask, refreshDelay);
    }

    @Override
    public final void onPause() {
        super.onPause();
        DataManager.getInstance().removeListener(this);
        DataManager.getInstance().inChatScreen = false;
        uiHandler.removeCallbacks(refreshTask);
    }
}
