/*
 * Holds one notification addressed to a user, with a category from the nested enum, an optional
 * free-form type string and a string data map. The short constructor stamps the current time and
 * starts the notification unread, while the full one takes both values from the caller, as when
 * rebuilding a stored notification. After construction, only the read flag, the raw type and the
 * data can change.
 */
package com.eltatro.models;

import java.util.Map;

public class Notification {

    public enum Type {
        ORDER_PLACED,
        ORDER_RECEIVED,
        ORDER_STATUS_CHANGED,
        LOW_STOCK,
        NEW_PRODUCT,
        CHAT_MESSAGE, PRICE_DROP,
        NEW_FOLLOWER,
        SUPPORT_REPLY,
        REPORT_UPDATE,
        NEW_REVIEW,
        CREDITS,
        LISTING_EXPIRY,
        GENERAL
    }

    private String id;
    private String userId;
    private String title;
    private String message;
    private long timestamp;
    private boolean isRead;
    private Type type;
    /**
     * Kept separate from type so that a category string with no matching enum constant can still
     * be carried; it is set only through setRawType.
     */
    private String rawType;
    private Map<String, String> data;
    private String relatedId;

    /**
     * The timestamp comes from System.currentTimeMillis at construction, and data and rawType stay
     * null until their setters are called.
     */
    public Notification(String id, String userId, String title, String message, Type type, String relatedId) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.message = message;
        this.timestamp = System.currentTimeMillis();
        this.isRead = false;
        this.type = type;
        this.relatedId = relatedId;
    }

    // Full constructor
    public Notification(String id, String userId, String title, String message,
                        Type type, String relatedId, long timestamp, boolean isRead) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.message = message;
        this.timestamp = timestamp;
        this.isRead = isRead;
        this.type = type;
        this.relatedId = relatedId;
    }

    // ── Getters ──────────────────────────────────────────────────────────────

    public Map<String, String> getData() { return data; }
    public String getId() { return id; }
    public String getMessage() { return message; }
    /**
     * Falls back to the enum constant's name, so a notification built with Type.CHAT_MESSAGE and
     * no raw type yields "CHAT_MESSAGE". Returns null when both are null.
     */
    public String getRawType() { return rawType != null ? rawType : (type != null ? type.name() : null); }
    public String getRelatedId() { return relatedId; }
    public long getTimestamp() { return timestamp; }
    public String getTitle() { return title; }
    public Type getType() { return type; }
    public String getUserId() { return userId; }
    public boolean isRead() { return isRead; }

    // ── Setters ──────────────────────────────────────────────────────────────

    public void setData(Map<String, String> d) { this.data = d; }
    public void setRawType(String t) { this.rawType = t; }
    public void setRead(boolean r) { this.isRead = r; }
}
