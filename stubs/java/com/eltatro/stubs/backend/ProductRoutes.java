// Part of the stand-in backend that replaces the EltaTro app's server, which can't be had: it
// runs in memory on a local port, and the app is pointed at it by its API URL setting.
// This file: products/*, likes, favorites, categories, reviews and reports.
package com.eltatro.stubs.backend;

import com.eltatro.api.dto.ApiDtos;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class ProductRoutes {

    private ProductRoutes() {}

    static void register(HttpCore http) {
        http.add("GET", "products", ProductRoutes::list);
        http.add("GET", "products/search", ProductRoutes::search);
        http.add("GET", "products/mine", c -> Store.page(c.store.productDtos(mine(c)), c.qInt("page", 0), c.qInt("size", 20)));
        http.add("GET", "products/mine/all", c -> c.store.productDtos(mine(c)));
        http.add("GET", "products/nearby", ProductRoutes::nearby);
        http.add("GET", "products/feed", ProductRoutes::feed);
        http.add("GET", "products/offers", ProductRoutes::offers);
        http.add("GET", "products/changes", ProductRoutes::changes);
        http.add("GET", "products/similar", ProductRoutes::similar);
        http.add("GET", "products/pins", ProductRoutes::pins);
        http.add("GET", "products/facets", ProductRoutes::facets);
        http.add("GET", "products/batch", ProductRoutes::batch);
        http.add("GET", "products/category-stats", ProductRoutes::categoryStats);
        http.add("GET", "products/seller/{sellerId}", ProductRoutes::bySeller);
        http.add("POST", "products", ProductRoutes::create);
        http.add("GET", "products/{id}", c -> c.store.productDto(c.store.product(c.p("id"))));
        http.add("PUT", "products/{id}", ProductRoutes::update);
        http.add("DELETE", "products/{id}", ProductRoutes::delete);
        http.add("POST", "products/{id}/renew", ProductRoutes::renew);
        http.add("POST", "products/{id}/view", ProductRoutes::view);
        http.add("PUT", "products/{productId}/like", c -> like(c, true));
        http.add("DELETE", "products/{productId}/like", c -> like(c, false));
        http.add("GET", "likes", ProductRoutes::myLikes);
        http.add("GET", "favorites", ProductRoutes::favorites);
        http.add("PUT", "favorites/{productId}", c -> favorite(c, true));
        http.add("DELETE", "favorites/{productId}", c -> favorite(c, false));
        http.add("GET", "categories", ProductRoutes::categories);
        http.add("POST", "categories", ProductRoutes::createCategory);
        http.add("GET", "reviews/seller/{sellerId}", c -> reviews(c, "seller", List.of(c.p("sellerId"))));
        http.add("GET", "reviews/sellers", c -> reviews(c, "seller", Store.csv(c.q("ids"))));
        http.add("GET", "reviews/product/{productId}", c -> reviews(c, "product", List.of(c.p("productId"))));
        http.add("POST", "reviews", ProductRoutes::createReview);
        http.add("PUT", "reviews/{id}", ProductRoutes::updateReview);
        http.add("DELETE", "reviews/{id}", ProductRoutes::deleteReview);
        http.add("POST", "reports", ProductRoutes::report);
    }

    // ── helpers ──

    static void markDeleted(Store.Product p) {
        p.deleted = true;
        p.updated = Store.now();
        p.d.deleteAt = Store.iso(p.updated);
    }

    private static Store.Product own(HttpCore.Ctx c, String id) {
        Store.User me = c.me();
        Store.Product p = c.store.product(id);
        if (!me.id.equals(p.d.sellerId)) throw ApiError.forbidden("Only the seller can change this listing");
        return p;
    }

    private static List<Store.Product> mine(HttpCore.Ctx c) {
        Store.User me = c.me();
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : c.store.products.values()) {
            if (!p.deleted && me.id.equals(p.d.sellerId)) out.add(p);
        }
        Collections.reverse(out);
        return out;
    }

    private static boolean sameText(String a, String b) {
        return b == null || (a != null && a.equalsIgnoreCase(b));
    }

    /** Every word of the search must appear in the name, description, category, place or seller. */
    private static boolean matchesSearch(Store store, Store.Product p, String search) {
        if (search == null) return true;
        ApiDtos.ProductDto d = store.productDto(p);
        for (String word : search.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!Store.contains(d.name, word) && !Store.contains(d.description, word) && !Store.contains(d.category, word)
                    && !Store.contains(d.subcategory, word) && !Store.contains(d.location, word)
                    && !Store.contains(d.sellerName, word) && !Store.contains(d.sellerShopName, word)) {
                return false;
            }
        }
        return true;
    }

    private static double popularity(Store.Product p) {
        return p.d.views + 3.0 * p.likedBy.size() + 5.0 * p.d.soldCount;
    }

    private static double discount(Store.Product p) {
        return p.d.originalPrice > p.d.price && p.d.originalPrice > 0 ? (p.d.originalPrice - p.d.price) / p.d.originalPrice : 0;
    }

    private static Double distance(Store.Product p, double lat, double lng) {
        if (p.d.latitude == null || p.d.longitude == null) return null;
        return Store.distanceKm(lat, lng, p.d.latitude, p.d.longitude);
    }

    private static ApiDtos.ProductWindowDto window(Store store, List<Store.Product> all, int page, int size) {
        int n = size <= 0 ? 20 : Math.min(size, 500);
        int from = (int) Math.min((long) Math.max(page, 0) * n, all.size());
        ApiDtos.ProductWindowDto w = new ApiDtos.ProductWindowDto();
        w.items = store.productDtos(all.subList(from, Math.min(all.size(), from + n)));
        w.total = all.size();
        w.hasMore = from + n < all.size();
        return w;
    }

    // ── listing queries ──

    private static Object list(HttpCore.Ctx c) {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : c.store.activeProducts()) {
            if (sameText(p.d.category, c.q("category")) && matchesSearch(c.store, p, c.q("search"))) out.add(p);
        }
        return Store.page(c.store.productDtos(out), c.qInt("page", 0), c.qInt("size", 20));
    }

    private static Object search(HttpCore.Ctx c) {
        Double min = c.qDouble("minPrice");
        Double max = c.qDouble("maxPrice");
        Boolean inStock = c.qBool("inStock");
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : c.store.activeProducts()) {
            if (!sameText(p.d.category, c.q("category")) || !sameText(p.d.subcategory, c.q("subcategory"))) continue;
            if ((min != null && p.d.price < min) || (max != null && p.d.price > max)) continue;
            if (Boolean.TRUE.equals(inStock) && p.d.quantity <= 0) continue;
            if (matchesSearch(c.store, p, c.q("search"))) out.add(p);
        }
        String sort = c.q("sort") == null ? "popular" : c.q("sort");
        switch (sort) {
            case "price_asc": out.sort(Comparator.comparingDouble(p -> p.d.price)); break;
            case "price_desc": out.sort(Comparator.comparingDouble((Store.Product p) -> p.d.price).reversed()); break;
            case "newest": break;
            case "popular": out.sort(Comparator.comparingDouble(ProductRoutes::popularity).reversed()); break;
            default: throw ApiError.bad("sort must be popular, newest, price_asc or price_desc");
        }
        return Store.page(c.store.productDtos(out), c.qInt("page", 0), c.qInt("size", 20));
    }

    private static Object bySeller(HttpCore.Ctx c) {
        Store.User seller = c.store.user(c.p("sellerId"));
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : c.store.activeProducts()) {
            if (seller.id.equals(p.d.sellerId)) out.add(p);
        }
        return Store.page(c.store.productDtos(out), c.qInt("page", 0), c.qInt("size", 20));
    }

    private static Object nearby(HttpCore.Ctx c) {
        double lat = c.qDoubleRequired("lat");
        double lng = c.qDoubleRequired("lng");
        Double radius = c.qDouble("radiusKm");
        double r = radius == null ? 10 : radius;
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : c.store.activeProducts()) {
            Double d = distance(p, lat, lng);
            if (d != null && d <= r) out.add(p);
        }
        out.sort(Comparator.comparingDouble(p -> distance(p, lat, lng)));
        return Store.page(c.store.productDtos(out), c.qInt("page", 0), c.qInt("size", 20)).content;
    }

    /** Newest listings; with a location, the nearest come first and listings without a place last. */
    private static Object feed(HttpCore.Ctx c) {
        Double lat = c.qDouble("lat");
        Double lng = c.qDouble("lng");
        List<Store.Product> out = c.store.activeProducts();
        if (lat != null && lng != null) {
            out.sort(Comparator.comparingDouble(p -> {
                Double d = distance(p, lat, lng);
                return d == null ? Double.MAX_VALUE : d;
            }));
        }
        ApiDtos.FeedDto f = new ApiDtos.FeedDto();
        f.generatedAt = Store.iso(Store.now());
        f.items = c.store.productDtos(out.size() > 100 ? out.subList(0, 100) : out);
        return f;
    }

    private static Object offers(HttpCore.Ctx c) {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : c.store.activeProducts()) {
            if (discount(p) > 0 && sameText(p.d.category, c.q("category"))) out.add(p);
        }
        out.sort(Comparator.comparingDouble(ProductRoutes::discount).reversed());
        return window(c.store, out, c.qInt("page", 0), c.qInt("size", 20));
    }

    /** Cursor (since, afterId) over (updatedAt, id); deleted listings come back with active false and deleteAt. */
    private static Object changes(HttpCore.Ctx c) {
        Instant since = Store.parseTime(c.q("since"), "since");
        String afterId = c.q("afterId") == null ? "" : c.q("afterId");
        boolean activeOnly = Boolean.TRUE.equals(c.qBool("activeOnly"));
        List<Store.Product> all = new ArrayList<>();
        for (Store.Product p : c.store.products.values()) {
            if (activeOnly && !Store.active(p)) continue;
            int cmp = since == null ? 1 : p.updated.compareTo(since);
            if (cmp > 0 || (cmp == 0 && p.d.id.compareTo(afterId) > 0)) all.add(p);
        }
        all.sort(Comparator.comparing((Store.Product p) -> p.updated).thenComparing(p -> p.d.id));
        int size = c.qInt("size", 100) <= 0 ? 100 : Math.min(c.qInt("size", 100), 1000);
        List<Store.Product> items = all.subList(0, Math.min(size, all.size()));
        ApiDtos.ChangesResponse<ApiDtos.ProductDto> r = new ApiDtos.ChangesResponse<>();
        r.serverTime = Store.iso(Store.now());
        r.items = c.store.productDtos(items);
        r.hasMore = all.size() > items.size();
        Store.Product last = items.isEmpty() ? null : items.get(items.size() - 1);
        r.nextSince = last == null ? Store.iso(since) : Store.iso(last.updated);
        r.nextAfterId = last == null ? c.q("afterId") : last.d.id;
        return r;
    }

    private static Object similar(HttpCore.Ctx c) {
        Store.Product base = c.store.product(c.q("productId"));
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : c.store.activeProducts()) {
            if (p != base && sameText(p.d.category, base.d.category == null ? "" : base.d.category)) out.add(p);
        }
        out.sort(Comparator.comparingInt((Store.Product p) -> sameText(p.d.subcategory, base.d.subcategory == null ? "" : base.d.subcategory) ? 0 : 1)
                .thenComparingDouble(p -> Math.abs(p.d.price - base.d.price)));
        return window(c.store, out, 0, c.qInt("size", 10));
    }

    private static Object pins(HttpCore.Ctx c) {
        double minLat = c.qDoubleRequired("minLat"), maxLat = c.qDoubleRequired("maxLat");
        double minLng = c.qDoubleRequired("minLng"), maxLng = c.qDoubleRequired("maxLng");
        Double lat = c.qDouble("lat"), lng = c.qDouble("lng"), radius = c.qDouble("radiusKm");
        List<Store.Product> inBox = new ArrayList<>();
        Map<String, Long> categories = new TreeMap<>();
        for (Store.Product p : c.store.activeProducts()) {
            Double pl = p.d.latitude, pg = p.d.longitude;
            if (pl == null || pg == null || pl < minLat || pl > maxLat || pg < minLng || pg > maxLng) continue;
            if (lat != null && lng != null && radius != null && Store.distanceKm(lat, lng, pl, pg) > radius) continue;
            if (p.d.category != null) categories.merge(p.d.category, 1L, Long::sum);
            if (sameText(p.d.category, c.q("category"))) inBox.add(p);
        }
        if (lat != null && lng != null) inBox.sort(Comparator.comparingDouble(p -> distance(p, lat, lng)));
        int offset = Math.max(0, c.qInt("offset", 0));
        int limit = c.qInt("limit", 200) <= 0 ? 200 : c.qInt("limit", 200);
        int from = Math.min(offset, inBox.size());
        ApiDtos.ProductPinsDto r = new ApiDtos.ProductPinsDto();
        r.pins = c.store.productDtos(inBox.subList(from, Math.min(inBox.size(), from + limit)));
        r.categories = categories;
        r.total = inBox.size();
        r.truncated = r.pins.size() < r.total;
        return r;
    }

    private static Object facets(HttpCore.Ctx c) {
        ApiDtos.FacetsDto f = new ApiDtos.FacetsDto();
        f.subcategories = new TreeMap<>();
        for (Store.Product p : c.store.activeProducts()) {
            if (!sameText(p.d.category, c.q("category"))) continue;
            f.total++;
            if (p.d.subcategory != null) f.subcategories.merge(p.d.subcategory, 1L, Long::sum);
        }
        return f;
    }

    private static Object batch(HttpCore.Ctx c) {
        List<Store.Product> out = new ArrayList<>();
        for (String id : Store.csv(c.q("ids"))) {
            Store.Product p = c.store.products.get(id);
            if (p != null && !p.deleted) out.add(p);
        }
        return c.store.productDtos(out);
    }

    private static Object categoryStats(HttpCore.Ctx c) {
        Map<String, ApiDtos.CategoryStatsDto> byKey = new LinkedHashMap<>();
        Map<String, Set<String>> sellers = new HashMap<>();
        Instant weekAgo = Instant.now().minus(Duration.ofDays(7));
        for (Store.Product p : c.store.activeProducts()) {
            String key = p.d.category + "\u0000" + p.d.subcategory;
            ApiDtos.CategoryStatsDto s = byKey.get(key);
            if (s == null) {
                s = new ApiDtos.CategoryStatsDto();
                s.category = p.d.category;
                s.subcategory = p.d.subcategory;
                s.fromPrice = p.d.price;
                byKey.put(key, s);
            }
            s.listings++;
            if (discount(p) > 0) s.deals++;
            if (Instant.parse(p.d.createdAt).isAfter(weekAgo)) s.newThisWeek++;
            s.fromPrice = Math.min(s.fromPrice, p.d.price);
            sellers.computeIfAbsent(key, k -> new HashSet<>()).add(p.d.sellerId);
            s.sellers = sellers.get(key).size();
        }
        return new ArrayList<>(byKey.values());
    }

    // ── create / change ──

    private static void apply(ApiDtos.ProductDto d, ApiDtos.ProductRequest r) {
        if (r.name != null) {
            if (r.name.isBlank()) throw ApiError.bad("Name is required");
            d.name = r.name.trim();
        }
        if (Double.isNaN(r.price) || r.price < 0) throw ApiError.bad("Price must not be negative");
        if (r.quantity < 0) throw ApiError.bad("Quantity must not be negative");
        d.price = r.price;
        d.quantity = r.quantity;
        if (r.description != null) d.description = r.description;
        if (r.originalPrice != null) d.originalPrice = r.originalPrice;
        if (r.category != null) d.category = Store.trim(r.category);
        if (r.subcategory != null) d.subcategory = Store.trim(r.subcategory);
        if (r.attributes != null) d.attributes = r.attributes;
        if (r.specifications != null) d.specifications = r.specifications;
        if (r.age != null) d.age = r.age;
        if (r.quantityUnit != null) d.quantityUnit = r.quantityUnit;
        if (r.lowStockThreshold != null) d.lowStockThreshold = r.lowStockThreshold;
        if (r.imageUrls != null) d.imageUrls = r.imageUrls;
        if (r.videoUrl != null) d.videoUrl = Store.trim(r.videoUrl);
        if (r.location != null) d.location = Store.trim(r.location);
        if (r.latitude != null) d.latitude = r.latitude;
        if (r.longitude != null) d.longitude = r.longitude;
        if (r.expiresAt != null) {
            Instant exp = Store.parseTime(r.expiresAt, "expiresAt");
            if (exp != null && !exp.isAfter(Instant.now())) throw ApiError.bad("expiresAt must be in the future");
            d.expiresAt = Store.iso(exp);
        }
    }

    /** Creates a listing for a seller; also used by StubBackend.createProduct. */
    static Store.Product createFor(Store store, Store.User seller, ApiDtos.ProductRequest r) {
        if (r.clientRequestId != null) {
            for (Store.Product p : store.products.values()) {
                if (seller.id.equals(p.d.sellerId) && r.clientRequestId.equals(p.clientRequestId)) return p;
            }
        }
        if (Store.blank(r.name)) throw ApiError.bad("Name is required");
        if (Store.blank(r.category)) throw ApiError.bad("Category is required");
        Store.Product p = new Store.Product();
        p.d = new ApiDtos.ProductDto();
        p.d.id = store.newId("p");
        p.d.sellerId = seller.id;
        p.d.imageUrls = new ArrayList<>();
        p.d.attributes = new LinkedHashMap<>();
        apply(p.d, r);
        p.updated = Store.now();
        p.d.createdAt = Store.iso(p.updated);
        if (p.d.expiresAt == null) p.d.expiresAt = Store.iso(p.updated.plus(Duration.ofDays(Store.LISTING_DAYS)));
        p.clientRequestId = r.clientRequestId;
        store.products.put(p.d.id, p);
        return p;
    }

    private static Object create(HttpCore.Ctx c) {
        Store.User me = c.me();
        return c.store.productDto(createFor(c.store, me, c.body(ApiDtos.ProductRequest.class)));
    }

    private static Object update(HttpCore.Ctx c) {
        Store.Product p = own(c, c.p("id"));
        ApiDtos.ProductRequest r = c.body(ApiDtos.ProductRequest.class);
        if (r.category != null && r.category.isBlank()) throw ApiError.bad("Category is required");
        apply(p.d, r);
        p.updated = Store.now();
        return c.store.productDto(p);
    }

    private static Object delete(HttpCore.Ctx c) {
        markDeleted(own(c, c.p("id")));
        return null;
    }

    private static Object renew(HttpCore.Ctx c) {
        Store.Product p = own(c, c.p("id"));
        String requested = c.req.body.length == 0 ? null : c.body(ApiDtos.RenewRequest.class).expiresAt;
        Instant exp = Store.parseTime(requested, "expiresAt");
        if (exp == null) exp = Store.now().plus(Duration.ofDays(Store.LISTING_DAYS));
        if (!exp.isAfter(Instant.now())) throw ApiError.bad("expiresAt must be in the future");
        p.d.expiresAt = Store.iso(exp);
        p.updated = Store.now();
        return c.store.productDto(p);
    }

    private static Object view(HttpCore.Ctx c) {
        Store.Product p = c.store.product(c.p("id"));
        p.d.views++;
        return Collections.singletonMap("views", p.d.views);
    }

    private static Object like(HttpCore.Ctx c, boolean like) {
        Store.User me = c.me();
        Store.Product p = c.store.product(c.p("productId"));
        if (like) p.likedBy.add(me.id); else p.likedBy.remove(me.id);
        ApiDtos.LikeResponse r = new ApiDtos.LikeResponse();
        r.liked = like;
        r.likes = p.likedBy.size();
        return r;
    }

    private static Object myLikes(HttpCore.Ctx c) {
        Store.User me = c.me();
        List<String> ids = new ArrayList<>();
        for (Store.Product p : c.store.products.values()) {
            if (!p.deleted && p.likedBy.contains(me.id)) ids.add(p.d.id);
        }
        return ids;
    }

    private static Object favorites(HttpCore.Ctx c) {
        Store.User me = c.me();
        List<Store.Product> out = new ArrayList<>();
        for (String id : me.favorites) {
            Store.Product p = c.store.products.get(id);
            if (p != null && !p.deleted) out.add(p);
        }
        Collections.reverse(out);
        return Store.page(c.store.productDtos(out), c.qInt("page", 0), c.qInt("size", 20));
    }

    private static Object favorite(HttpCore.Ctx c, boolean add) {
        Store.User me = c.me();
        if (add) {
            me.favorites.add(c.store.product(c.p("productId")).d.id);
        } else {
            me.favorites.remove(c.p("productId"));
        }
        return null;
    }

    // ── categories ──

    private static Object categories(HttpCore.Ctx c) {
        ApiDtos.CategoriesResponse r = new ApiDtos.CategoriesResponse();
        r.builtIn = Catalog.categoryKeys(c.store);
        r.custom = new ArrayList<>(c.store.customCategories);
        return r;
    }

    private static Object createCategory(HttpCore.Ctx c) {
        c.me();
        @SuppressWarnings("unchecked")
        Map<String, String> body = c.body(Map.class);
        String name = Store.trim(body.get("name"));
        if (name == null || name.length() < 2) throw ApiError.bad("Category name must have at least 2 characters");
        List<String> known = new ArrayList<>(Catalog.categoryKeys(c.store));
        known.addAll(c.store.customCategories);
        for (String k : known) {
            if (k.equalsIgnoreCase(name)) return Collections.singletonMap("name", k);
        }
        c.store.customCategories.add(name);
        return Collections.singletonMap("name", name);
    }

    // ── reviews ──

    private static Object reviews(HttpCore.Ctx c, String by, List<String> ids) {
        List<ApiDtos.ReviewDto> out = new ArrayList<>();
        for (ApiDtos.ReviewDto r : c.store.reviews.values()) {
            if (ids.contains("seller".equals(by) ? r.sellerId : r.productId)) out.add(r);
        }
        Collections.reverse(out);
        return Store.page(out, c.qInt("page", 0), c.qInt("size", 20));
    }

    private static boolean hasDeliveredOrder(Store store, String buyerId, String sellerId, String productId) {
        for (Store.Order o : store.orders.values()) {
            if (buyerId.equals(o.d.buyerId) && "DELIVERED".equals(o.d.status) && sellerId.equals(o.d.sellerId)
                    && (productId == null || productId.equals(o.d.productId))) {
                return true;
            }
        }
        return false;
    }

    private static void checkRating(int rating) {
        if (rating < 1 || rating > 5) throw ApiError.bad("Rating must be between 1 and 5");
    }

    /** A review needs a DELIVERED order: of that product, or (seller review) from that seller. */
    private static Object createReview(HttpCore.Ctx c) {
        Store.User me = c.me();
        ApiDtos.ReviewRequest r = c.body(ApiDtos.ReviewRequest.class);
        checkRating(r.rating);
        String productId = Store.trim(r.productId);
        String sellerId;
        if (productId != null) {
            Store.Product p = c.store.products.get(productId);
            if (p == null) throw ApiError.notFound("Product not found");
            sellerId = p.d.sellerId;
        } else if (r.sellerId != null) {
            sellerId = c.store.user(r.sellerId).id;
        } else {
            throw ApiError.bad("productId or sellerId is required");
        }
        if (me.id.equals(sellerId)) throw ApiError.bad("You cannot review your own listing");
        if (!hasDeliveredOrder(c.store, me.id, sellerId, productId)) {
            throw ApiError.forbidden("You can review only after your order has been delivered");
        }
        for (ApiDtos.ReviewDto old : c.store.reviews.values()) {
            if (me.id.equals(old.buyerId) && sellerId.equals(old.sellerId)
                    && (productId == null ? old.productId == null : productId.equals(old.productId))) {
                throw ApiError.conflict("You have already reviewed this");
            }
        }
        ApiDtos.ReviewDto d = new ApiDtos.ReviewDto();
        d.id = c.store.newId("r");
        d.productId = productId;
        d.buyerId = me.id;
        d.buyerName = me.name;
        d.sellerId = sellerId;
        d.rating = r.rating;
        d.comment = Store.trim(r.comment);
        d.reviewType = productId != null ? "PRODUCT" : "SELLER";
        d.createdAt = Store.iso(Store.now());
        c.store.reviews.put(d.id, d);
        return d;
    }

    private static ApiDtos.ReviewDto ownReview(HttpCore.Ctx c) {
        Store.User me = c.me();
        ApiDtos.ReviewDto d = c.store.reviews.get(c.p("id"));
        if (d == null) throw ApiError.notFound("Review not found");
        if (!me.id.equals(d.buyerId)) throw ApiError.forbidden("Only the author can change this review");
        return d;
    }

    private static Object updateReview(HttpCore.Ctx c) {
        ApiDtos.ReviewDto d = ownReview(c);
        ApiDtos.ReviewRequest r = c.body(ApiDtos.ReviewRequest.class);
        checkRating(r.rating);
        d.rating = r.rating;
        d.comment = Store.trim(r.comment);
        return d;
    }

    private static Object deleteReview(HttpCore.Ctx c) {
        c.store.reviews.remove(ownReview(c).id);
        return null;
    }

    // ── reports ──

    private static Object report(HttpCore.Ctx c) {
        Store.User me = c.me();
        Map<String, Object> r = new LinkedHashMap<>();
        @SuppressWarnings("unchecked")
        Map<String, Object> body = c.body(Map.class);
        String userId = Store.trim((String) body.get("reportedUserId"));
        String productId = Store.trim((String) body.get("productId"));
        String reason = Store.trim((String) body.get("reason"));
        if (reason == null) throw ApiError.bad("reason is required");
        if (userId == null && productId == null) throw ApiError.bad("reportedUserId or productId is required");
        if (userId != null) c.store.user(userId);
        if (productId != null) {
            Store.Product p = c.store.product(productId);
            if (userId == null) userId = p.d.sellerId;
        }
        r.put("id", c.store.newId("rep"));
        r.put("reporterId", me.id);
        r.put("reportedUserId", userId);
        r.put("productId", productId);
        r.put("reason", reason);
        r.put("details", body.get("details"));
        r.put("blockRequested", Boolean.TRUE.equals(body.get("blockRequested")));
        r.put("createdAt", Store.iso(Store.now()));
        c.store.reports.add(r);
        return null;
    }
}
