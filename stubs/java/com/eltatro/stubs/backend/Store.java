// Part of the stand-in backend that replaces the EltaTro app's server, which can't be had: it
// runs in memory on a local port, and the app is pointed at it by its API URL setting.
// This file: the in-memory data of one server instance and the helpers the routes share.
package com.eltatro.stubs.backend;

import com.eltatro.api.dto.ApiDtos;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** All data of one stand-in server. Every route runs while holding this object's monitor. */
final class Store {

    /** Free posts granted once by claim-free-post. */
    static final int FREE_POST_CLAIM = 10;
    /** Daily free posts: FREE_POST_DAILY credits each UTC day while the balance is below FREE_POST_BELOW. */
    static final int FREE_POST_DAILY = 1;
    static final int FREE_POST_BELOW = 1;
    /** A listing without an expiry date runs this many days. */
    static final int LISTING_DAYS = 30;

    static final class User {
        String id, name, mobile, email, shopName, address, profileImageUrl, password;
        int postCredits;
        boolean freePostClaimed, blocked, deleted;
        Instant createdAt, nextFreePostAt;
        final Set<String> following = new LinkedHashSet<>();
        final Set<String> followers = new LinkedHashSet<>();
        final Set<String> pushTokens = new LinkedHashSet<>();
        final LinkedHashSet<String> favorites = new LinkedHashSet<>();
        final List<ApiDtos.ContactDto> contacts = new ArrayList<>();
        final List<ApiDtos.NotificationDto> notifications = new ArrayList<>();
        final List<ApiDtos.SupportMessageDto> support = new ArrayList<>();
        final List<CreditEvent> credits = new ArrayList<>();
    }

    static final class Session {
        String userId, refreshToken;
        long expiresAt;
    }

    static final class Product {
        ApiDtos.ProductDto d;
        boolean deleted;
        Instant updated;
        String clientRequestId;
        final Set<String> likedBy = new LinkedHashSet<>();
    }

    static final class Order {
        ApiDtos.OrderDto d;
        Instant updated;
        String clientRequestId;
    }

    static final class Chat {
        ApiDtos.ChatMessageDto d;
        final Set<String> hiddenFor = new HashSet<>();
    }

    static final class Broadcast {
        String userId;
        ApiDtos.BroadcastHistoryDto d;
    }

    static final class CreditEvent {
        Instant at;
        int added, freeAdded, spent, balanceAfter;
    }

    static final class Media {
        byte[] bytes;
        String contentType;
    }

    static final class Upload {
        String id, ownerId, fileName, contentType, url;
        Long size;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final WebSocketHub hub;
    String baseUrl;
    long accessTokenTtlMillis = 60 * 60_000L;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Map<String, String> signupCodes = new HashMap<>();
    final Map<String, String> resetCodes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, ApiDtos.ReviewDto> reviews = new LinkedHashMap<>();
    final List<Chat> chats = new ArrayList<>();
    final List<Broadcast> broadcasts = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Set<String> customCategories = new LinkedHashSet<>();
    final Map<String, Media> media = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    /** HTTP statuses with which the next chunk PUTs are refused, one each (a flaky upload). */
    final List<Integer> refusedChunks = new ArrayList<>();
    String catalogJson;
    String catalogVersion;

    Store(WebSocketHub hub) {
        this.hub = hub;
    }

    // ── Small helpers ──

    String newId(String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < 12; i++) sb.append(Character.forDigit(random.nextInt(16), 16));
        return sb.toString();
    }

