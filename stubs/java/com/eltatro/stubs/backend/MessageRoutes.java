// Part of the stand-in backend that replaces the EltaTro app's server, which can't be had: it
// runs in memory on a local port, and the app is pointed at it by its API URL setting.
// This file: chat/*, notifications/* and support/*.
package com.eltatro.stubs.backend;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageRoutes {

    private MessageRoutes() {}

    static void register(HttpCore http) {
        http.add("GET", "chat/conversations", MessageRoutes::conversations);
        http.add("GET", "chat/messages/{otherUserId}", MessageRoutes::conversation);
        http.add("POST", "chat/messages", MessageRoutes::send);
        http.add("POST", "chat/messages/{otherUserId}/read", MessageRoutes::markRead);
        http.add("DELETE", "chat/messages/{id}", MessageRoutes::deleteMessage);
        http.add("PATCH", "chat/messages/{id}", MessageRoutes::editMessage);
        http.add("DELETE", "chat/conversations/{otherUserId}", MessageRoutes::clear);

        http.add("GET", "notifications", c -> {
            List<ApiDtos.NotificationDto> all = new ArrayList<>(c.me().notifications);
            Collections.reverse(all);
            return Store.page(all, c.qInt("page", 0), c.qInt("size", 20));
        });
        http.add("POST", "notifications/read-all", c -> {
            for (ApiDtos.NotificationDto n : c.me().notifications) n.read = true;
            return null;
        });
        http.add("POST", "notifications/{id}/read", c -> {
            notification(c).read = true;
            return null;
        });
        http.add("DELETE", "notifications/{id}", c -> {
            c.me().notifications.remove(notification(c));
            return null;
        });
        http.add("DELETE", "notifications", c -> {
            c.me().notifications.clear();
            return null;
        });

        http.add("GET", "support/messages", MessageRoutes::supportThread);
        http.add("POST", "support/messages", c -> {
            String body = Store.trim(c.body(ApiDtos.SupportMessageRequest.class).body);
            if (body == null) throw ApiError.bad("Write a message");
            return addSupport(c.store, c.me(), body, false, "MESSAGE");
        });
        http.add("GET", "support/unread", MessageRoutes::supportUnread);
    }

    // ── chat ──

    private static boolean between(Store.Chat m, String a, String b) {
        return (a.equals(m.d.senderId) && b.equals(m.d.receiverId)) || (b.equals(m.d.senderId) && a.equals(m.d.receiverId));
    }

    private static Object conversations(HttpCore.Ctx c) {
        Store.User me = c.me();
        Map<String, ApiDtos.ConversationDto> byOther = new LinkedHashMap<>();
        for (int i = c.store.chats.size() - 1; i >= 0; i--) {
            Store.Chat m = c.store.chats.get(i);
            if (m.hiddenFor.contains(me.id) || (!me.id.equals(m.d.senderId) && !me.id.equals(m.d.receiverId))) continue;
            String otherId = me.id.equals(m.d.senderId) ? m.d.receiverId : m.d.senderId;
            ApiDtos.ConversationDto conv = byOther.get(otherId);
            if (conv == null) {
                conv = new ApiDtos.ConversationDto();
                conv.otherUserId = otherId;
                Store.User other = c.store.users.get(otherId);
                if (other != null) {
                    conv.otherUserName = other.name;
                    conv.otherUserShopName = other.shopName;
                    conv.otherUserProfileImageUrl = other.profileImageUrl;
                }
                conv.lastMessage = m.d;
                byOther.put(otherId, conv);
            }
            if (me.id.equals(m.d.receiverId) && !m.d.read && !m.d.deleted) conv.unreadCount++;
        }
        return new ArrayList<>(byOther.values());
    }

    /** Messages with another user, newest first (page 0 holds the latest). */
    private static Object conversation(HttpCore.Ctx c) {
        Store.User me = c.me();
        String other = c.p("otherUserId");
        List<ApiDtos.ChatMessageDto> out = new ArrayList<>();
        for (Store.Chat m : c.store.chats) {
            if (between(m, me.id, other) && !m.hiddenFor.contains(me.id)) out.add(m.d);
        }
        Collections.reverse(out);
        return Store.page(out, c.qInt("page", 0), c.qInt("size", 50));
    }

    private static Object send(HttpCore.Ctx c) {
        Store.User me = c.me();
        ApiDtos.ChatMessageRequest r = c.body(ApiDtos.ChatMessageRequest.class);
        Store.User to = c.store.user(r.receiverId);
        if (to == me) throw ApiError.bad("You cannot message yourself");
        if (Store.blank(r.message) && Store.blank(r.attachmentUrl)) throw ApiError.bad("Message is empty");
        ApiDtos.ChatMessageDto d = new ApiDtos.ChatMessageDto();
        d.id = c.store.newId("m");
        d.senderId = me.id;
        d.senderName = me.name;
        d.receiverId = to.id;
        d.receiverName = to.name;
        d.message = r.message == null ? "" : r.message;
        d.attachmentUrl = Store.trim(r.attachmentUrl);
        d.attachmentName = r.attachmentName;
        d.attachmentType = r.attachmentType;
        d.attachmentSize = r.attachmentSize;
        d.attachmentGroup = r.attachmentGroup;
        d.productId = r.productId;
        d.productName = r.productName;
        d.productImage = r.productImage;
        d.createdAt = Store.iso(Store.now());
        Store.Chat m = new Store.Chat();
        m.d = d;
        c.store.chats.add(m);
        String preview = !Store.blank(d.message) ? d.message : d.attachmentName != null ? d.attachmentName : "Attachment";
        c.store.notify(to, "CHAT_MESSAGE", "New message from " + me.name, preview,
                Store.data("messageId", d.id, "senderId", me.id, "senderName", me.name, "productId", d.productId,
                        "relatedId", me.id), me);
        return d;
    }

    private static Object markRead(HttpCore.Ctx c) {
        Store.User me = c.me();
        for (Store.Chat m : c.store.chats) {
            if (me.id.equals(m.d.receiverId) && m.d.senderId.equals(c.p("otherUserId"))) m.d.read = true;
        }
        return null;
    }

    private static Store.Chat ownMessage(HttpCore.Ctx c) {
        Store.User me = c.me();
        for (Store.Chat m : c.store.chats) {
            if (m.d.id.equals(c.p("id"))) {
                if (!me.id.equals(m.d.senderId)) throw ApiError.forbidden("Only the sender can change this message");
                if (m.d.deleted) throw ApiError.conflict("This message was deleted");
                return m;
            }
        }
        throw ApiError.notFound("Message not found");
    }

    /** Deletes for both sides: the message stays as a "deleted" marker without text or attachment. */
    private static Object deleteMessage(HttpCore.Ctx c) {
        ApiDtos.ChatMessageDto d = ownMessage(c).d;
        d.deleted = true;
        d.message = "";
        d.attachmentUrl = null;
        d.attachmentName = null;
        d.attachmentType = null;
        d.attachmentSize = null;
        return null;
    }

    private static Object editMessage(HttpCore.Ctx c) {
        ApiDtos.ChatMessageDto d = ownMessage(c).d;
        String text = c.body(ApiDtos.EditChatMessageRequest.class).message;
        if (Store.blank(text)) throw ApiError.bad("Message is empty");
        d.message = text;
        d.edited = true;
        return d;
    }

    /** Clears the conversation for the caller only; the other side keeps it. */
    private static Object clear(HttpCore.Ctx c) {
        Store.User me = c.me();
        for (Store.Chat m : c.store.chats) {
            if (between(m, me.id, c.p("otherUserId"))) m.hiddenFor.add(me.id);
        }
        return null;
    }

    // ── notifications ──

    private static ApiDtos.NotificationDto notification(HttpCore.Ctx c) {
        for (ApiDtos.NotificationDto n : c.me().notifications) {
            if (n.id.equals(c.p("id"))) return n;
        }
        throw ApiError.notFound("Notification not found");
    }

    // ── support ──

    static ApiDtos.SupportMessageDto addSupport(Store store, Store.User u, String body, boolean fromAdmin, String kind) {
        ApiDtos.SupportMessageDto m = new ApiDtos.SupportMessageDto();
        m.id = store.newId("s");
        m.body = body;
        m.fromAdmin = fromAdmin;
        m.kind = kind;
        m.createdAt = Store.iso(Store.now());
        u.support.add(m);
        if (fromAdmin) {
            store.notify(u, "SUPPORT_REPLY", "Support replied", body, Store.data("messageId", m.id, "relatedId", m.id), null);
        } else {
            System.out.println("[stub-backend] support message from " + u.mobile + ": " + body);
        }
        return m;
    }

    /** The whole thread, oldest first; reading it marks the staff replies read. */
    private static Object supportThread(HttpCore.Ctx c) {
        Store.User me = c.me();
        String now = Store.iso(Store.now());
        for (ApiDtos.SupportMessageDto m : me.support) {
            if (m.fromAdmin && m.readAt == null) m.readAt = now;
        }
        ApiDtos.SupportThreadDto t = new ApiDtos.SupportThreadDto();
        t.messages = new ArrayList<>(me.support);
        return t;
    }

    private static Object supportUnread(HttpCore.Ctx c) {
        Store.User me = c.me();
        ApiDtos.SupportUnreadDto r = new ApiDtos.SupportUnreadDto();
        for (ApiDtos.SupportMessageDto m : me.support) {
            if (m.fromAdmin && m.readAt == null) r.unread++;
        }
        if (!me.support.isEmpty()) {
            ApiDtos.SupportMessageDto last = me.support.get(me.support.size() - 1);
            r.lastBody = last.body;
            r.lastAt = last.createdAt;
            r.lastFromAdmin = last.fromAdmin;
        }
        return r;
    }
}
