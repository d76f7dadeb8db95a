package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eltatro.R;
import com.eltatro.models.Message;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class ChatMessageHandler extends BaseRecyclerAdapter {
    public final MultiTypeDelegate listener;
    public final String currentSenderId;
    public final ArrayList<ChatRow> rows = new ArrayList<>();
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());

    public ChatMessageHandler(ArrayList<Message> messages, String senderId, MultiTypeDelegate listener) {
        this.currentSenderId = senderId;
        this.listener = listener;
        rows.clear();

        java.util.List<java.util.List<Message>> groups = new java.util.ArrayList<>();
        java.util.List<Message> currentGroup = null;

        for (Message message : messages) {
            if (currentGroup != null) {
                Message lastMsg = currentGroup.get(currentGroup.size() - 1);
                if (lastMsg != null && message != null && !lastMsg.isDeleted() && !message.isDeleted() &&
                        lastMsg.hasAttachment() && message.hasAttachment()) {
                    String group1 = message.getAttachmentGroup();
                    if (group1 != null && !group1.isEmpty() && group1.equals(lastMsg.getAttachmentGroup()) &&
                            java.util.Objects.equals(lastMsg.getSenderId(), message.getSenderId()) &&
                            lastMsg.isImageAttachment() == message.isImageAttachment() &&
                            lastMsg.isDocumentAttachment() == message.isDocumentAttachment()) {
                        currentGroup.add(message);
                        continue;
                    }
                }
            }
            currentGroup = new java.util.ArrayList<>();
            currentGroup.add(message);
            groups.add(currentGroup);
        }

        Calendar previousCalendar = null;
        for (java.util.List<Message> group : groups) {
            Message message = group.get(0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(message.getTimestamp());
            if (previousCalendar == null || !isSameDay(previousCalendar, calendar)) {
                rows.add(new ChatRow(formatDateHeader(message.getTimestamp()), null));
                previousCalendar = calendar;
            }
            rows.add(new ChatRow(null, group));
        }
    }

    public static boolean isSameDay(Calendar left, Calendar right) {
        return left.get(Calendar.YEAR) == right.get(Calendar.YEAR)
                && left.get(Calendar.DAY_OF_YEAR) == right.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        ChatRow row = rows.get(position);
        if (row.header != null) {
            return 3;
        }
        String str = this.currentSenderId;
        return (str == null || !str.equals(row.message.getSenderId())) ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder posVar, int i) {
        ChatRow rowVar = this.rows.get(i);
        if (rowVar.header != null) {
            Context context = posVar.itemView.getContext();
            DateHeaderViewHolder labeling = (DateHeaderViewHolder) posVar;
            String str1 = rowVar.header;
            if ("\u0000TODAY".equals(str1)) {
                labeling.headerText.setText(R.string.label_notifications_today);
                return;
            } else if ("\u0000YESTERDAY".equals(str1)) {
                labeling.headerText.setText(R.string.label_notifications_yesterday);
                return;
            } else {
                labeling.headerText.setText(str1);
                return;
            }
        }
        CardViewHolder labelViewHolder = (CardViewHolder) posVar;
        List<Message> groupMessages = rowVar.messages;
        if (groupMessages.size() > 1) {
            Context context = labelViewHolder.itemView.getContext();
            Message firstMessage = groupMessages.get(0);
            Message previousMessage = findPreviousMessage(i);
            bindProductContext(labelViewHolder, firstMessage, !TextUtils.isEmpty(firstMessage.getProductId())
                    && (previousMessage == null || !Objects.equals(firstMessage.getProductId(), previousMessage.getProductId())));
            CardView cardContainer = labelViewHolder.cardContainer;
            cardContainer.setVisibility(View.GONE);
            View divider = labelViewHolder.divider;
            divider.setVisibility(View.GONE);
            boolean isAlbum = groupMessages.size() > 1 && groupMessages.get(0).isImageAttachment();
            View actionArea = labelViewHolder.actionArea;
            CardView albumCard = labelViewHolder.secondaryCard;
            LinearLayout docList = labelViewHolder.infoLayout;
            ImageView[] thumbnails = labelViewHolder.thumbnails;
            if (isAlbum) {
                docList.setVisibility(View.GONE);
                Context albumContext = labelViewHolder.itemView.getContext();
                albumCard.setVisibility(View.VISIBLE);
                ArrayList<String> urls = new ArrayList<>();
                for (Message item : groupMessages) {
                    urls.add(item.getAttachmentUrl());
                }
                int count = urls.size();
                // Image index shown in each of the four album cells; -1 hides the cell
                int[] slots;
                if (count == 2) {
                    slots = new int[]{0, 1, -1, -1};
                } else if (count == 3) {
                    slots = new int[]{0, -1, 1, 2};
                } else {
                    slots = new int[]{0, 1, 2, 3};
                }
                labelViewHolder.overlay.setVisibility(count == 2 ? View.GONE : View.VISIBLE);
                for (int slot = 0; slot < 4; slot++) {
                    ImageView thumbnail = thumbnails[slot];
                    View target = slot == 3 ? actionArea : thumbnail;
                    int urlIndex = slots[slot];
                    if (urlIndex < 0) {
                        target.setVisibility(View.GONE);
                        target.setOnClickListener(null);
                    } else {
                        target.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithFallbackColor(albumContext, urls.get(urlIndex), thumbnail, 400, null);
                        boolean opensAll = slot == 3 && count > 4;
                        target.setOnClickListener(new AlbumClickListener(this, albumContext, groupMessages, opensAll, urls, urlIndex));
                    }
                }
                TextView moreText = labelViewHolder.priceText;
                if (count > 4) {
                    moreText.setVisibility(View.VISIBLE);
                    moreText.setText("+" + (count - 4));
                } else {
                    moreText.setVisibility(View.GONE);
                }
            } else {
                albumCard.setVisibility(View.GONE);
                Context docContext = labelViewHolder.itemView.getContext();
                docList.setVisibility(View.VISIBLE);
                docList.removeAllViews();
                boolean sentByMe = currentSenderId != null && currentSenderId.equals(groupMessages.get(0).getSenderId());
                int primaryColor = androidx.core.content.ContextCompat.getColor(docContext, sentByMe ? R.color.white : R.color.text_primary);
                int secondaryColor = androidx.core.content.ContextCompat.getColor(docContext, !sentByMe ? R.color.text_secondary : R.color.white);
                LayoutInflater inflater = LayoutInflater.from(docContext);
                for (Message item : groupMessages) {
                    View docRow = inflater.inflate(R.layout.item_chat_doc_row, docList, false);
                    ImageView icon = docRow.findViewById(R.id.ivDocRowIcon);
                    TextView nameView = docRow.findViewById(R.id.tvDocRowName);
                    TextView sizeView = docRow.findViewById(R.id.tvDocRowSize);
                    icon.setColorFilter(primaryColor);
                    nameView.setTextColor(primaryColor);
                    sizeView.setTextColor(secondaryColor);
                    nameView.setText(TextUtils.isEmpty(item.getAttachmentName())
                            ? docContext.getString(R.string.attachment_type_document) : item.getAttachmentName());
                    String size = VideoHelper.formatFileSize(item.getAttachmentSize());
                    sizeView.setVisibility(TextUtils.isEmpty(size) ? 8 : 0);
                    sizeView.setText(size);
                    docRow.setOnClickListener(new AttachmentClickListener(this, docContext, item, 0));
                    docList.addView(docRow);
                }
            }
            String caption = MessageCaptions.fromGroup(groupMessages);
            TextView labelView = labelViewHolder.labelText;
            labelView.setTypeface(labelView.getTypeface(), 0);
            if (TextUtils.isEmpty(caption)) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(caption);
            }
            boolean edited = false;
            for (Message item : groupMessages) {
                edited |= item.isEdited();
            }
            String lastTime = timeFormat.format(Long.valueOf(groupMessages.get(groupMessages.size() - 1).getTimestamp()));
            labelViewHolder.timeText.setText(edited ? context.getString(R.string.label_message_edited_suffix) + " " + lastTime : lastTime);
            MessageLongClickListener groupLongClick;
            if (currentSenderId != null && currentSenderId.equals(firstMessage.getSenderId()) && listener != null) {
                groupLongClick = new MessageLongClickListener(this, groupMessages, 0);
            } else {
                groupLongClick = null;
            }
            labelViewHolder.itemView.setOnLongClickListener(groupLongClick);
            cardContainer.setOnLongClickListener(null);
            divider.setOnLongClickListener(null);
            for (int index = 0; index < 3; index++) {
                thumbnails[index].setOnLongClickListener(groupLongClick);
            }
            thumbnails[3].setOnLongClickListener(null);
            thumbnails[3].setLongClickable(false);
            thumbnails[3].setClickable(false);
            actionArea.setOnLongClickListener(groupLongClick);
            for (int index = 0; index < docList.getChildCount(); index++) {
                docList.getChildAt(index).setOnLongClickListener(groupLongClick);
            }
            return;
        }
        labelViewHolder.secondaryCard.setVisibility(View.GONE);
        labelViewHolder.infoLayout.setVisibility(View.GONE);
        Message messageObj2 = rowVar.message;
        Context context = labelViewHolder.itemView.getContext();
        String deleteMessageTimestamp = this.timeFormat.format(Long.valueOf(messageObj2.getTimestamp()));
        boolean isdeleted = messageObj2.isDeleted();
        TextView timeView = labelViewHolder.timeText;
        View divider = labelViewHolder.divider;
        CardView cardContainer = labelViewHolder.cardContainer;
        TextView labelView = labelViewHolder.labelText;
        if (isdeleted) {
            bindProductContext(labelViewHolder, messageObj2, false);
            cardContainer.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            cardContainer.setOnLongClickListener(null);
            divider.setOnLongClickListener(null);
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(R.string.msg_message_deleted);
            Typeface typelabel = labelView.getTypeface();
            labelView.setTypeface(typelabel, 2);
            timeView.setText(deleteMessageTimestamp);
            labelViewHolder.itemView.setOnLongClickListener(null);
        } else {
            Typeface deleteTypeface = labelView.getTypeface();
            labelView.setTypeface(deleteTypeface, 0);
            Message previousMessage = findPreviousMessage(i);
            boolean showProductContext = !TextUtils.isEmpty(messageObj2.getProductId())
                    && (previousMessage == null || !Objects.equals(messageObj2.getProductId(), previousMessage.getProductId()));
            bindProductContext(labelViewHolder, messageObj2, showProductContext);
            Context eventContext = labelViewHolder.itemView.getContext();

            if (messageObj2.hasAttachment() && messageObj2.isImageAttachment()) {
                cardContainer.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                ImageLoader.loadImageWithFallbackColor(eventContext, messageObj2.getAttachmentUrl(), labelViewHolder.imageBadge, 800, null);
                cardContainer.setOnClickListener(new AttachmentClickListener(this, eventContext, messageObj2, 1));
            } else if (messageObj2.hasAttachment() && messageObj2.isDocumentAttachment()) {
                cardContainer.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                String title = TextUtils.isEmpty(messageObj2.getAttachmentName())
                        ? eventContext.getString(R.string.attachment_type_document)
                        : messageObj2.getAttachmentName();
                labelViewHolder.titleText.setText(title);
                String size = VideoHelper.formatFileSize(messageObj2.getAttachmentSize());
                if (TextUtils.isEmpty(size)) {
                    labelViewHolder.subtitleText.setVisibility(View.GONE);
                } else {
                    labelViewHolder.subtitleText.setVisibility(View.VISIBLE);
                    labelViewHolder.subtitleText.setText(size);
                }
                divider.setOnClickListener(new AttachmentClickListener(this, eventContext, messageObj2, 2));
            } else {
                cardContainer.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(messageObj2.getText())) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(messageObj2.getText());
            }

            String editTime = timeFormat.format(Long.valueOf(messageObj2.getTimestamp()));
            timeView.setText(messageObj2.isEdited() ? context.getString(R.string.label_message_edited_suffix) + " " + editTime : editTime);

            if (currentSenderId != null && currentSenderId.equals(messageObj2.getSenderId())
                    && listener != null) {
                MessageLongClickListener longClickLister =
                        new MessageLongClickListener(this, messageObj2, 1);
                labelViewHolder.itemView.setOnLongClickListener(longClickLister);
                cardContainer.setOnLongClickListener(longClickLister);
                divider.setOnLongClickListener(longClickLister);
            } else {
                labelViewHolder.itemView.setOnLongClickListener(null);
                cardContainer.setOnLongClickListener(null);
                divider.setOnLongClickListener(null);
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater msgInflater = LayoutInflater.from(viewGroup.getContext());

        if (viewType == 3) {
            View dateView = msgInflater.inflate(R.layout.item_chat_date_header, viewGroup, false);
            DateHeaderViewHolder timeview = new DateHeaderViewHolder(dateView);
            timeview.headerText = dateView.findViewById(R.id.tvChatDateHeader);
            return timeview;
        }

        int typeVal = viewType == 1 ? R.layout.item_chat_bubble_sent : R.layout.item_chat_bubble_received;
        View holerLabel = msgInflater.inflate(typeVal, viewGroup, false);

        CardViewHolder labelHolder = new CardViewHolder(holerLabel);
        labelHolder.labelText = holerLabel.findViewById(R.id.tvBubbleText);
        labelHolder.timeText = holerLabel.findViewById(R.id.tvBubbleTime);
        labelHolder.imageCard = holerLabel.findViewById(R.id.cardChatProductContext);
        labelHolder.iconView = holerLabel.findViewById(R.id.ivChatProductImage);
        labelHolder.footerText = holerLabel.findViewById(R.id.tvChatProductName);
        labelHolder.statusText = holerLabel.findViewById(R.id.tvChatProductDescription);
        labelHolder.cardContainer = holerLabel.findViewById(R.id.cardBubbleImage);
        labelHolder.imageBadge = holerLabel.findViewById(R.id.ivBubbleImage);
        labelHolder.divider = holerLabel.findViewById(R.id.llBubbleDocument);
        labelHolder.titleText = holerLabel.findViewById(R.id.tvBubbleDocName);
        labelHolder.subtitleText = holerLabel.findViewById(R.id.tvBubbleDocSize);
        labelHolder.secondaryCard = holerLabel.findViewById(R.id.cardBubbleAlbum);
        labelHolder.thumbnails = new ImageView[]{
                holerLabel.findViewById(R.id.ivAlbum1),
                holerLabel.findViewById(R.id.ivAlbum2),
                holerLabel.findViewById(R.id.ivAlbum3),
                holerLabel.findViewById(R.id.ivAlbum4)};
        labelHolder.overlay = holerLabel.findViewById(R.id.llAlbumRow2);
        labelHolder.actionArea = holerLabel.findViewById(R.id.flAlbum4);
        labelHolder.priceText = holerLabel.findViewById(R.id.tvAlbumMore);
        labelHolder.infoLayout = holerLabel.findViewById(R.id.llBubbleDocList);
        return labelHolder;
    }

    // Today and yesterday come back as markers that are turned into localized labels when shown
    public final String formatDateHeader(long msgTimestamp) {
        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarTarget = Calendar.getInstance();
        calendarTarget.setTimeInMillis(msgTimestamp);
        if (isSameDay(calendarToday, calendarTarget)) {
            return "\u0000TODAY";
        }
        Calendar calendarYesterday = Calendar.getInstance();
        calendarYesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(calendarYesterday, calendarTarget)) {
            return "\u0000YESTERDAY";
        }
        return dateFormat.format(calendarTarget.getTime());
    }

    public static void openAttachment(Context context, Message message) {
        String attachmentUrl = message.getAttachmentUrl();
        String attachmentName = message.getAttachmentName();
        if (context == null || attachmentUrl == null || attachmentUrl.trim().isEmpty()) return;
        Context activity = context;
        while (activity instanceof ContextWrapper && !(activity instanceof Activity)) {
            activity = ((ContextWrapper) activity).getBaseContext();
        }
        if (!(activity instanceof Activity)) activity = context;

        Uri uri = Uri.parse(attachmentUrl);
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            File localFile = new File(uri.getPath());
            if (localFile.exists()) {
                AppUtils.openFile(activity, localFile, attachmentName, attachmentUrl);
                return;
            }
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            File cacheDir = new File(activity.getCacheDir(), "chat_docs");
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
            String safeName = AppUtils.sanitizeFileName(attachmentName);
            if (safeName.isEmpty()) safeName = AppUtils.sanitizeFileName(Uri.parse(attachmentUrl).getLastPathSegment());
            File cached = new File(cacheDir, Integer.toHexString(attachmentUrl.hashCode())
                    + (safeName.isEmpty() ? "" : "." + safeName));
            if (cached.exists() && cached.length() > 0) {
                AppUtils.openFile(activity, cached, attachmentName, attachmentUrl);
                return;
            }
            final Dialog[] progress = new Dialog[1];
            if (activity instanceof Activity && !((Activity) activity).isFinishing()) {
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setMessage(R.string.doc_opening);
                builder.params.cancelable = true;
                progress[0] = builder.create();
                progress[0].show();
            }
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(attachmentUrl);
            okhttp3.Call call = EltatroRepository.getInstance().httpClient.newCall(requestBuilder.build());
            if (progress[0] != null) {
                progress[0].setOnCancelListener(dialog -> call.cancel());
            }
            Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new DocumentOpener(cached, call, handler, progress[0], activity, attachmentName, attachmentUrl, 0), "doc-open").start();
            return;
        }
        AppUtils.openWithIntent(activity, uri, AppUtils.buildMimeType(attachmentName, attachmentUrl));
    }

    public static void bindProductContext(CardViewHolder posVar, Message msgValue, boolean productAttached) {
        if (!productAttached) {
            posVar.imageCard.setVisibility(View.GONE);
            posVar.imageCard.setOnClickListener(null);
            return;
        }

        Context context = posVar.itemView.getContext();
        Product matchedProduct = DataManager.getInstance().getProductById(msgValue.getProductId());
        String displayName = matchedProduct != null ? matchedProduct.getName() : msgValue.getProductName();
        String displayDescription = matchedProduct != null ? matchedProduct.getDescription() : null;
        String resolvedImage = matchedProduct != null ? matchedProduct.getImageUrl() : msgValue.getProductImage();

        posVar.imageCard.setVisibility(View.VISIBLE);
        posVar.footerText.setText(displayName);
        
        if (TextUtils.isEmpty(displayDescription)) {
            posVar.statusText.setVisibility(View.GONE);
        } else {
            posVar.statusText.setVisibility(View.VISIBLE);
            posVar.statusText.setText(displayDescription);
        }
        
        ImageLoader.loadImageWithFallbackColor(context, resolvedImage, posVar.iconView, 200, null);
        posVar.imageCard.setOnClickListener(new ItemClickAction(context, matchedProduct, msgValue, 7));
    }

    public final LocalizedName buildMediaNotification(Context context, Message messageObj, Message previousMessage, String header) {
        String senderName = this.currentSenderId != null && this.currentSenderId.equals(messageObj.getSenderId())
                ? context.getString(R.string.chat_media_you)
                : messageObj.getSenderName();
        String dateName = formatDateHeader(previousMessage.getTimestamp());
        if ("\u0000TODAY".equals(dateName)) {
            dateName = context.getString(R.string.label_notifications_today);
        } else if ("\u0000YESTERDAY".equals(dateName)) {
            dateName = context.getString(R.string.label_notifications_yesterday);
        }
        return new LocalizedName(
                senderName,
                context.getString(R.string.chat_media_when, dateName, timeFormat.format(Long.valueOf(previousMessage.getTimestamp()))),
                header
        );
    }

    public final Message findPreviousMessage(int rowIndex) {
        for (int index = rowIndex - 1; index >= 0; index--) {
            ChatRow row = rows.get(index);
            if (row.header == null) {
                return row.messages.get(row.messages.size() - 1);
            }
        }
        return null;
    }
}
