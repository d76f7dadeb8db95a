/*
 * Declares the client's remote endpoints as interface methods, one per endpoint, grouped by
 * feature from auth and profile through products, social, orders, payments, notifications, support
 * and chat. Each method pairs an annotation holding a relative path with parameters whose own
 * annotations name the query value, path placeholder or body they fill; a {name} placeholder in a
 * path is matched to the argument annotated with that same name. Every method returns an ApiCall
 * typed by the DTO expected back, or Void where the endpoint yields no DTO. Several paths repeat,
 * such as users/me, products/{id} and chat/messages/{id}, so the annotation on each method, not
 * the path, tells those endpoints apart.
 */
package com.eltatro.api;

import com.eltatro.api.dto.ApiDtos;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import unnamed.Ci0;
import unnamed.Cw;
import unnamed.Eh0;
import unnamed.Fh0;
import unnamed.Gh0;
import unnamed.Gi0;
import unnamed.Hg;
import unnamed.ApiCall;
import unnamed.RP;
import unnamed.rS;
import unnamed.wa0;
import unnamed.wo0;

/**
 * REST API service.
 */
public interface EltatroApi {

    // ── Auth ──
    @Fh0("auth/login")
    ApiCall<ApiDtos.AuthResponseDto> login(@Hg ApiDtos.LoginRequest body);

    /**
     * Reuses the PasswordResetRequest body type of requestPasswordReset, so the signup-code
     * request and the reset-code request are built from the same DTO.
     */
    @Fh0("auth/register/send-code")
    ApiCall<Void> sendSignupCode(@Hg ApiDtos.PasswordResetRequest body);

    @Fh0("auth/register")
    ApiCall<ApiDtos.AuthResponseDto> register(@Hg ApiDtos.RegisterRequest body);

    @Fh0("auth/logout")
    ApiCall<Void> logout(@Hg ApiDtos.LogoutRequest body);

    /**
     * Returns the same AuthResponseDto as login and register, so the results of all three can be
     * handled by one code path.
     */
    @Fh0("auth/refresh")
    ApiCall<ApiDtos.AuthResponseDto> refresh(@Hg ApiDtos.RefreshRequest body);

    @Fh0("auth/password-reset/request")
    ApiCall<Void> requestPasswordReset(@Hg ApiDtos.PasswordResetRequest body);

    @Fh0("auth/password-reset/confirm")
    ApiCall<Void> confirmPasswordReset(@Hg ApiDtos.PasswordResetConfirmRequest body);

    @Fh0("auth/appeal")
    ApiCall<ApiDtos.SupportMessageDto> appeal(@Hg ApiDtos.AppealRequest body);

    /**
     * Takes the same AppealRequest body as appeal but returns the whole SupportThreadDto instead
     * of the single SupportMessageDto.
     */
    @Fh0("auth/appeal/thread")
    ApiCall<ApiDtos.SupportThreadDto> appealThread(@Hg ApiDtos.AppealRequest body);

    // ── User ──
    @RP("users/me")
    ApiCall<ApiDtos.UserDto> me();

    /**
     * Shares the users/me path with me(); the two are told apart by their annotations, and both
     * return a UserDto, so the updated profile comes back directly.
     */
    @Gh0("users/me")
    ApiCall<ApiDtos.UserDto> updateMe(@Hg ApiDtos.UpdateProfileRequest body);

    @Fh0("users/me/push-token")
    ApiCall<Void> registerPushToken(@Hg ApiDtos.PushTokenRequest body);

    /**
     * Unlike changeMobile and deleteAccount, which return Void, this returns an AuthResponseDto,
     * the same type login gives, so a password change hands back a fresh auth response.
     */
    @Fh0("users/me/change-password")
    ApiCall<ApiDtos.AuthResponseDto> changePassword(@Hg ApiDtos.ChangePasswordRequest body);

    @Fh0("users/me/change-mobile")
    ApiCall<Void> changeMobile(@Hg ApiDtos.ChangeMobileRequest body);

    @Fh0("users/me/delete")
    ApiCall<Void> deleteAccount(@Hg ApiDtos.DeleteAccountRequest body);

    // ── Products ──
    @RP("products")
    ApiCall<ApiDtos.PageResponse<ApiDtos.ProductDto>> listProducts(@wo0("page") int page, @wo0("size") int size,
                                                @wo0("category") String category, @wo0("search") String search);

