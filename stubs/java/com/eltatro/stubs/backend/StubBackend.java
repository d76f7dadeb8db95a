// Part of the stand-in backend that replaces the EltaTro app's server, which can't be had: it
// runs in memory on a local port, and the app is pointed at it by its API URL setting.
// This file: entry point, lifecycle and the Java methods tests use for the "outside
// world" (reading an SMS code, the admin blocking a user, support staff replying ...).
package com.eltatro.stubs.backend;

import com.eltatro.api.dto.ApiDtos;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An in-memory replacement of the EltaTro server on 127.0.0.1. Every route of EltatroApi except
 * payments (payments/*, v1/orders/*) is served under /api/, plus the notification WebSocket at
 * /ws/notifications. Each instance keeps its own data.
 */
public final class StubBackend {

    private final Store store;
    private final HttpCore http;
    private int port;

    private StubBackend() {
        store = new Store(new WebSocketHub());
        http = new HttpCore(store);
        AccountRoutes.register(http);
        ProductRoutes.register(http);
        TradeRoutes.register(http);
        MessageRoutes.register(http);
        MediaRoutes.register(http);
        Catalog.register(http);
        Catalog.set(store, Catalog.DEFAULT_JSON);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubBackend start(int port) {
        StubBackend b = new StubBackend();
        try {
            b.port = b.http.start(port);
        } catch (IOException e) {
            throw new UncheckedIOException("stub backend could not listen on port " + port, e);
        }
        b.store.baseUrl = b.baseUrl();
        return b;
    }

    public static void main(String[] args) throws InterruptedException {
        StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub-backend] listening on " + b.baseUrl());
        System.out.println("[stub-backend] WebSocket: ws://127.0.0.1:" + b.port() + "/ws/notifications");
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        Thread.currentThread().join();
    }

    public int port() {
        return port;
    }

    /** For example http://127.0.0.1:8080/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/api/";
    }

    public void stop() {
        store.hub.closeAll();
        http.stop();
    }

    // ── Users ──

    /** Creates an account directly (as if it had signed up) and returns its id. */
    public String createUser(String name, String mobile, String password) {
        synchronized (store) {
            String m = Store.normalizeMobile(mobile);
            if (!Store.validMobile(m)) throw new IllegalArgumentException("not a 10-digit mobile: " + mobile);
            if (store.userByMobile(m) != null) throw new IllegalArgumentException("mobile already registered: " + m);
            return store.createUser(name, m, password).id;
        }
    }

    /** The id of the account with this mobile number, or null. */
    public String userId(String mobile) {
        synchronized (store) {
            Store.User u = store.userByMobile(mobile);
            return u == null ? null : u.id;
        }
    }

    /** The last code "sent by SMS" (signup or password reset) to this number, or null. */
    public String lastCodeFor(String mobile) {
        synchronized (store) {
            return store.lastCodes.get(Store.normalizeMobile(mobile));
        }
    }

    /** The admin blocks an account: its tokens stop working (403) and login answers 403 ACCOUNT_BLOCKED. */
    public void blockUser(String mobile) {
        synchronized (store) {
            Store.User u = existing(mobile);
            u.blocked = true;
            store.hub.closeUser(u.id);
        }
    }

    public void unblockUser(String mobile) {
        synchronized (store) {
            existing(mobile).blocked = false;
        }
    }

    public int postCredits(String mobile) {
        synchronized (store) {
            return existing(mobile).postCredits;
        }
    }

    /** Sets the post-credit balance (recorded as credits added or spent today). */
    public void setPostCredits(String mobile, int credits) {
        synchronized (store) {
            Store.User u = existing(mobile);
            int delta = credits - u.postCredits;
            store.changeCredits(u, Math.max(delta, 0), 0, Math.max(-delta, 0));
        }
    }

    // ── Tokens ──

    /** Lifetime of access tokens issued from now on (default one hour). */
    public void setAccessTokenTtlMillis(long millis) {
        synchronized (store) {
            store.accessTokenTtlMillis = millis;
        }
    }

    /** Makes every access token issued so far expired (refresh tokens keep working). */
    public void expireAccessTokens() {
        synchronized (store) {
            for (Store.Session s : store.sessions.values()) s.expiresAt = 0;
        }
    }

    // ── Products ──

    /** Creates a listing for the seller with this mobile number and returns its id. */
    public String createProduct(String sellerMobile, ApiDtos.ProductRequest request) {
        synchronized (store) {
            try {
                return ProductRoutes.createFor(store, existing(sellerMobile), request).d.id;
            } catch (ApiError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    public String createProduct(String sellerMobile, String name, double price, int quantity, String category,
                                String subcategory) {
        ApiDtos.ProductRequest r = new ApiDtos.ProductRequest();
        r.name = name;
        r.price = price;
        r.quantity = quantity;
        r.category = category;
        r.subcategory = subcategory;
        return createProduct(sellerMobile, r);
    }

    /** Current stock of a listing, or -1 if there is no such listing. */
    public int stockOf(String productId) {
        synchronized (store) {
            Store.Product p = store.products.get(productId);
            return p == null ? -1 : p.d.quantity;
        }
    }

    /** The next chunk PUT of any upload session is refused with this HTTP status (409: offset mismatch). */
    public void refuseNextChunk(int status) {
        synchronized (store) {
            store.refusedChunks.add(status);
        }
    }

    /** Chunk refusals asked for with refuseNextChunk that have not been used yet. */
    public int pendingChunkRefusals() {
        synchronized (store) {
            return store.refusedChunks.size();
        }
    }

    // ── Support, notifications, catalog ──

    /** The support staff answer a user: stored in the thread, notified and pushed over the WebSocket. */
    public void supportReply(String userMobile, String text) {
        synchronized (store) {
            MessageRoutes.addSupport(store, existing(userMobile), text, true, "MESSAGE");
        }
    }

    /** The user's support thread, oldest first (their messages, appeals and staff replies). */
    public List<ApiDtos.SupportMessageDto> supportThread(String userMobile) {
        synchronized (store) {
            return new ArrayList<>(existing(userMobile).support);
        }
    }

    /** Sends a server notification of any type (e.g. "GENERAL", "PRICE_DROP") to a user; returns its id. */
    public String notifyUser(String mobile, String type, String title, String body, Map<String, Object> data) {
        synchronized (store) {
            return store.notify(existing(mobile), type, title, body, data, null).id;
        }
    }

    /** The server drops the user's notification WebSockets (as a network change or a server restart would). */
    public void dropSockets(String mobile) {
        synchronized (store) {
            store.hub.closeUser(existing(mobile).id);
        }
    }

    /** Push tokens the user's devices registered (users/me/push-token). */
    public List<String> pushTokens(String mobile) {
        synchronized (store) {
            return new ArrayList<>(existing(mobile).pushTokens);
        }
    }

    /**
     * With false the server can't be reached (an outage, or a network without internet): every
     * connection, including open WebSockets, is dropped unanswered until it is set back to true.
     */
    public void setReachable(boolean reachable) {
        http.setReachable(reachable);
        if (!reachable) store.hub.closeAll();
    }

    /** Number of open notification WebSockets of the user. */
    public int openSockets(String mobile) {
        synchronized (store) {
            return store.hub.openSockets(existing(mobile).id);
        }
    }

    /** Replaces the catalog served at GET catalog; its "version" becomes the ETag. */
    public void setCatalogJson(String json) {
        synchronized (store) {
            Catalog.set(store, json);
        }
    }

    /** Reports sent by users (reporterId, reportedUserId, productId, reason, details, blockRequested, createdAt). */
    public List<Map<String, Object>> reports() {
        synchronized (store) {
            return new ArrayList<>(store.reports);
        }
    }

    private Store.User existing(String mobile) {
        Store.User u = store.userByMobile(mobile);
        if (u == null) throw new IllegalArgumentException("no user with mobile " + mobile);
        return u;
    }
}
