// Part of the stand-in backend that replaces the EltaTro app's server, which can't be had: it
// runs in memory on a local port, and the app is pointed at it by its API URL setting.
// This file: auth/*, users/* (profile, credits, follows, directory, seller search).
package com.eltatro.stubs.backend;

import com.eltatro.api.dto.ApiDtos;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

final class AccountRoutes {

    private AccountRoutes() {}

    static void register(HttpCore http) {
        http.add("POST", "auth/login", AccountRoutes::login);
        http.add("POST", "auth/register/send-code", AccountRoutes::sendSignupCode);
        http.add("POST", "auth/register", AccountRoutes::register);
        http.add("POST", "auth/refresh", AccountRoutes::refresh);
        http.add("POST", "auth/logout", AccountRoutes::logout);
        http.add("POST", "auth/password-reset/request", AccountRoutes::resetRequest);
        http.add("POST", "auth/password-reset/confirm", AccountRoutes::resetConfirm);
        http.add("POST", "auth/appeal", c -> appeal(c, false));
        http.add("POST", "auth/appeal/thread", c -> appeal(c, true));

        http.add("GET", "users/me", c -> c.store.userDto(c.me(), true));
        http.add("PUT", "users/me", AccountRoutes::updateMe);
        http.add("POST", "users/me/push-token", AccountRoutes::pushToken);
        http.add("POST", "users/me/change-password", AccountRoutes::changePassword);
        http.add("POST", "users/me/change-mobile", AccountRoutes::changeMobile);
        http.add("POST", "users/me/delete", AccountRoutes::deleteAccount);
        http.add("POST", "users/me/credits/adjust", AccountRoutes::adjustCredits);
        http.add("GET", "users/me/credits/daily", AccountRoutes::creditDaily);
        http.add("POST", "users/me/credits/claim-free-post", AccountRoutes::claimFreePost);
        http.add("GET", "users/batch", c -> c.store.userDtos(Store.csv(c.q("ids")), c.meOrNull()));
        http.add("GET", "users/directory", AccountRoutes::directory);
        http.add("GET", "users/search", AccountRoutes::searchSellers);
        http.add("POST", "users/{sellerId}/follow", c -> follow(c, true));
        http.add("DELETE", "users/{sellerId}/follow", c -> follow(c, false));
        http.add("GET", "users/{sellerId}/followers", c -> c.store.userDtos(c.store.user(c.p("sellerId")).followers, c.meOrNull()));
        http.add("GET", "users/{userId}/following", c -> c.store.userDtos(c.store.user(c.p("userId")).following, c.meOrNull()));
        // The signed-in user's own id gives what users/me gives (credits and free posts included).
        http.add("GET", "users/{sellerId}", c -> {
            Store.User u = c.store.user(c.p("sellerId"));
            return c.store.userDto(u, u == c.meOrNull());
        });
    }

    private static Store.User checkPassword(Store store, String mobile, String password) {
        Store.User u = store.userByMobile(mobile);
        if (u == null || password == null || !password.equals(u.password)) {
            throw ApiError.unauthorized("Incorrect mobile number or password.");
        }
        return u;
    }

    private static void checkNewPassword(String password) {
        if (password == null || password.length() < 6) throw ApiError.bad("Password must have at least 6 characters");
    }

    private static String requireMobile(String mobile) {
        String m = Store.normalizeMobile(mobile);
        if (!Store.validMobile(m)) throw ApiError.bad("Enter a valid 10-digit mobile number");
        return m;
    }

    // ── auth ──

    private static Object login(HttpCore.Ctx c) {
        ApiDtos.LoginRequest r = c.body(ApiDtos.LoginRequest.class);
        Store.User u = checkPassword(c.store, r.mobile, r.password);
        if (u.blocked) throw ApiError.blocked();
        c.store.refreshFreePosts(u);
        return c.store.issueTokens(u);
    }

    private static Object sendSignupCode(HttpCore.Ctx c) {
        String mobile = requireMobile(c.body(ApiDtos.PasswordResetRequest.class).mobile);
        if (c.store.userByMobile(mobile) != null) throw ApiError.conflict("This mobile number is already registered");
        c.store.sendCode(mobile, c.store.signupCodes, "signup");
        return null;
    }

