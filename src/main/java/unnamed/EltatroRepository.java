/*
 * Keeps one shared HTTP client and one API proxy, both built in the constructor, and converts
 * between local models and API DTOs. Each public operation fills a request DTO, enqueues the call
 * on the proxy and hands the asynchronous result to a callback object, so no method here waits on
 * the network. Static mappers translate order statuses through two inverse maps and timestamps
 * through parseTimestamp. Caches and cursors are cleared under cacheLock, read-receipt times are
 * guarded by their own map, and the token and flag fields are volatile so that other threads see
 * writes to them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.eltatro.api.EltatroApi;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Message;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.Report;
import com.eltatro.models.Review;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Pattern;

import com.google.gson.Gson;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Singleton repository wrapping the Eltatro REST API and mapping between API DTOs
 * and the local models. Results are delivered through callback objects.
 */
public final class EltatroRepository {

    private static final String TAG = "SupabaseManager";

    /**
     * Set lazily by getInstance and reused afterwards.
     */
    public static EltatroRepository instance;

    // Local order statuses mapped to API status names, and back.
    public static final HashMap<String, String> orderStatusToApi = new HashMap<>();
    /**
     * Inverse of orderStatusToApi. The pairs must stay one-to-one so that a status survives a
     * round trip, e.g. COMPLETED → DELIVERED → COMPLETED.
     */
    public static final HashMap<String, String> orderStatusFromApi = new HashMap<>();

    static {
        orderStatusToApi.put("PENDING", "PLACED");
        orderStatusToApi.put("CONFIRMED", "ACCEPTED");
        orderStatusToApi.put("SHIPPED", "SHIPPED");
        orderStatusToApi.put("COMPLETED", "DELIVERED");
        orderStatusToApi.put("FAILED", "CANCELLED");

        orderStatusFromApi.put("PLACED", "PENDING");
        orderStatusFromApi.put("ACCEPTED", "CONFIRMED");
        orderStatusFromApi.put("SHIPPED", "SHIPPED");
        orderStatusFromApi.put("DELIVERED", "COMPLETED");
        orderStatusFromApi.put("CANCELLED", "FAILED");
    }

    /**
     * Volatile so that a token written on one thread is seen by request threads without taking a
     * lock.
     */
    public volatile String accessToken;
    public volatile String refreshToken;
    public volatile String sessionUserId;
    public ListenerHandle firstListener;
    public ListenerHandle secondListener;
    public String cachedCursor;
    public String cachedNextCursor;
    public String cachedFilterKey;
    public String cachedSortKey;
    /** True while the cursor-based product sync runs; syncPageCount counts its pages. */
    public volatile boolean syncing;
    public volatile int syncPageCount;
    public volatile boolean initialized;
    /** Told of the new tokens after a refresh (kept by the app, see EltaTroApp). */
    public volatile ResultLauncherFactory authenticator;
    /** Run after a refresh succeeded. */
    public volatile ResultLauncherFactory refreshAuthenticator;

    /**
     * Bound to the main looper, so anything posted here runs on the Android UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Object requestLock = new Object();
    /** Guards listCache, detailCache and the cached keys/cursors. */
    public final Object cacheLock = new Object();
    /**
     * LinkedHashMap keeps entries in insertion order.
     */
    public final LinkedHashMap listCache = new LinkedHashMap<>();
    public final LinkedHashMap detailCache = new LinkedHashMap<>();
    /** Paging state of the product list merged into detailCache. */
    public int currentPage;
    public int totalPages;
    public volatile boolean refreshed;
    public volatile boolean loading;
    // Last time (ms) each conversation's read receipt was sent.
    public final HashMap<String, Long> lastReadSentAt = new HashMap<>();
    public final OkHttpClient httpClient;
    public final EltatroApi api;