    /**
     * minPrice, maxPrice and inStock are boxed types so a caller can pass null for them, while
     * page and size, as int, always carry a value.
     */
    @RP("products/search")
    ApiCall<ApiDtos.PageResponse<ApiDtos.ProductDto>> searchProducts(@wo0("page") int page, @wo0("size") int size,
            @wo0("category") String category, @wo0("subcategory") String subcategory,
            @wo0("search") String search, @wo0("sort") String sort,
            @wo0("minPrice") Double minPrice, @wo0("maxPrice") Double maxPrice,
            @wo0("inStock") Boolean inStock);

    @RP("products/mine")
    ApiCall<ApiDtos.PageResponse<ApiDtos.ProductDto>> myProducts(@wo0("page") int page, @wo0("size") int size);

    /**
     * Takes no paging arguments and returns a plain List rather than the PageResponse of
     * myProducts.
     */
    @RP("products/mine/all")
    ApiCall<java.util.List<ApiDtos.ProductDto>> myProductsAll();

    @RP("products/seller/{sellerId}")
    ApiCall<ApiDtos.PageResponse<ApiDtos.ProductDto>> listBySeller(@Gi0("sellerId") String sellerId,
                                                @wo0("page") int page, @wo0("size") int size);

    @RP("products/{id}")
    ApiCall<ApiDtos.ProductDto> getProduct(@Gi0("id") String id);

    @Fh0("products")
    ApiCall<ApiDtos.ProductDto> createProduct(@Hg ApiDtos.ProductRequest body);

    @Gh0("products/{id}")
    ApiCall<ApiDtos.ProductDto> updateProduct(@Gi0("id") String id, @Hg ApiDtos.ProductRequest body);

    /**
     * Same products/{id} path as getProduct and updateProduct; the annotation picks the endpoint
     * and the result is Void.
     */
    @Cw("products/{id}")
    ApiCall<Void> deleteProduct(@Gi0("id") String id);

    @Fh0("products/{id}/renew")
    ApiCall<ApiDtos.ProductDto> renewProduct(@Gi0("id") String id, @Hg ApiDtos.RenewRequest body);

    // ── Feed & map ──
    @RP("products/nearby")
    ApiCall<List<ApiDtos.ProductDto>> nearbyProducts(@wo0("lat") double lat, @wo0("lng") double lng,
                                          @wo0("radiusKm") double radiusKm,
                                          @wo0("page") int page, @wo0("size") int size);

    /**
     * lat and lng are boxed Double here, so they may be null, whereas nearbyProducts takes
     * primitive double coordinates that must always be supplied.
     */
    @RP("products/feed")
    ApiCall<ApiDtos.FeedDto> productFeed(@wo0("lat") Double lat, @wo0("lng") Double lng);

    @RP("products/offers")
    ApiCall<ApiDtos.ProductWindowDto> productOffers(@wo0("category") String category, @wo0("page") int page, @wo0("size") int size);

    // ── Sync ──
    @RP("products/changes")
    ApiCall<ApiDtos.ChangesResponse<ApiDtos.ProductDto>> productChanges(@wo0("since") String since, @wo0("afterId") String afterId, @wo0("size") int size);

    /**
     * Overloads the products/changes call above with an extra activeOnly flag; Java picks the
     * overload by argument count, so the three-argument form never sends activeOnly.
     */
    @RP("products/changes")
    ApiCall<ApiDtos.ChangesResponse<ApiDtos.ProductDto>> productChanges(@wo0("since") String since, @wo0("afterId") String afterId, @wo0("size") int size, @wo0("activeOnly") Boolean activeOnly);

    /**
     * Uses the same since, afterId and size parameter shape as productChanges, but has no
     * activeOnly variant.
     */
    @RP("orders/changes")
    ApiCall<ApiDtos.ChangesResponse<ApiDtos.OrderDto>> orderChanges(@wo0("since") String since, @wo0("afterId") String afterId, @wo0("size") int size);

    @RP("products/similar")
    ApiCall<ApiDtos.ProductWindowDto> similarProducts(@wo0("productId") String productId, @wo0("size") int size);

    /**
     * The four bounding-box values are primitive and always sent, while lat, lng and radiusKm are
     * boxed and may be null; paging here uses limit and offset instead of page and size.
     */
    @RP("products/pins")
    ApiCall<ApiDtos.ProductPinsDto> productPins(
            @wo0("minLat") double minLat, @wo0("maxLat") double maxLat,
            @wo0("minLng") double minLng, @wo0("maxLng") double maxLng,
            @wo0("lat") Double lat, @wo0("lng") Double lng,
            @wo0("category") String category,
            @wo0("limit") int limit, @wo0("offset") int offset,
            @wo0("radiusKm") Double radiusKm);