    private static Object register(HttpCore.Ctx c) {
        ApiDtos.RegisterRequest r = c.body(ApiDtos.RegisterRequest.class);
        String mobile = requireMobile(r.mobile);
        if (Store.blank(r.name)) throw ApiError.bad("Name is required");
        checkNewPassword(r.password);
        if (c.store.userByMobile(mobile) != null) throw ApiError.conflict("This mobile number is already registered");
        String code = c.store.signupCodes.get(mobile);
        if (code == null || !code.equals(Store.trim(r.code))) throw ApiError.bad("Invalid or expired verification code");
        c.store.signupCodes.remove(mobile);
        Store.User u = c.store.createUser(r.name.trim(), mobile, r.password);
        u.email = Store.trim(r.email);
        u.shopName = Store.trim(r.shopName);
        u.address = Store.trim(r.address);
        return c.store.issueTokens(u);
    }

    private static Object refresh(HttpCore.Ctx c) {
        String token = c.body(ApiDtos.RefreshRequest.class).refreshToken;
        String userId = token == null ? null : c.store.refreshTokens.get(token);
        Store.User u = userId == null ? null : c.store.users.get(userId);
        if (u == null || u.deleted) throw ApiError.unauthorized("Invalid refresh token");
        if (u.blocked) throw ApiError.blocked();
        Store.Session s = new Store.Session();
        s.userId = u.id;
        s.refreshToken = token;
        s.expiresAt = System.currentTimeMillis() + c.store.accessTokenTtlMillis;
        return c.store.authResponse(u, s);
    }

    private static Object logout(HttpCore.Ctx c) {
        ApiDtos.LogoutRequest r = c.req.body.length == 0 ? null : c.body(ApiDtos.LogoutRequest.class);
        String access = c.bearer();
        Store.Session current = access == null ? null : c.store.sessions.remove(access);
        String refresh = r != null && r.refreshToken != null ? r.refreshToken : current == null ? null : current.refreshToken;
        String userId = refresh == null ? null : c.store.refreshTokens.remove(refresh);
        if (refresh != null) c.store.sessions.values().removeIf(s -> refresh.equals(s.refreshToken));
        if (userId == null && current != null) userId = current.userId;
        Store.User u = userId == null ? null : c.store.users.get(userId);
        if (u != null && r != null && r.pushToken != null) u.pushTokens.remove(r.pushToken);
        return null;
    }

    private static Object resetRequest(HttpCore.Ctx c) {
        String mobile = requireMobile(c.body(ApiDtos.PasswordResetRequest.class).mobile);
        if (c.store.userByMobile(mobile) == null) throw ApiError.notFound("No account with this mobile number");
        c.store.sendCode(mobile, c.store.resetCodes, "password reset");
        return null;
    }

    private static Object resetConfirm(HttpCore.Ctx c) {
        ApiDtos.PasswordResetConfirmRequest r = c.body(ApiDtos.PasswordResetConfirmRequest.class);
        String mobile = requireMobile(r.mobile);
        Store.User u = c.store.userByMobile(mobile);
        String code = c.store.resetCodes.get(mobile);
        if (u == null || code == null || !code.equals(Store.trim(r.code))) {
            throw ApiError.bad("Invalid or expired verification code");
        }
        checkNewPassword(r.newPassword);
        c.store.resetCodes.remove(mobile);
        u.password = r.newPassword;
        c.store.revokeAll(u.id);
        return null;
    }

    /** A blocked user writes to support without a token, proving who they are with mobile and password. */
    private static Object appeal(HttpCore.Ctx c, boolean wholeThread) {
        ApiDtos.AppealRequest r = c.body(ApiDtos.AppealRequest.class);
        Store.User u = checkPassword(c.store, r.mobile, r.password);
        if (!u.blocked) throw ApiError.bad("This account is not blocked; sign in to contact support");
        ApiDtos.SupportMessageDto m = null;
        if (!Store.blank(r.body)) {
            m = MessageRoutes.addSupport(c.store, u, r.body.trim(), false, "APPEAL");
        } else if (!wholeThread) {
            throw ApiError.bad("Write a message for the appeal");
        }
        if (!wholeThread) return m;
        ApiDtos.SupportThreadDto t = new ApiDtos.SupportThreadDto();
        t.messages = new ArrayList<>(u.support);
        return t;
    }

    // ── users/me ──

    private static Object updateMe(HttpCore.Ctx c) {
        Store.User u = c.me();
        ApiDtos.UpdateProfileRequest r = c.body(ApiDtos.UpdateProfileRequest.class);
        if (r.name != null) {
            if (r.name.isBlank()) throw ApiError.bad("Name must not be empty");
            u.name = r.name.trim();
        }
        if (r.email != null) u.email = Store.trim(r.email);
        if (r.shopName != null) u.shopName = Store.trim(r.shopName);
        if (r.address != null) u.address = Store.trim(r.address);
        if (r.profileImageUrl != null) u.profileImageUrl = Store.trim(r.profileImageUrl);
        return c.store.userDto(u, true);
    }

