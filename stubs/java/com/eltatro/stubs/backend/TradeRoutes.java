// Part of the stand-in backend that replaces the EltaTro app's server, which can't be had: it
// runs in memory on a local port, and the app is pointed at it by its API URL setting.
// This file: orders/*, contacts and the WhatsApp broadcast routes (post credits).
package com.eltatro.stubs.backend;

import com.eltatro.api.dto.ApiDtos;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TradeRoutes {

    /** A broadcast is one post: it costs this many credits whatever the number of recipients. */
    static final int BROADCAST_COST = 1;

    private TradeRoutes() {}

    static void register(HttpCore http) {
        http.add("POST", "orders", TradeRoutes::placeOrder);
        http.add("GET", "orders/as-buyer", c -> orders(c, true));
        http.add("GET", "orders/as-seller", c -> orders(c, false));
        http.add("GET", "orders/changes", TradeRoutes::orderChanges);
        http.add("GET", "orders/{id}", c -> order(c).d);
        http.add("PUT", "orders/{id}/status", TradeRoutes::updateStatus);

        http.add("GET", "contacts", c -> c.me().contacts);
        http.add("POST", "contacts", TradeRoutes::createContact);
        http.add("PUT", "contacts/{id}", TradeRoutes::updateContact);
        http.add("DELETE", "contacts/{id}", c -> {
            c.me().contacts.remove(contact(c));
            return null;
        });

        http.add("POST", "whatsapp/broadcast", TradeRoutes::broadcast);
        http.add("GET", "whatsapp/status", c -> {
            c.me();
            ApiDtos.WhatsAppStatusResponse r = new ApiDtos.WhatsAppStatusResponse();
            r.status = "connected";
            return r;
        });
        http.add("GET", "whatsapp/broadcasts", TradeRoutes::history);
        http.add("GET", "whatsapp/broadcasts/summary", TradeRoutes::summary);
        http.add("GET", "whatsapp/contacts/insights", TradeRoutes::insights);
    }

    // ── orders ──

    private static Object placeOrder(HttpCore.Ctx c) {
        Store.User me = c.me();
        ApiDtos.OrderRequest r = c.body(ApiDtos.OrderRequest.class);
        if (r.clientRequestId != null) {
            for (Store.Order o : c.store.orders.values()) {
                if (me.id.equals(o.d.buyerId) && r.clientRequestId.equals(o.clientRequestId)) return o.d;
            }
        }
        Store.Product p = c.store.product(r.productId);
        if (!Store.active(p)) throw ApiError.conflict("This listing has expired");
        if (me.id.equals(p.d.sellerId)) throw ApiError.bad("You cannot order your own listing");
        if (r.quantity < 1) throw ApiError.bad("Quantity must be at least 1");
        if (r.quantity > p.d.quantity) {
            throw ApiError.conflict(p.d.quantity == 0 ? "Out of stock" : "Only " + p.d.quantity + " left in stock");
        }
        if (Store.blank(r.deliveryAddress)) throw ApiError.bad("Delivery address is required");
        p.d.quantity -= r.quantity;
        p.d.soldCount += r.quantity;
        p.updated = Store.now();
        Store.Order o = new Store.Order();
        o.d = new ApiDtos.OrderDto();
        o.d.id = c.store.newId("o");
        o.d.productId = p.d.id;
        o.d.productName = p.d.name;
        o.d.buyerId = me.id;
        o.d.sellerId = p.d.sellerId;
        o.d.status = "PLACED";
        o.d.quantity = r.quantity;
        o.d.quantityUnit = p.d.quantityUnit;
        o.d.priceAtOrder = p.d.price;
        o.d.deliveryAddress = r.deliveryAddress.trim();
        o.updated = Store.now();
        o.d.createdAt = Store.iso(o.updated);
        o.d.updatedAt = o.d.createdAt;
        o.clientRequestId = r.clientRequestId;
        c.store.orders.put(o.d.id, o);
        Store.User seller = c.store.users.get(p.d.sellerId);
        if (seller != null) {
            c.store.notify(seller, "ORDER_RECEIVED", "New order: " + p.d.name,
                    me.name + " ordered " + r.quantity + (p.d.quantityUnit == null ? "" : " " + p.d.quantityUnit),
                    orderData(o), null);
        }
        return o.d;
    }

    private static Map<String, Object> orderData(Store.Order o) {
        return Store.data("orderId", o.d.id, "productId", o.d.productId, "productName", o.d.productName,
                "status", o.d.status, "buyerId", o.d.buyerId, "sellerId", o.d.sellerId, "relatedId", o.d.id);
    }

    private static Store.Order order(HttpCore.Ctx c) {
        Store.User me = c.me();
        Store.Order o = c.store.orders.get(c.p("id"));
        if (o == null) throw ApiError.notFound("Order not found");
        if (!me.id.equals(o.d.buyerId) && !me.id.equals(o.d.sellerId)) throw ApiError.forbidden("Not your order");
        return o;
    }

    private static Object orders(HttpCore.Ctx c, boolean asBuyer) {
        Store.User me = c.me();
        List<ApiDtos.OrderDto> out = new ArrayList<>();
        for (Store.Order o : c.store.orders.values()) {
            if (me.id.equals(asBuyer ? o.d.buyerId : o.d.sellerId)) out.add(o.d);
        }
        Collections.reverse(out);
        return Store.page(out, c.qInt("page", 0), c.qInt("size", 20));
    }

    private static Object orderChanges(HttpCore.Ctx c) {
        Store.User me = c.me();
        Instant since = Store.parseTime(c.q("since"), "since");
        String afterId = c.q("afterId") == null ? "" : c.q("afterId");
        List<Store.Order> all = new ArrayList<>();
        for (Store.Order o : c.store.orders.values()) {
            if (!me.id.equals(o.d.buyerId) && !me.id.equals(o.d.sellerId)) continue;
            int cmp = since == null ? 1 : o.updated.compareTo(since);
            if (cmp > 0 || (cmp == 0 && o.d.id.compareTo(afterId) > 0)) all.add(o);
        }
        all.sort(Comparator.comparing((Store.Order o) -> o.updated).thenComparing(o -> o.d.id));
        int size = c.qInt("size", 100) <= 0 ? 100 : Math.min(c.qInt("size", 100), 1000);
        List<Store.Order> items = all.subList(0, Math.min(size, all.size()));
        ApiDtos.ChangesResponse<ApiDtos.OrderDto> r = new ApiDtos.ChangesResponse<>();
        r.serverTime = Store.iso(Store.now());
        r.items = new ArrayList<>();
        for (Store.Order o : items) r.items.add(o.d);
        r.hasMore = all.size() > items.size();
        Store.Order last = items.isEmpty() ? null : items.get(items.size() - 1);
        r.nextSince = last == null ? Store.iso(since) : Store.iso(last.updated);
        r.nextAfterId = last == null ? c.q("afterId") : last.d.id;
        return r;
    }

    /**
     * PLACED -> ACCEPTED -> SHIPPED (seller), SHIPPED -> DELIVERED (seller or buyer), PLACED or
     * ACCEPTED -> CANCELLED (either side; the stock goes back). Anything else is refused with 409.
     */
    private static Object updateStatus(HttpCore.Ctx c) {
        Store.Order o = order(c);
        Store.User me = c.me();
        String to = Store.trim(c.body(ApiDtos.UpdateOrderStatusRequest.class).status);
        if (to == null) throw ApiError.bad("status is required");
        to = to.toUpperCase();
        String from = o.d.status;
        boolean seller = me.id.equals(o.d.sellerId);
        boolean legal;
        switch (to) {
            case "ACCEPTED": legal = "PLACED".equals(from); break;
            case "SHIPPED": legal = "ACCEPTED".equals(from); break;
            case "DELIVERED": legal = "SHIPPED".equals(from); break;
            case "CANCELLED": legal = "PLACED".equals(from) || "ACCEPTED".equals(from); break;
            case "PLACED": legal = false; break;
            default: throw ApiError.bad("Unknown status " + to);
        }
        if (!legal) throw ApiError.conflict("Cannot change an order from " + from + " to " + to);
        if (!seller && ("ACCEPTED".equals(to) || "SHIPPED".equals(to))) {
            throw ApiError.forbidden("Only the seller can mark an order " + to);
        }
        if ("CANCELLED".equals(to)) {
            Store.Product p = c.store.products.get(o.d.productId);
            if (p != null) {
                p.d.quantity += o.d.quantity;
                p.d.soldCount = Math.max(0, p.d.soldCount - o.d.quantity);
                p.updated = Store.now();
            }
        }
        o.d.status = to;
        o.updated = Store.now();
        o.d.updatedAt = Store.iso(o.updated);
        Store.User other = c.store.users.get(seller ? o.d.buyerId : o.d.sellerId);
        if (other != null && !other.deleted) {
            c.store.notify(other, "ORDER_STATUS_CHANGED", "Order " + to.toLowerCase() + ": " + o.d.productName,
                    me.name + " marked your order of " + o.d.productName + " as " + to, orderData(o), null);
        }
        return o.d;
    }

    // ── contacts ──

    private static ApiDtos.ContactDto contact(HttpCore.Ctx c) {
        for (ApiDtos.ContactDto d : c.me().contacts) {
            if (d.id.equals(c.p("id"))) return d;
        }
        throw ApiError.notFound("Contact not found");
    }

    private static void fillContact(HttpCore.Ctx c, ApiDtos.ContactDto d) {
        ApiDtos.ContactRequest r = c.body(ApiDtos.ContactRequest.class);
        String phone = Store.normalizeMobile(r.phone);
        if (!Store.validMobile(phone)) throw ApiError.bad("Enter a valid 10-digit phone number");
        for (ApiDtos.ContactDto other : c.me().contacts) {
            if (other != d && phone.equals(other.phone)) throw ApiError.conflict("This contact is already saved");
        }
        d.name = Store.trim(r.name) == null ? phone : r.name.trim();
        d.phone = phone;
    }

    private static Object createContact(HttpCore.Ctx c) {
        ApiDtos.ContactDto d = new ApiDtos.ContactDto();
        fillContact(c, d);
        d.id = c.store.newId("c");
        c.me().contacts.add(d);
        return d;
    }

    private static Object updateContact(HttpCore.Ctx c) {
        ApiDtos.ContactDto d = contact(c);
        fillContact(c, d);
        return d;
    }

    // ── WhatsApp broadcasts ──

    /** Sends a listing to the recipients; invalid or repeated numbers are skipped. Costs BROADCAST_COST. */
    private static Object broadcast(HttpCore.Ctx c) {
        Store.User me = c.me();
        ApiDtos.BroadcastRequest r = c.body(ApiDtos.BroadcastRequest.class);
        if (r.recipients == null || r.recipients.isEmpty()) throw ApiError.bad("Choose at least one contact");
        if (r.productIds != null) {
            for (String id : r.productIds) {
                if (!me.id.equals(c.store.product(id).d.sellerId)) throw ApiError.forbidden("You can only share your own listings");
            }
        }
        Map<String, String> names = new LinkedHashMap<>();
        for (ApiDtos.ContactDto d : me.contacts) names.put(d.phone, d.name);
        Set<String> valid = new LinkedHashSet<>();
        List<String> skipped = new ArrayList<>();
        for (String raw : r.recipients) {
            String phone = Store.normalizeMobile(raw);
            if (!Store.validMobile(phone) || !valid.add(phone)) skipped.add(raw);
        }
        if (valid.isEmpty()) throw ApiError.bad("None of the recipients has a valid phone number");
        if (me.postCredits < BROADCAST_COST) throw new ApiError(402, "Not enough post credits");
        c.store.changeCredits(me, 0, 0, BROADCAST_COST);
        String at = Store.iso(Store.now());
        Store.Broadcast b = new Store.Broadcast();
        b.userId = me.id;
        b.d = new ApiDtos.BroadcastHistoryDto();
        b.d.id = c.store.newId("b");
        b.d.status = "SENT";
        b.d.createdAt = at;
        b.d.title = r.name;
        b.d.message = r.description;
        b.d.imageUrl = r.imageUrl;
        b.d.template = r.template;
        b.d.productIds = r.productIds == null ? new ArrayList<>() : r.productIds;
        b.d.recipientCount = valid.size();
        b.d.sentCount = valid.size();
        b.d.skippedCount = skipped.size();
        b.d.recipients = new ArrayList<>();
        for (String phone : valid) {
            ApiDtos.BroadcastRecipientDto rd = new ApiDtos.BroadcastRecipientDto();
            rd.phone = phone;
            rd.name = names.get(phone);
            rd.state = "DELIVERED";
            rd.at = at;
            b.d.recipients.add(rd);
        }
        for (String raw : skipped) {
            ApiDtos.BroadcastRecipientDto rd = new ApiDtos.BroadcastRecipientDto();
            rd.phone = raw;
            rd.skipped = true;
            rd.reason = Store.validMobile(Store.normalizeMobile(raw)) ? "Duplicate number" : "Invalid phone number";
            b.d.recipients.add(rd);
        }
        c.store.broadcasts.add(b);
        System.out.println("[stub-backend] WhatsApp broadcast by " + me.mobile + " to " + valid);
        ApiDtos.BroadcastResponse res = new ApiDtos.BroadcastResponse();
        res.recipientCount = valid.size();
        res.skipped = skipped;
        res.postCredits = me.postCredits;
        return res;
    }

    private static List<ApiDtos.BroadcastHistoryDto> mine(Store store, Store.User me) {
        List<ApiDtos.BroadcastHistoryDto> out = new ArrayList<>();
        for (Store.Broadcast b : store.broadcasts) {
            if (b.userId.equals(me.id)) out.add(b.d);
        }
        Collections.reverse(out);
        return out;
    }

    private static Object history(HttpCore.Ctx c) {
        List<ApiDtos.BroadcastHistoryDto> out = new ArrayList<>();
        for (ApiDtos.BroadcastHistoryDto d : mine(c.store, c.me())) {
            if (c.q("status") == null || c.q("status").equalsIgnoreCase(d.status)) out.add(d);
        }
        return Store.page(out, c.qInt("page", 0), c.qInt("size", 20));
    }

    private static Object summary(HttpCore.Ctx c) {
        ApiDtos.BroadcastSummaryDto s = new ApiDtos.BroadcastSummaryDto();
        for (ApiDtos.BroadcastHistoryDto d : mine(c.store, c.me())) {
            s.posts++;
            s.delivered += d.sentCount;
            s.sending += d.waitingCount;
        }
        return s;
    }

    private static Object insights(HttpCore.Ctx c) {
        Store.User me = c.me();
        Map<String, ApiDtos.ContactInsightDto> byPhone = new LinkedHashMap<>();
        for (ApiDtos.ContactDto d : me.contacts) byPhone.put(d.phone, insight(d.phone));
        List<ApiDtos.BroadcastHistoryDto> all = mine(c.store, me);
        Collections.reverse(all);
        for (ApiDtos.BroadcastHistoryDto b : all) {
            for (ApiDtos.BroadcastRecipientDto r : b.recipients) {
                if (r.skipped) continue;
                ApiDtos.ContactInsightDto i = byPhone.computeIfAbsent(r.phone, TradeRoutes::insight);
                if ("DELIVERED".equals(r.state)) {
                    i.delivered++;
                    i.lastDeliveredAt = r.at;
                } else if ("FAILED".equals(r.state)) {
                    i.failed++;
                    i.lastFailedAt = r.at;
                    i.lastError = r.reason;
                } else {
                    i.waiting++;
                }
            }
        }
        return new ArrayList<>(byPhone.values());
    }

    private static ApiDtos.ContactInsightDto insight(String phone) {
        ApiDtos.ContactInsightDto i = new ApiDtos.ContactInsightDto();
        i.phone = phone;
        return i;
    }
}