    @RP("products/facets")
    ApiCall<ApiDtos.FacetsDto> productFacets(@wo0("category") String category);

    /**
     * All ids go in one String argument, idsCsv, rather than a list, so the caller must join them
     * before the call.
     */
    @RP("products/batch")
    ApiCall<java.util.List<ApiDtos.ProductDto>> productsBatch(@wo0("ids") String idsCsv);

    /**
     * Returns a Map of String to Integer instead of a DTO.
     */
    @Fh0("products/{id}/view")
    ApiCall<java.util.Map<String, Integer>> recordProductView(@Gi0("id") String id);

    // ── Social graph / follows ──
    @Fh0("users/{sellerId}/follow")
    ApiCall<Void> follow(@Gi0("sellerId") String sellerId);

    /**
     * Same users/{sellerId}/follow path as follow; only the annotation differs between the two.
     */
    @Cw("users/{sellerId}/follow")
    ApiCall<Void> unfollow(@Gi0("sellerId") String sellerId);

    @RP("users/{sellerId}/followers")
    ApiCall<java.util.List<ApiDtos.UserDto>> getFollowers(@Gi0("sellerId") String sellerId);

    /**
     * The placeholder here is named userId, so the argument must be annotated with userId, not
     * sellerId, for the path to resolve.
     */
    @RP("users/{userId}/following")
    ApiCall<java.util.List<ApiDtos.UserDto>> getFollowing(@Gi0("userId") String userId);

    @RP("users/{sellerId}")
    ApiCall<ApiDtos.UserDto> getUser(@Gi0("sellerId") String sellerId);

    /**
     * Takes ids as one idsCsv string, the same shape productsBatch uses.
     */
    @RP("users/batch")
    ApiCall<java.util.List<ApiDtos.UserDto>> getUsersBatch(@wo0("ids") String idsCsv);

    @RP("users/directory")
    ApiCall<ApiDtos.DirectoryPageDto> userDirectory(@wo0("q") String q, @wo0("kind") String kind,
            @wo0("page") int page, @wo0("size") int size);

    // ── Reviews ──
    @RP("reviews/seller/{sellerId}")
    ApiCall<ApiDtos.PageResponse<ApiDtos.ReviewDto>> reviewsForSeller(@Gi0("sellerId") String sellerId,
                                                   @wo0("page") int page, @wo0("size") int size);

    /**
     * Unlike reviewsForSeller, which puts one id in the path, this takes several seller ids in one
     * ids query string and still pages the result.
     */
    @RP("reviews/sellers")
    ApiCall<ApiDtos.PageResponse<ApiDtos.ReviewDto>> reviewsForSellers(@wo0("ids") String sellerIdsCsv,
                                                    @wo0("page") int page,
                                                    @wo0("size") int size);

    @RP("reviews/product/{productId}")
    ApiCall<ApiDtos.PageResponse<ApiDtos.ReviewDto>> reviewsForProduct(@Gi0("productId") String productId,
                                                    @wo0("page") int page, @wo0("size") int size);

    @Fh0("reviews")
    ApiCall<ApiDtos.ReviewDto> createReview(@Hg ApiDtos.ReviewRequest body);

    @Gh0("reviews/{id}")
    ApiCall<ApiDtos.ReviewDto> updateReview(@Gi0("id") String id, @Hg ApiDtos.ReviewRequest body);

    @Cw("reviews/{id}")
    ApiCall<Void> deleteReview(@Gi0("id") String id);

    // ── Categories ──
    @RP("categories")
    ApiCall<ApiDtos.CategoriesResponse> categories();

    /**
     * Body and result are raw String-to-String maps, not DTOs, so the keys sent are not fixed by
     * any type here.
     */
    @Fh0("categories")
    ApiCall<java.util.Map<String, String>> createCategory(@Hg java.util.Map<String, String> body);

    @RP("products/category-stats")
    ApiCall<List<ApiDtos.CategoryStatsDto>> categoryStats();

    // ── Favorites & Likes ──
    @RP("favorites")
    ApiCall<ApiDtos.PageResponse<ApiDtos.ProductDto>> listFavorites(@wo0("page") int page, @wo0("size") int size);