    private static Object pushToken(HttpCore.Ctx c) {
        Store.User u = c.me();
        String token = Store.trim(c.body(ApiDtos.PushTokenRequest.class).token);
        if (token == null) throw ApiError.bad("token is required");
        u.pushTokens.add(token);
        return null;
    }

    private static Object changePassword(HttpCore.Ctx c) {
        Store.User u = c.me();
        ApiDtos.ChangePasswordRequest r = c.body(ApiDtos.ChangePasswordRequest.class);
        if (!u.password.equals(r.currentPassword)) throw ApiError.forbidden("Current password is incorrect");
        checkNewPassword(r.newPassword);
        u.password = r.newPassword;
        c.store.revokeAll(u.id);
        return c.store.issueTokens(u);
    }

    private static Object changeMobile(HttpCore.Ctx c) {
        Store.User u = c.me();
        ApiDtos.ChangeMobileRequest r = c.body(ApiDtos.ChangeMobileRequest.class);
        if (!u.password.equals(r.currentPassword)) throw ApiError.forbidden("Current password is incorrect");
        String mobile = requireMobile(r.newMobile);
        Store.User other = c.store.userByMobile(mobile);
        if (other != null && other != u) throw ApiError.conflict("This mobile number is already registered");
        u.mobile = mobile;
        return null;
    }

    private static Object deleteAccount(HttpCore.Ctx c) {
        Store.User u = c.me();
        if (!u.password.equals(c.body(ApiDtos.DeleteAccountRequest.class).password)) {
            throw ApiError.forbidden("Password is incorrect");
        }
        u.deleted = true;
        c.store.revokeAll(u.id);
        for (Store.Product p : c.store.products.values()) {
            if (u.id.equals(p.d.sellerId) && !p.deleted) ProductRoutes.markDeleted(p);
        }
        for (Store.User other : c.store.users.values()) {
            other.followers.remove(u.id);
            other.following.remove(u.id);
        }
        c.store.hub.closeUser(u.id);
        return null;
    }

    // ── credits ──

    private static Object adjustCredits(HttpCore.Ctx c) {
        Store.User u = c.me();
        int delta = c.body(ApiDtos.AdjustCreditsRequest.class).delta;
        if (u.postCredits + delta < 0) throw new ApiError(402, "Not enough post credits");
        c.store.changeCredits(u, Math.max(delta, 0), 0, Math.max(-delta, 0));
        return credits(u);
    }

    private static Object claimFreePost(HttpCore.Ctx c) {
        Store.User u = c.me();
        if (u.freePostClaimed) throw ApiError.conflict("Free posts were already claimed");
        u.freePostClaimed = true;
        c.store.changeCredits(u, 0, Store.FREE_POST_CLAIM, 0);
        return credits(u);
    }

    private static ApiDtos.AdjustCreditsResponse credits(Store.User u) {
        ApiDtos.AdjustCreditsResponse r = new ApiDtos.AdjustCreditsResponse();
        r.postCredits = u.postCredits;
        return r;
    }

    /** Days with credit activity among the last `days` days in zone tz, newest first. */
    private static Object creditDaily(HttpCore.Ctx c) {
        Store.User u = c.me();
        int days = Math.max(1, Math.min(c.qInt("days", 30), 3660));
        ZoneId zone;
        try {
            zone = c.q("tz") == null ? ZoneId.of("UTC") : ZoneId.of(c.q("tz"));
        } catch (Exception e) {
            throw ApiError.bad("Unknown time zone " + c.q("tz"));
        }
        LocalDate first = LocalDate.now(zone).minusDays(days - 1);
        TreeMap<LocalDate, ApiDtos.CreditDayDto> byDay = new TreeMap<>(Comparator.reverseOrder());
        for (Store.CreditEvent e : u.credits) {
            LocalDate day = LocalDate.ofInstant(e.at, zone);
            if (day.isBefore(first)) continue;
            ApiDtos.CreditDayDto d = byDay.computeIfAbsent(day, k -> {
                ApiDtos.CreditDayDto n = new ApiDtos.CreditDayDto();
                n.date = k.toString();
                return n;
            });
            d.added += e.added;
            d.freeAdded += e.freeAdded;
            d.spent += e.spent;
            d.closingBalance = e.balanceAfter;
        }
        ApiDtos.CreditDailyResponse r = new ApiDtos.CreditDailyResponse();
        r.balance = u.postCredits;
        r.days = new ArrayList<>(byDay.values());
        r.freePostAmount = Store.FREE_POST_DAILY;
        r.freePostBalanceBelow = Store.FREE_POST_BELOW;
        r.nextFreePostAt = Store.iso(u.nextFreePostAt);
        return r;
    }

