/*
 * Holds one chat message as a plain serializable bean: ids and names for both sides, the product
 * the chat is about, the text, status flags and optional attachment details. Only the id,
 * conversation id, text, timestamp, flags and attachment fields have setters, so sender, receiver
 * and product stay as the constructor or deserialization left them. The attachment checks read
 * only this instance's stored fields.
 */
package com.eltatro.models;

import java.io.Serializable;

/**
 * One chat message; the conversation id joins both user ids (DataManager.conversationId).
 * Attachments have a type "IMAGE" or "DOCUMENT"; images sent together share an attachment group.
 */
public class Message implements Serializable {
    private String id;
    private String conversationId;
    private String senderId;
    private String senderName;
    private String receiverId;
    private String receiverName;
    private String productId;
    private String productName;
    private String productImage;
    private String text;
    /**
     * Epoch milliseconds; the full constructor fills it from the clock, while the no-arg
     * constructor leaves it at 0 until setTimestamp runs.
     */
    private long timestamp;
    private boolean read;
    private boolean edited;
    private boolean deleted;
    private String attachmentType;
    private String attachmentUrl;
    private String attachmentName;
    /**
     * Stays 0 when no size was set, so 0 cannot be told apart from a real empty file.
     */
    private long attachmentSize;
    private String attachmentGroup;

    /**
     * Leaves every field null, false or 0, so hasAttachment is false and the timestamp is 0 until
     * setters fill them.
     */
    public Message() {}

    /** Stamps the creation time as now and starts unread. */
    public Message(String id, String conversationId, String senderId, String senderName,
                   String receiverId, String receiverName, String productId, String productName,
                   String productImage, String text) {
        this.id = id;
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.productId = productId;
        this.productName = productName;
        this.productImage = productImage;
        this.text = text;
        this.timestamp = System.currentTimeMillis();
    }

    public String getId() { return id; }
    public String getConversationId() { return conversationId; }
    public String getSenderId() { return senderId; }
    public String getSenderName() { return senderName; }
    public String getReceiverId() { return receiverId; }
    public String getReceiverName() { return receiverName; }
    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getProductImage() { return productImage; }
    public String getText() { return text; }
    public long getTimestamp() { return timestamp; }
    public boolean isRead() { return read; }
    public boolean isEdited() { return edited; }
    public boolean isDeleted() { return deleted; }
    public String getAttachmentType() { return attachmentType; }
    public String getAttachmentUrl() { return attachmentUrl; }
    public String getAttachmentName() { return attachmentName; }
    public long getAttachmentSize() { return attachmentSize; }
    public String getAttachmentGroup() { return attachmentGroup; }

    /**
     * Decides from the URL alone, so a message with type "IMAGE" but an empty or null URL reports
     * no attachment.
     */
    public boolean hasAttachment() {
        return attachmentUrl != null && !attachmentUrl.isEmpty();
    }

    /**
     * Putting the constant first makes a null type return false instead of throwing; the match is
     * case-sensitive, so "image" is false, and neither check looks at the URL.
     */
    public boolean isImageAttachment() { return "IMAGE".equals(attachmentType); }
    public boolean isDocumentAttachment() { return "DOCUMENT".equals(attachmentType); }

    public void setId(String id) { this.id = id; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public void setText(String text) { this.text = text; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setRead(boolean read) { this.read = read; }
    public void setEdited(boolean edited) { this.edited = edited; }
    public void setDeleted(boolean deleted) { this.deleted = deleted; }
    public void setAttachmentType(String attachmentType) { this.attachmentType = attachmentType; }
    public void setAttachmentUrl(String attachmentUrl) { this.attachmentUrl = attachmentUrl; }
    public void setAttachmentName(String attachmentName) { this.attachmentName = attachmentName; }
    public void setAttachmentSize(long attachmentSize) { this.attachmentSize = attachmentSize; }
    public void setAttachmentGroup(String attachmentGroup) { this.attachmentGroup = attachmentGroup; }
}