    static Instant now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS);
    }

    static String iso(Instant t) {
        return t == null ? null : t.toString();
    }

    static Instant parseTime(String s, String field) {
        if (s == null || s.isBlank()) return null;
        try {
            return Instant.parse(s.trim()).truncatedTo(ChronoUnit.MILLIS);
        } catch (Exception e) {
            throw ApiError.bad(field + " must be an ISO-8601 time, e.g. 2024-05-01T10:00:00Z");
        }
    }

    /** Digits of a phone number, with a +91 / 0 prefix removed: "+91 98765-43210" gives "9876543210". */
    static String normalizeMobile(String s) {
        if (s == null) return null;
        String digits = s.replaceAll("[^0-9]", "");
        if (digits.length() == 12 && digits.startsWith("91")) digits = digits.substring(2);
        if (digits.length() == 11 && digits.startsWith("0")) digits = digits.substring(1);
        return digits;
    }

    static boolean validMobile(String digits) {
        return digits != null && digits.matches("[0-9]{10}");
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    static String trim(String s) {
        return blank(s) ? null : s.trim();
    }

    static boolean contains(String hay, String needle) {
        return hay != null && hay.toLowerCase(Locale.ROOT).contains(needle);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String part : s.split(",")) {
            if (!part.isBlank()) out.add(part.trim());
        }
        return out;
    }

    static <T> ApiDtos.PageResponse<T> page(List<T> all, int page, int size) {
        if (page < 0) throw ApiError.bad("page must not be negative");
        int n = size <= 0 ? 20 : Math.min(size, 500);
        ApiDtos.PageResponse<T> r = new ApiDtos.PageResponse<>();
        int from = (int) Math.min((long) page * n, all.size());
        r.content = new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
        r.totalElements = all.size();
        r.totalPages = (all.size() + n - 1) / n;
        r.size = n;
        r.number = page;
        r.last = from + n >= all.size();
        return r;
    }

    // ── Users and tokens ──

    User userByMobile(String mobile) {
        String m = normalizeMobile(mobile);
        for (User u : users.values()) {
            if (!u.deleted && u.mobile.equals(m)) return u;
        }
        return null;
    }

    /** A live user by id, or 404. */
    User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null || u.deleted) throw ApiError.notFound("User not found");
        return u;
    }

    User createUser(String name, String mobile, String password) {
        User u = new User();
        u.id = newId("u");
        u.name = name;
        u.mobile = normalizeMobile(mobile);
        u.password = password;
        u.createdAt = now();
        u.nextFreePostAt = nextUtcMidnight(u.createdAt);
        users.put(u.id, u);
        return u;
    }

    ApiDtos.AuthResponseDto issueTokens(User u) {
        Session s = new Session();
        s.userId = u.id;
        s.refreshToken = "rt-" + newId("") + newId("");
        s.expiresAt = System.currentTimeMillis() + accessTokenTtlMillis;
        refreshTokens.put(s.refreshToken, u.id);
        return authResponse(u, s);
    }

    ApiDtos.AuthResponseDto authResponse(User u, Session s) {
        String access = "at-" + newId("") + newId("");
        sessions.put(access, s);
        ApiDtos.AuthResponseDto r = new ApiDtos.AuthResponseDto();
        r.user = userDto(u, true);
        r.accessToken = access;
        r.refreshToken = s.refreshToken;
        return r;
    }

    /** The user behind a Bearer token; 401 for a missing, unknown or expired token, 403 when blocked. */
    User authenticate(String token) {
        if (token == null) throw ApiError.unauthorized("Authentication required");
        Session s = sessions.get(token);
        if (s == null) throw ApiError.unauthorized("Invalid access token");
        if (System.currentTimeMillis() >= s.expiresAt) throw ApiError.unauthorized("Access token expired");
        User u = users.get(s.userId);
        if (u == null || u.deleted) throw ApiError.unauthorized("Account no longer exists");
        if (u.blocked) throw ApiError.blocked();
        refreshFreePosts(u);
        return u;
    }

    void revokeAll(String userId) {
        sessions.values().removeIf(s -> s.userId.equals(userId));
        refreshTokens.values().removeIf(id -> id.equals(userId));
    }

    /** Makes a code, "sends" it by writing it to the log, and keeps it for lastCodeFor. */
    String sendCode(String mobile, Map<String, String> codes, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("[stub-backend] SMS to " + mobile + ": your EltaTro " + purpose + " code is " + code);
        return code;
    }

    ApiDtos.UserDto userDto(User u, boolean self) {
        ApiDtos.UserDto d = new ApiDtos.UserDto();
        d.id = u.id;
        d.name = u.name;
        d.mobile = u.mobile;
        d.shopName = u.shopName;
        d.address = u.address;
        d.profileImageUrl = u.profileImageUrl;
        d.followersCount = u.followers.size();
        d.followingCount = u.following.size();
        if (self) {
            d.email = u.email;
            d.postCredits = u.postCredits;
            d.freePostClaimed = u.freePostClaimed;
            d.nextFreePostAt = iso(u.nextFreePostAt);
            d.freePostAmount = FREE_POST_DAILY;
            d.freePostBalanceBelow = FREE_POST_BELOW;
        }
        return d;
    }

    /** A list of users; the caller's own entry (me, null for a guest) gives what users/me gives. */
    List<ApiDtos.UserDto> userDtos(Iterable<String> ids, User me) {
        List<ApiDtos.UserDto> out = new ArrayList<>();
        for (String id : ids) {
            User u = users.get(id);
            if (u != null && !u.deleted) out.add(userDto(u, u == me));
        }
        return out;
    }

    // ── Credits ──

    void changeCredits(User u, int added, int freeAdded, int spent) {
        u.postCredits += added + freeAdded - spent;
        CreditEvent e = new CreditEvent();
        e.at = now();
        e.added = added;
        e.freeAdded = freeAdded;
        e.spent = spent;
        e.balanceAfter = u.postCredits;
        u.credits.add(e);
    }

    static Instant nextUtcMidnight(Instant t) {
        return LocalDate.ofInstant(t, ZoneOffset.UTC).plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant();
    }

    /** Grants the daily free post once per passed UTC midnight while the balance is low. */
    void refreshFreePosts(User u) {
        Instant now = now();
        if (u.nextFreePostAt == null || now.isBefore(u.nextFreePostAt)) return;
        if (u.postCredits < FREE_POST_BELOW) changeCredits(u, 0, FREE_POST_DAILY, 0);
        u.nextFreePostAt = nextUtcMidnight(now);
    }

    // ── Products ──

    Product product(String id) {
        Product p = id == null ? null : products.get(id);
        if (p == null || p.deleted) throw ApiError.notFound("Product not found");
        return p;
    }

    static boolean active(Product p) {
        Instant exp = p.d.expiresAt == null ? null : Instant.parse(p.d.expiresAt);
        return !p.deleted && (exp == null || Instant.now().isBefore(exp));
    }

    /** Fills the computed fields (seller, likes, active, expiredAt) and returns the stored DTO. */
    ApiDtos.ProductDto productDto(Product p) {
        ApiDtos.ProductDto d = p.d;
        User seller = users.get(d.sellerId);
        if (seller != null) {
            d.sellerName = seller.name;
            d.sellerShopName = seller.shopName;
            d.sellerMobile = seller.mobile;
        }
        d.likes = p.likedBy.size();
        d.active = active(p);
        d.updatedAt = iso(p.updated);
        d.expiredAt = !p.deleted && !d.active ? d.expiresAt : null;
        return d;
    }

    List<ApiDtos.ProductDto> productDtos(List<Product> list) {
        List<ApiDtos.ProductDto> out = new ArrayList<>();
        for (Product p : list) out.add(productDto(p));
        return out;
    }

    List<Product> activeProducts() {
        List<Product> out = new ArrayList<>();
        for (Product p : products.values()) {
            if (active(p)) out.add(p);
        }
        Collections.reverse(out);
        return out;
    }

    // ── Notifications ──

    /** Stores a notification for a user and pushes it over that user's WebSockets. */
    ApiDtos.NotificationDto notify(User to, String type, String title, String body, Map<String, Object> data,
                                   User sender) {
        ApiDtos.NotificationDto n = new ApiDtos.NotificationDto();
        n.id = newId("n");
        n.type = type;
        n.title = title;
        n.body = body;
        n.data = data;
        n.createdAt = iso(now());
        // A chat message (the one kind with a sender) goes over the socket only: the app reads
        // chats from the conversations, and its notification list holds the rest.
        if (sender == null) to.notifications.add(n);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("id", n.id);
        msg.put("type", type);
        msg.put("title", title);
        msg.put("body", body);
        msg.put("preview", body);
        if (sender != null) {
            msg.put("senderId", sender.id);
            msg.put("senderName", sender.name);
        }
        msg.put("data", data);
        msg.put("read", false);
        msg.put("createdAt", n.createdAt);
        hub.send(to.id, gson.toJson(msg));
        return n;
    }

    static Map<String, Object> data(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