    // ── follows, directory, search ──

    private static Object follow(HttpCore.Ctx c, boolean follow) {
        Store.User me = c.me();
        Store.User seller = c.store.user(c.p("sellerId"));
        if (seller == me) throw ApiError.bad("You cannot follow yourself");
        if (follow) {
            me.following.add(seller.id);
            seller.followers.add(me.id);
        } else {
            me.following.remove(seller.id);
            seller.followers.remove(me.id);
        }
        return null;
    }

    private static List<Store.Product> listingsOf(Store store, String userId) {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : store.activeProducts()) {
            if (userId.equals(p.d.sellerId)) out.add(p);
        }
        return out;
    }

    private static boolean matches(Store.User u, String q) {
        return q == null || Store.contains(u.name, q) || Store.contains(u.shopName, q)
                || Store.contains(u.address, q) || (u.mobile != null && u.mobile.contains(q));
    }

    private static Object directory(HttpCore.Ctx c) {
        String q = c.q("q") == null ? null : c.q("q").toLowerCase();
        boolean sellersOnly = "sellers".equalsIgnoreCase(c.q("kind"));
        int page = Math.max(0, c.qInt("page", 0));
        int size = Math.max(1, Math.min(c.qInt("size", 30), 200));
        List<ApiDtos.DirectoryEntryDto> all = new ArrayList<>();
        long sellers = 0;
        for (Store.User u : c.store.users.values()) {
            if (u.deleted || u.blocked || !matches(u, q)) continue;
            List<Store.Product> listings = listingsOf(c.store, u.id);
            if (sellersOnly && listings.isEmpty()) continue;
            if (!listings.isEmpty()) sellers++;
            ApiDtos.DirectoryEntryDto d = new ApiDtos.DirectoryEntryDto();
            d.id = u.id;
            d.name = u.name;
            d.shopName = u.shopName;
            d.profileImageUrl = u.profileImageUrl;
            d.mobile = u.mobile;
            d.area = u.address;
            d.followers = u.followers.size();
            d.listings = listings.size();
            d.joinedAt = Store.iso(u.createdAt);
            int count = 0;
            double sum = 0;
            for (ApiDtos.ReviewDto r : c.store.reviews.values()) {
                if (u.id.equals(r.sellerId)) {
                    count++;
                    sum += r.rating;
                }
            }
            d.reviews = count;
            d.rating = count == 0 ? null : sum / count;
            Set<String> categories = new LinkedHashSet<>();
            for (Store.Product p : listings) {
                if (p.d.category != null) categories.add(p.d.category);
            }
            d.categories = new ArrayList<>(categories);
            if (!listings.isEmpty()) {
                ApiDtos.ProductDto latest = listings.get(0).d;
                d.lastListedAt = latest.createdAt;
                d.listingPlace = latest.location;
                d.latitude = latest.latitude;
                d.longitude = latest.longitude;
            }
            all.add(d);
        }
        all.sort(Comparator.comparing((ApiDtos.DirectoryEntryDto d) -> d.lastListedAt == null ? "" : d.lastListedAt)
                .reversed().thenComparing(d -> d.name == null ? "" : d.name.toLowerCase()));
        ApiDtos.DirectoryPageDto r = new ApiDtos.DirectoryPageDto();
        int from = (int) Math.min((long) page * size, all.size());
        r.items = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        r.total = all.size();
        r.sellers = sellers;
        r.hasMore = from + size < all.size();
        return r;
    }

    private static Object searchSellers(HttpCore.Ctx c) {
        String q = c.q("q") == null ? null : c.q("q").toLowerCase();
        int size = Math.max(1, Math.min(c.qInt("size", 20), 100));
        List<ApiDtos.SellerHitDto> out = new ArrayList<>();
        for (Store.User u : c.store.users.values()) {
            if (u.deleted || u.blocked || q == null || !matches(u, q)) continue;
            int listings = listingsOf(c.store, u.id).size();
            if (listings == 0) continue;
            ApiDtos.SellerHitDto h = new ApiDtos.SellerHitDto();
            h.id = u.id;
            h.name = u.name;
            h.shopName = u.shopName;
            h.profileImageUrl = u.profileImageUrl;
            h.mobile = u.mobile;
            h.listings = listings;
            out.add(h);
        }
        out.sort(Comparator.comparingLong((ApiDtos.SellerHitDto h) -> h.listings).reversed());
        return out.size() > size ? new ArrayList<>(out.subList(0, size)) : out;
    }
}