    /**
     * addFavorite and removeFavorite share the favorites/{productId} path and differ only by
     * annotation; both return Void.
     */
    @Gh0("favorites/{productId}")
    ApiCall<Void> addFavorite(@Gi0("productId") String productId);

    @Cw("favorites/{productId}")
    ApiCall<Void> removeFavorite(@Gi0("productId") String productId);

    @RP("likes")
    ApiCall<java.util.List<String>> myLikes();

    /**
     * likeProduct and unlikeProduct both return a LikeResponse, so the caller gets the same result
     * type whichever way the like is toggled.
     */
    @Gh0("products/{productId}/like")
    ApiCall<ApiDtos.LikeResponse> likeProduct(@Gi0("productId") String productId);

    @Cw("products/{productId}/like")
    ApiCall<ApiDtos.LikeResponse> unlikeProduct(@Gi0("productId") String productId);

    // ── Contacts ──
    @RP("contacts")
    ApiCall<java.util.List<ApiDtos.ContactDto>> listContacts();

    @Fh0("contacts")
    ApiCall<ApiDtos.ContactDto> createContact(@Hg ApiDtos.ContactRequest body);

    @Gh0("contacts/{id}")
    ApiCall<ApiDtos.ContactDto> updateContact(@Gi0("id") String id, @Hg ApiDtos.ContactRequest body);

    @Cw("contacts/{id}")
    ApiCall<Void> deleteContact(@Gi0("id") String id);

    // ── Orders ──
    @Fh0("orders")
    ApiCall<ApiDtos.OrderDto> placeOrder(@Hg ApiDtos.OrderRequest body);

    @RP("orders/as-buyer")
    ApiCall<ApiDtos.PageResponse<ApiDtos.OrderDto>> ordersAsBuyer(@wo0("page") int page, @wo0("size") int size);

    @RP("orders/as-seller")
    ApiCall<ApiDtos.PageResponse<ApiDtos.OrderDto>> ordersAsSeller(@wo0("page") int page, @wo0("size") int size);

    @RP("orders/{id}")
    ApiCall<ApiDtos.OrderDto> getOrder(@Gi0("id") String id);

    /**
     * The new status travels in the UpdateOrderStatusRequest body, and the updated OrderDto is
     * returned.
     */
    @Gh0("orders/{id}/status")
    ApiCall<ApiDtos.OrderDto> updateOrderStatus(@Gi0("id") String id, @Hg ApiDtos.UpdateOrderStatusRequest body);

    // ── Credits ──
    @Fh0("users/me/credits/adjust")
    ApiCall<ApiDtos.AdjustCreditsResponse> adjustCredits(@Hg ApiDtos.AdjustCreditsRequest body);

    /**
     * days is a primitive int and always sent; tz is passed through as a plain String.
     */
    @RP("users/me/credits/daily")
    ApiCall<ApiDtos.CreditDailyResponse> creditDaily(@wo0("days") int days, @wo0("tz") String tz);

    @Fh0("users/me/credits/claim-free-post")
    ApiCall<ApiDtos.AdjustCreditsResponse> claimFreePost();

    // ── Payments ──
    @Fh0("payments/orders")
    ApiCall<ApiDtos.CreatePaymentResponse> createPayment(@Hg ApiDtos.CreatePaymentRequest body);

    /**
     * Returns the same AdjustCreditsResponse type as adjustCredits and claimFreePost, so a
     * verified payment reports its result in the same form as other credit changes.
     */
    @Fh0("payments/verify")
    ApiCall<ApiDtos.AdjustCreditsResponse> verifyPayment(@Hg ApiDtos.VerifyPaymentRequest body);

    // ── UPI orders ──
    @Fh0("v1/orders/create")
    ApiCall<ApiDtos.UpiCreateOrderResponse> createUpiOrder(@Hg ApiDtos.UpiCreateOrderRequest body);

    /**
     * Besides the orderId placeholder, the orderToken argument is bound by a different annotation
     * to the name X-Order-Token rather than to the path or a query name.
     */
    @RP("v1/orders/{orderId}/status")
    ApiCall<ApiDtos.UpiOrderStatusResponse> upiOrderStatus(@Gi0("orderId") String orderId,
                                                        @rS("X-Order-Token") String orderToken);

    @Fh0("v1/orders/{orderId}/client-result")
    ApiCall<Void> reportUpiClientResult(@Gi0("orderId") String orderId,
                                     @Hg ApiDtos.UpiClientResultRequest body);