    /**
     * Builds the HTTP client first and then the API proxy on top of it. Construction throws
     * IllegalArgumentException if the base URL lacks a trailing slash or if the API type is not a
     * non-generic interface.
     */
    public EltatroRepository() {
        TokenAuthenticator authenticator = new TokenAuthenticator(this, 7);

        LoggingInterceptor logging = new LoggingInterceptor();
        logging.level = 1;
        logging.level = 1;

        // Up to 10 requests at once to the one host.
        Dispatcher tokenStore = new Dispatcher();
        tokenStore.setMaxRequestsPerHost(10);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dispatcher(tokenStore);
        TimeUnit unit = TimeUnit.SECONDS;
        // 20 s to connect, 60 s to read and to write.
        builder.connectTimeout(20L, unit);
        builder.writeTimeout(60L, unit);
        builder.readTimeout(60L, unit);
        // OkHttp also retries some connection-level failures itself, before RetryInterceptor sees
        // any result.
        builder.retryOnConnectionFailure(true);
        // Application interceptors run in the order they are added: RetryInterceptor wraps
        // AuthInterceptor, and logging sits innermost, so it sees requests as AuthInterceptor
        // passes them on.
        builder.addInterceptor(new RetryInterceptor());
        builder.addInterceptor(new AuthInterceptor(this));
        builder.addInterceptor(logging);
        // OkHttp asks the authenticator only when a response demands credentials, such as HTTP
        // 401.
        builder.authenticator(authenticator);
        httpClient = builder.build();

        // ── REST adapter and API proxy ──
        PlatformSupport platform = PlatformSupport.INSTANCE;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        // baseUrl lets a system property replace the default. HttpUrl.get throws
        // IllegalArgumentException if the result is not a valid http or https URL.
        HttpUrl baseUrl = HttpUrl.get(baseUrl("https://api.shop.example/api/"));
        List pathSegments = baseUrl.pathSegments();
        // A URL ending in / has an empty last path segment, e.g. /api/ gives [api, ""]. Without
        // it, relative endpoint paths would resolve against the parent directory.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Gson jsonParser = new Gson();
        converterFactories.add(new JsonConverterFactory(jsonParser));
        Executor executor = platform.callbackExecutor();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        CallbackAdapterFactory callbackAdapter = new CallbackAdapterFactory(executor);
        // Any user factories come first. On a supported platform the future adapter is listed
        // ahead of the callback adapter.
        adapterFactories.addAll(platform.supported
                ? Arrays.asList(new AdapterFactory[]{FutureAdapterFactory.INSTANCE, callbackAdapter})
                : Collections.singletonList(callbackAdapter));
        // The capacity is exact: one built-in, the user converters, and one more when
        // OptionalConverter is added. That gives 1 + 1 + 1 = 3 on a supported platform.
        ArrayList allConverters = new ArrayList<>(converterFactories.size() + 1 + (platform.supported ? 1 : 0));
        ConverterAdapterFactory builtIns = new ConverterAdapterFactory();
        builtIns.unitSupported = true;
        allConverters.add(builtIns);
        allConverters.addAll(converterFactories);
        allConverters.addAll(platform.supported
                ? Collections.singletonList(OptionalConverter.INSTANCE)
                : Collections.emptyList());
        RestClient restClient = new RestClient(httpClient, baseUrl,
                Collections.unmodifiableList(allConverters), Collections.unmodifiableList(adapterFactories));
        // Proxy.newProxyInstance accepts only interfaces, so a class is rejected here with a
        // clearer message.
        if (!EltatroApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over EltatroApi and every interface it extends, rejecting any type
        // that declares type parameters.
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(EltatroApi.class);
        while (!deque.isEmpty()) {
            Class<?> type = deque.removeFirst();
            if (type.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(type.getName());
                if (type != EltatroApi.class) {
                    message.append(" which is an interface of ");
                    message.append(EltatroApi.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            // Super-interfaces are queued so that their type parameters are checked too.
            Collections.addAll(deque, type.getInterfaces());
        }
        // With validateEagerly, every non-static method is loaded now rather than on first use, so
        // a bad declaration fails at construction. Default methods are skipped only when
        // platform.supported.
        if (restClient.validateEagerly) {
            PlatformSupport currentPlatform = PlatformSupport.INSTANCE;
            Method[] declaredMethods = EltatroApi.class.getDeclaredMethods();
            for (int i = 0; i < declaredMethods.length; i++) {
                Method method = declaredMethods[i];
                if ((!currentPlatform.supported || !method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    restClient.loadServiceMethod(method);
                }
            }
        }
        // Every call on api goes through ProxyInvocationHandler backed by restClient.
        api = (EltatroApi) Proxy.newProxyInstance(EltatroApi.class.getClassLoader(), new Class[]{EltatroApi.class},
                new ProxyInvocationHandler(restClient));
    }

    public static Review toReview(EltatroRepository repository, ApiDtos.ReviewDto d) {
        Review r = new Review(d.id, d.productId, d.buyerId, d.buyerName, d.rating, d.comment);
        r.setSellerId(d.sellerId);
        // createdAt becomes epoch milliseconds, or 0 when it is missing or unparsable.
        r.setTimestamp(parseTimestamp(d.createdAt));
        return r;
    }

    public static Message toMessage(EltatroRepository repository, ApiDtos.ChatMessageDto d) {
        // The chat id is derived from the sender and receiver ids through DataManager, not read
        // from the DTO.
        String chatId = DataManager.conversationId(d.senderId, d.receiverId);
        Message m = new Message(d.id, chatId, d.senderId, d.senderName, d.receiverId, d.receiverName,
                d.productId, d.productName, d.productImage, d.message);
        m.setRead(d.read);
        m.setTimestamp(parseTimestamp(d.createdAt));
        m.setEdited(d.edited);
        m.setDeleted(d.deleted);
        // Hydrate the attachment fields (present for image/document messages)
        if (d.attachmentUrl != null && !d.attachmentUrl.isEmpty()) {
            m.setAttachmentType("document".equalsIgnoreCase(d.attachmentType) ? "DOCUMENT" : "IMAGE");
            m.setAttachmentUrl(d.attachmentUrl);
            m.setAttachmentName(d.attachmentName);
            // attachmentSize is boxed; when it is null the setter is not called and the model
            // keeps its own value.
            if (d.attachmentSize != null) {
                m.setAttachmentSize(d.attachmentSize);
            }
            m.setAttachmentGroup(d.attachmentGroup);
        }
        return m;
    }

    /**
     * Map a UserDto to a User, carrying over location and verification
     * from a cached user (looked up by id when none is given).
     *
     * @param cached previous cached user, or null
     */
    public static User toUser(EltatroRepository repository, ApiDtos.UserDto d, User cached) {
        User u = new User();
        u.setUserId(d.id);
        u.setMobile(d.mobile);
        u.setShopName(d.shopName);
        u.setName(d.name);
        u.setEmail(d.email);
        u.setAddress(d.address);
        u.setProfileImageUrl(d.profileImageUrl);
        u.setPostCredits(d.postCredits);
        u.setFollowersCount(d.followersCount);
        u.setFollowingCount(d.followingCount);
        u.setFreePostClaimed(d.freePostClaimed);
        u.setNextFreePostAt(d.nextFreePostAt);
        u.setFreePostAmount(d.freePostAmount);
        u.setFreePostBalanceBelow(d.freePostBalanceBelow);
        if (cached == null) {
            // A failed lookup is swallowed. cached then stays null, and latitude, longitude and
            // verified keep the new User's defaults.
            try {
                cached = DataManager.getInstance().getUserById(d.id);
            } catch (Exception ignored) {
            }
        }
        // Every user mapped here is marked a seller, whatever the DTO holds.
        u.setSeller(true);
        if (cached != null) {
            u.setLatitude(cached.getLatitude());
            u.setLongitude(cached.getLongitude());
            u.setVerified(cached.isVerified());
        }
        return u;
    }

    /**
     * A success discards any body and yields success(null). Otherwise the HTTP status code and
     * errorBody are carried into an error result.
     */
    public static MessageListResult wrapResult(MessageListResult r) {
        if (r.rawResponse.isSuccessful()) return MessageListResult.success(null);
        return MessageListResult.error(r.rawResponse.code(), r.errorBody);
    }

    /**
     * Splits l into consecutive copied sublists of at most s items. For example, s = 100 with 250
     * items gives sizes 100, 100, 50. An empty l gives an empty list, and s must be positive.
     */
    public static ArrayList chunk(int s, ArrayList l) {
        ArrayList r = new ArrayList();
        for (int i = 0; i < l.size(); i += s)
            r.add(new ArrayList(l.subList(i, Math.min(l.size(), i + s))));
        return r;
    }

    public static ArrayList toProducts(List<ApiDtos.ProductDto> dtos) {
        ArrayList result = new ArrayList();
        // A null input yields an empty list rather than null.
        if (dtos == null) return result;
        for (ApiDtos.ProductDto dto : dtos) {
            // skip null elements and inactive products
            if (dto == null || !dto.active) continue;
            result.add(toProduct(dto));
        }
        return result;
    }

    /**
     * Normalize an optional input string: trim surrounding whitespace, collapse
     * blank to null.
     */
    public static String trimOrNull(String s) {
        // For example, "  shoe " becomes "shoe", while "   " and null both become null.
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    /**
     * Best-effort human-readable message for an error response: the {@code "message"}
     * field of the JSON error body, else the HTTP status message, else a generic text.
     * A 401 always maps to the login-failure message.
     */
    public static String extractErrorMessage(MessageListResult r) {
        String fromBody = null;
        try {
            ResponseBody body = r.errorBody;
            if (body != null) {
                try {
                    // A ResponseBody can be read only once. The finally block closes it even when
                    // string() or the JSON parse throws.
                    Map parsed = new Gson().fromJson(body.string(), Map.class);
                    if (parsed != null && parsed.containsKey("message")) {
                        // Gson parses untyped JSON numbers as Double, so a numeric message of 42
                        // comes out as "42.0".
                        fromBody = String.valueOf(parsed.get("message"));
                    }
                } finally {
                    body.close();
                }
            }
        } catch (Exception noBody) {
            // Fall back to the status message below.
            fromBody = null;
        }
        String detail = fromBody != null ? fromBody : r.rawResponse.message();
        Log.w(TAG, "Backend error (HTTP " + r.rawResponse.code() + "): " + detail);
        // This check follows the log line, so the server's detail is still logged before the fixed
        // login text replaces it.
        if (r.rawResponse.code() == 401) {
            return "Incorrect mobile number or password.";
        }
        if (detail != null && !detail.isEmpty()) return detail;
        return "Something went wrong, please try again.";
    }

    /**
     * The server's base URL: the code's own URL, unless the {@code eltatro.api.url} system
     * property names another one (the stand-in backend in runs and tests).
     */
    public static String baseUrl(String codeDefault) {
        String override = System.getProperty("eltatro.api.url");
        // An empty property counts as unset and falls back to codeDefault.
        return override != null && !override.isEmpty() ? override : codeDefault;
    }

    /** A URL under {@code https://api.marketplace.example/api/}, moved under {@link #baseUrl}. */
    public static String apiUrl(String codeUrl) {
        String prefix = "https://api.marketplace.example/api/";
        String base = baseUrl(prefix);
        // Only the fixed prefix is swapped: prefix + "products/1" becomes base + "products/1". Any
        // URL outside the prefix is returned unchanged.
        return codeUrl.startsWith(prefix) ? base + codeUrl.substring(prefix.length()) : codeUrl;
    }

    /**
     * The class-level lock means concurrent first calls build only one repository. If the
     * constructor throws, instance stays null and the next call tries again.
     */
    public static synchronized EltatroRepository getInstance() {
        if (instance == null) {
            instance = new EltatroRepository();
        }

        return instance;
    }

    /**
     * Instant.parse needs ISO-8601 text with a zone offset such as Z. Null, empty or unparsable
     * input all give 0, which callers see as an unknown time.
     */
    public static long parseTimestamp(String iso) {
        try {
            return iso != null && !iso.isEmpty() ? Instant.parse(iso).toEpochMilli() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Convert an API OrderDto to the local Order model, mapping API status names
     * to the local status strings.
     */
    public static Order toOrder(ApiDtos.OrderDto d) {
        // Line total is unit price times quantity, e.g. 12.5 × 4 = 50.0.
        double itemTotal = d.priceAtOrder * d.quantity;
        // 15-arg constructor (includes buyerId, sellerId at end)
        Order o = new Order(d.id, d.productId, d.productName, null,
                d.priceAtOrder, d.quantity, itemTotal,
                null, null, null, null, null,
                d.deliveryAddress, d.buyerId, d.sellerId);
        o.setQuantityUnit(d.quantityUnit);
        String status = d.status;
        // An API status missing from the map passes through unchanged, e.g. RETURNED stays
        // RETURNED.
        o.setStatus(orderStatusFromApi.getOrDefault(status, status));
        long ts = parseTimestamp(d.createdAt);
        o.setTimestamp(ts);
        // The DTO mapped here has no separate update time, so both timestamps take createdAt.
        o.setStatusUpdatedAt(ts);
        return o;
    }

    /**
     * Convert an API ProductDto to the local Product model.
     */
    public static Product toProduct(ApiDtos.ProductDto d) {
        // Only the first image URL is kept. A null or empty list leaves the product without an
        // image.
        String imageUrl = (d.imageUrls != null && !d.imageUrls.isEmpty()) ? d.imageUrls.get(0) : null;
        // 12-arg constructor (primitive double lat/lon, 0.0 when missing)
        Product p = new Product(
                d.id, d.name, imageUrl, d.price,
                d.location,
                d.latitude != null ? d.latitude : 0.0,
                d.longitude != null ? d.longitude : 0.0,
                d.quantity, d.age, d.sellerName, d.sellerMobile, d.sellerId);
        p.setDescription(d.description);
        p.setCategory(d.category);
        p.setSubcategory(d.subcategory);
        // A missing attributes map becomes an empty map, so the model never holds null here.
        p.setAttributes(d.attributes != null ? d.attributes : new HashMap<>());
        p.setOriginalPrice(d.originalPrice);
        p.setQuantityUnit(d.quantityUnit);
        p.setLowStockThreshold(d.lowStockThreshold);
        p.setCreatedDate(parseTimestamp(d.createdAt));
        p.setExpiresAt(parseTimestamp(d.expiresAt));
        p.setExpiredAt(parseTimestamp(d.expiredAt));
        p.setDeleteAt(parseTimestamp(d.deleteAt));
        p.setShopName(d.sellerShopName);
        p.setVideoUrl(d.videoUrl);
        p.setImageColor(d.imageColor);
        p.setSpecifications(d.specifications);
        p.setViews(d.views);
        p.setSoldCount(d.soldCount);
        p.setLikes(d.likes);
        return p;
    }

    /**
     * Convert a local Product to an API ProductRequest.
     */
    public static ApiDtos.ProductRequest toProductRequest(Product p) {
        ApiDtos.ProductRequest r = new ApiDtos.ProductRequest();
        r.name = p.getName();
        r.description = p.getDescription();
        r.category = p.getCategory();
        r.subcategory = p.getSubcategory();
        r.attributes = p.getAttributesOrNull();
        r.price = p.getPrice();
        // A non-positive original price is sent as null instead of 0.
        r.originalPrice = p.getOriginalPrice() > 0 ? p.getOriginalPrice() : null;
        r.quantity = p.getQuantity();
        r.quantityUnit = p.getQuantityUnit();
        r.lowStockThreshold = p.getLowStockThreshold();
        ArrayList<String> urls = new ArrayList<>();
        // The list is always sent, holding either the single image URL or nothing.
        if (p.getImageUrl() != null && !p.getImageUrl().isEmpty()) {
            urls.add(p.getImageUrl());
        }
        r.imageUrls = urls;
        r.age = p.getAge();
        r.location = p.getLocation();
        r.latitude = p.getLatitude();
        r.longitude = p.getLongitude();
        r.videoUrl = p.getVideoUrl();
        r.specifications = p.getSpecifications();
        // Inverse of parseTimestamp: a positive millisecond value becomes ISO-8601 text, and 0 or
        // less is sent as null.
        r.expiresAt = p.getExpiresAt() > 0
                ? Instant.ofEpochMilli(p.getExpiresAt()).toString() : null;
        return r;
    }

    public final void submitOrder(Order order, MessageSink cb) {
        ApiDtos.OrderRequest req = new ApiDtos.OrderRequest();
        req.productId = order.getProductId();
        req.quantity = order.getQuantity();
        req.deliveryAddress = order.getBuyerAddress();
        // The local order id is sent as clientRequestId. OrderIdAssigner gets both the order and
        // the callback for the reply.
        req.clientRequestId = order.getOrderId();
        api.placeOrder(req).enqueue(new OrderIdAssigner(order, cb));
    }

    public final void submitReview(Review review, MessageSink cb) {
        ApiDtos.ReviewRequest req = new ApiDtos.ReviewRequest();
        req.productId = review.getProductId();
        // sellerId is filled only for seller reviews and stays null for product reviews.
        if (review.isSellerReview()) req.sellerId = review.getSellerId();
        // Math.round rounds half up, so 4.5 becomes 5 and 4.4 becomes 4.
        req.rating = Math.round(review.getRating());
        req.comment = review.getComment();
        api.createReview(req).enqueue(new ReviewCallback(review, cb));
    }

    // ==================== Products ====================

    public final void loadPages(PagedSource src, Function transform, Consumer transformed, MessageSink cb) {
        // Starts at page 0 with an empty accumulator. Any further pages are left to PagedCallback,
        // which receives the source, the transform, the sink and the page index.
        ArrayList accumulated = new ArrayList<>();
        src.fetchPage(0).enqueue(new PagedCallback(this, cb, accumulated, transform, 0, transformed, src));
    }

    public final void fetchProductPins(double minLat, double minLng, double maxLat, double maxLng,
                                       Double centerLat, Double centerLng, String category,
                                       int zoom, int limit, Double lastUpdated,
                                       PinsCallback cb) {
        // The category is normalised with trimOrNull, so a blank category is sent as null.
        api.productPins(minLat, minLng, maxLat, maxLng, centerLat, centerLng,
                trimOrNull(category), zoom, limit, lastUpdated).enqueue(new PinsHandler(this, cb));
    }

    @SuppressWarnings("unchecked")
    public final void fetchProductsBatch(ArrayList ids, ProductsCallback cb) {
        // Deduplicate while keeping the original order; requests go out in chunks of 100 ids.
        ArrayList<String> unique = new ArrayList<>(new LinkedHashSet<>(ids));
        if (unique.isEmpty()) {
            // Empty input answers at once with an empty list and sends no request.
            cb.onLoaded(new ArrayList<>(), 0L, false);
            return;
        }
        ArrayList<ArrayList<String>> chunks = chunk(100, unique);
        // Handlers for separate chunks may finish on different threads. They share results, failed
        // and remaining, which is why a synchronized list and atomics are used. For example, 250
        // unique ids make 3 chunks, so remaining starts at 3.
        List<List<Product>> results = java.util.Collections.synchronizedList(new ArrayList<>());
        AtomicInteger remaining = new AtomicInteger(chunks.size());
        AtomicBoolean failed = new AtomicBoolean(false);
        for (ArrayList<String> chunkIds : chunks) {
            api.productsBatch(TextUtils.join(",", chunkIds)).enqueue(new BatchHandler(this, results, failed, remaining, cb));
        }
    }

    public final void clearCaches() {
        // Clearing everything under cacheLock keeps other holders of the lock from seeing a
        // half-cleared state.
        synchronized (cacheLock) {
            listCache.clear();
            detailCache.clear();
            cachedFilterKey = null;
            cachedSortKey = null;
            cachedCursor = null;
            cachedNextCursor = null;
        }
    }

    /**
     * Update seller profile via REST API.
     */
    public final void updateProfile(User updates, ProfileCallback cb) {
        ApiDtos.UpdateProfileRequest req = new ApiDtos.UpdateProfileRequest();
        req.shopName = updates.getShopName();
        req.name = updates.getName();
        req.email = updates.getEmail();
        req.address = updates.getAddress();
        req.profileImageUrl = updates.getProfileImageUrl();
        api.updateMe(req).enqueue(new ProfileUpdateHandler(this, cb));
    }

    /**
     * Search/filter products via REST API.
     */
    public final void searchProducts(int minPrice, int maxPrice, String location,
                                     String category, String subcategory, String cursor,
                                     ProductsCallback cb) {
        // Wire params are trim()-normalized so " x" and "x" behave the same.
        String loc = trimOrNull(location);
        String cat = trimOrNull(category);
        String sub = trimOrNull(subcategory);
        String cur = trimOrNull(cursor);
        api.searchProducts(minPrice, maxPrice, loc, cat, sub, cur, null, null, true)
                .enqueue(new ApiResultCallback(
                        this, cb, new ApiErrorHandler(0, this), true));
    }

    /**
     * Send a chat message via REST API.
     */
    public final void sendMessage(Message message, MessageSink cb) {
        ApiDtos.ChatMessageRequest req = new ApiDtos.ChatMessageRequest(
                message.getReceiverId(), message.getText());
        req.productId = message.getProductId();
        req.productName = message.getProductName();
        req.productImage = message.getProductImage();
        // Only attachment URLs starting with "http" are sent. Other values, such as local paths,
        // are left out and the message goes as text only.
        if (message.hasAttachment() && message.getAttachmentUrl().startsWith("http")) {
            req.attachmentType = message.isDocumentAttachment() ? "document" : "image";
            req.attachmentUrl = message.getAttachmentUrl();
            req.attachmentName = message.getAttachmentName();
            // A size of 0 or less is sent as null.
            req.attachmentSize = message.getAttachmentSize() > 0 ? message.getAttachmentSize() : null;
            req.attachmentGroup = message.getAttachmentGroup();
        }
        api.sendMessage(req).enqueue(new SendMessageCallback(message, cb));
    }

    /**
     * Submit a user/product report.
     */
    public final void submitReport(Report report, MessageSink cb) {
        api.report(new ApiDtos.ReportRequest(
                report.getReportedUserId(), report.getProductId(),
                report.getReason(), report.getDetails(), report.isBlockRequested()))
                .enqueue(cb);
    }

    /**
     * Mark a conversation as read on the server side.
     * Rate-limited: for a given conversation, only one call is made every 3 seconds.
     */
    public final void markConversationRead(Message message, MessageSink cb) {
        // When message.isRead() is false, success is reported without any request.
        if (!message.isRead()) {
            cb.onResponse(null, MessageListResult.success(null));
            return;
        }
        String senderId = message.getSenderId();
        long now = System.currentTimeMillis();
        // HashMap is not thread-safe, so the check and the put share one lock and two callers
        // cannot both pass the 3-second test. For example, after a send at 10000 ms, a call at
        // 12500 is skipped and a call at 13000 is sent.
        synchronized (lastReadSentAt) {
            // Conversations are keyed by the sender id alone.
            Long lastSent = lastReadSentAt.get(senderId);
            if (lastSent != null && (now - lastSent) < 3000) {
                // Same conversation marked read within last 3s — skip
                cb.onResponse(null, MessageListResult.success(null));
                return;
            }
            lastReadSentAt.put(senderId, now);
        }
        api.markConversationRead(senderId).enqueue(cb);
    }

    /**
     * Update a previously submitted review.
     */
    public final void updateReview(Review review, MessageSink cb) {
        ApiDtos.ReviewRequest req = new ApiDtos.ReviewRequest();
        req.productId = review.getProductId();
        req.rating = Math.round(review.getRating());
        req.comment = review.getComment();
        // The review is addressed by its id. No sellerId is sent on update, unlike submitReview.
        api.updateReview(review.getId(), req).enqueue(new UpdateReviewCallback(cb));
    }

    /**
     * Upload a local file to the backend storage service.
     */
    public final void uploadMedia(File file, String mimeType, MediaCallback cb) {
        // In OkHttp, MediaType.parse returns null for an unparsable type, and the body is then
        // sent without a content type.
        MediaType contentType = MediaType.parse(mimeType);
        RequestBody body = RequestBody.create(file, contentType);
        // Sent as the multipart form field "file" under the local file's name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        api.uploadMedia(part).enqueue(new UploadCallback(this, cb));
    }
}