    // ── Reports ──
    @Fh0("reports")
    ApiCall<Void> report(@Hg ApiDtos.ReportRequest body);

    // ── WhatsApp broadcast ──
    @Fh0("whatsapp/broadcast")
    ApiCall<ApiDtos.BroadcastResponse> whatsAppBroadcast(@Hg ApiDtos.BroadcastRequest body);

    @RP("whatsapp/status")
    ApiCall<ApiDtos.WhatsAppStatusResponse> whatsAppStatus();

    /**
     * status is a String filter passed next to page and size; as a reference type it may be null.
     */
    @RP("whatsapp/broadcasts")
    ApiCall<ApiDtos.PageResponse<ApiDtos.BroadcastHistoryDto>> broadcastHistory(
            @wo0("page") int page, @wo0("size") int size, @wo0("status") String status);

    @RP("whatsapp/broadcasts/summary")
    ApiCall<ApiDtos.BroadcastSummaryDto> broadcastSummary();

    @RP("whatsapp/contacts/insights")
    ApiCall<java.util.List<ApiDtos.ContactInsightDto>> contactInsights();

    // ── Notifications ──
    @RP("notifications")
    ApiCall<ApiDtos.PageResponse<ApiDtos.NotificationDto>> listNotifications(@wo0("page") int page, @wo0("size") int size);

    @Fh0("notifications/{id}/read")
    ApiCall<Void> markNotificationRead(@Gi0("id") String id);

    @Fh0("notifications/read-all")
    ApiCall<Void> markAllNotificationsRead();

    @Cw("notifications/{id}")
    ApiCall<Void> deleteNotification(@Gi0("id") String id);

    /**
     * Shares the notifications path with listNotifications; the annotation distinguishes them, and
     * deleteNotification differs by its {id} segment.
     */
    @Cw("notifications")
    ApiCall<Void> deleteAllNotifications();

    // ── Support ──
    @RP("support/messages")
    ApiCall<ApiDtos.SupportThreadDto> supportThread();

    /**
     * Same support/messages path as supportThread; this one carries a SupportMessageRequest body
     * and returns just the new message.
     */
    @Fh0("support/messages")
    ApiCall<ApiDtos.SupportMessageDto> sendSupportMessage(@Hg ApiDtos.SupportMessageRequest body);

    @RP("support/unread")
    ApiCall<ApiDtos.SupportUnreadDto> supportUnread();

    // ── Chat ──
    @RP("chat/conversations")
    ApiCall<java.util.List<ApiDtos.ConversationDto>> conversations();

    /**
     * The path segment here holds the other user's id, while deleteMessage and editMessage put a
     * message id in the same chat/messages/ position.
     */
    @RP("chat/messages/{otherUserId}")
    ApiCall<ApiDtos.PageResponse<ApiDtos.ChatMessageDto>> conversation(@Gi0("otherUserId") String otherUserId,
                                                    @wo0("page") int page, @wo0("size") int size);

    @Fh0("chat/messages")
    ApiCall<ApiDtos.ChatMessageDto> sendMessage(@Hg ApiDtos.ChatMessageRequest body);

    @Fh0("chat/messages/{otherUserId}/read")
    ApiCall<Void> markConversationRead(@Gi0("otherUserId") String otherUserId);

    @Cw("chat/messages/{id}")
    ApiCall<Void> deleteMessage(@Gi0("id") String id);

    /**
     * Same chat/messages/{id} path as deleteMessage, distinguished by annotation; it returns the
     * edited ChatMessageDto.
     */
    @Eh0("chat/messages/{id}")
    ApiCall<ApiDtos.ChatMessageDto> editMessage(@Gi0("id") String id, @Hg ApiDtos.EditChatMessageRequest body);

    /**
     * Targets chat/conversations/{otherUserId}, a different path from the conversations list, with
     * the other user's id filling the placeholder.
     */
    @Cw("chat/conversations/{otherUserId}")
    ApiCall<Void> clearConversation(@Gi0("otherUserId") String otherUserId);

    // ── Media upload (multipart) ──
    @wa0
    @Fh0("media/upload")
    ApiCall<ApiDtos.MediaUploadResponse> uploadMedia(@Ci0 MultipartBody.Part file);

    // ── Seller search ──
    @RP("users/search")
    ApiCall<java.util.List<ApiDtos.SellerHitDto>> searchSellers(@wo0("q") String q, @wo0("size") int size);
}
