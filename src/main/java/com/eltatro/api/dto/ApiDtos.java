/*
 * Defines the request and response shapes sent to and received from the server, as public static
 * nested classes inside a holder that cannot be instantiated. Each class is a plain data carrier
 * with public mutable fields and no validation. Timestamps, identifiers and cursors are carried as
 * unparsed strings. Request classes that declare a constructor fill only the fields it takes, and
 * every other field stays null, 0 or false until assigned. Other nested types such as UserDto,
 * ProductDto and ChatMessageDto are reused inside wrapper types. The two generic wrappers,
 * PageResponse and ChangesResponse, give accessors that return an empty list when their list field
 * is null.
 */
package com.eltatro.api.dto;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * JSON request and response types for the EltaTro API.
 */
public class ApiDtos {

    /**
     * The private constructor blocks instances of the holder itself, since every nested type is
     * static and needs no enclosing object.
     */
    private ApiDtos() {}

    // ===== Auth =====

    public static class RegisterRequest {
        /**
         * RegisterRequest declares no constructor, so it keeps the implicit no-argument one and
         * every field starts null until assigned.
         */
        public String name;
        public String mobile;
        public String email;
        public String shopName;
        public String address;
        public String password;
        public String code;
    }

    public static class LoginRequest {
        public String mobile;
        public String password;

        /**
         * Declaring this constructor removes the implicit no-argument one, so code building a
         * LoginRequest always passes both values, though either may still be null.
         */
        public LoginRequest(String mobile, String password) {
            this.mobile = mobile;
            this.password = password;
        }
    }

    public static class RefreshRequest {
        public String refreshToken;

        /**
         * Only the refresh token is sent. No access token travels in this body.
         */
        public RefreshRequest(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }

    public static class UserDto {
        public String id;
        public String name;
        public String mobile;
        public String email;
        public String shopName;
        public String address;
        public String profileImageUrl;
        public boolean freePostClaimed;
        public String nextFreePostAt;
        /**
         * The free-post amount and threshold are Integer while postCredits and the follow counts
         * are int. Only the boxed fields can be null, which keeps "not provided" apart from an
         * actual 0.
         */
        public Integer freePostAmount;
        public Integer freePostBalanceBelow;
        public int postCredits;
        public int followersCount;
        public int followingCount;
    }

    public static class AuthResponseDto {
        /**
         * The user profile is returned together with the token pair, so one response fills both
         * the session and the user data.
         */
        public UserDto user;
        public String accessToken;
        public String refreshToken;
    }

    // ===== User / profile =====

    public static class UpdateProfileRequest {
        /**
         * Every field here is a nullable string. Mobile is absent and travels in
         * ChangeMobileRequest together with currentPassword.
         */
        public String name;
        public String email;
        public String shopName;
        public String address;
        public String profileImageUrl;
    }

    public static class ChangePasswordRequest {
        public String currentPassword;
        public String newPassword;

        public ChangePasswordRequest(String currentPassword, String newPassword) {
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
        }
    }

    public static class ChangeMobileRequest {
        public String currentPassword;
        public String newMobile;

        public ChangeMobileRequest(String currentPassword, String newMobile) {
            this.currentPassword = currentPassword;
            this.newMobile = newMobile;
        }
    }

    public static class DeleteAccountRequest {
        public String password;

        public DeleteAccountRequest(String password) {
            this.password = password;
        }
    }

    public static class AdjustCreditsRequest {
        /**
         * The value is a signed int, so it can hold negative as well as positive amounts. Nothing
         * here limits its range.
         */
        public int delta;

        public AdjustCreditsRequest(int delta) {
            this.delta = delta;
        }
    }

    public static class CreditDayDto {
        public String date;
        public int added;
        public int freeAdded;
        public int spent;
        /**
         * closingBalance is boxed and may be null, while added, freeAdded and spent are primitives
         * that read 0 when never set.
         */
        public Integer closingBalance;
    }

    public static class CreditDailyResponse {
        public int balance;
        public List<CreditDayDto> days;
        /**
         * These three fields repeat the free-post fields of UserDto with the same types, so a
         * credit history response carries the free-post details on its own.
         */
        public Integer freePostAmount;
        public Integer freePostBalanceBelow;
        public String nextFreePostAt;
    }

    // ===== Products =====

    public static class ProductDto {
        public String id;
        public String name;
        public String description;
        /**
         * Both prices are primitive doubles here. In ProductRequest originalPrice is a Double, so
         * a request can leave it null instead of sending 0.0.
         */
        public double price;
        public double originalPrice;
        public String category;
        public String subcategory;
        /**
         * The map may be null when the product has no attributes, so readers should check it
         * before iterating.
         */
        public Map<String, String> attributes;
        public String specifications;
        public String age;
        public int quantity;
        public String quantityUnit;
        /**
         * This is a primitive int in the response but an Integer in ProductRequest, so only the
         * request can leave the threshold unset.
         */
        public int lowStockThreshold;
        public int soldCount;
        public List<String> imageUrls;
        public String videoUrl;
        public String imageColor;
        public String sellerId;
        public String sellerName;
        public String sellerShopName;
        public String sellerMobile;
        public String location;
        /**
         * The coordinates are boxed so a product without a position holds null instead of 0.0,
         * which would otherwise be a real point on the map.
         */
        public Double latitude;
        public Double longitude;
        public String updatedAt;
        public String createdAt;
        /**
         * expiresAt, expiredAt and deleteAt are three separate strings. Setting one never fills
         * the others.
         */
        public String expiresAt;
        public String expiredAt;
        public String deleteAt;
        public boolean active;
        public int views;
        public int likes;
    }

    public static class ProductRequest {
        /**
         * The caller sets this string freely. No format or uniqueness is checked in this class.
         */
        public String clientRequestId;
        public String name;
        public String description;
        public double price;
        public Double originalPrice;
        public String category;
        public String subcategory;
        public Map<String, String> attributes;
        public String specifications;
        public String age;
        /**
         * quantity is a primitive and reads 0 when unset, whereas lowStockThreshold is boxed and
         * stays null.
         */
        public int quantity;
        public String quantityUnit;
        public Integer lowStockThreshold;
        public List<String> imageUrls;
        public String videoUrl;
        public String location;
        public Double latitude;
        public Double longitude;
        public String expiresAt;
    }

    public static class RenewRequest {
        public String expiresAt;

        /**
         * Only the new expiry string is sent. The product being renewed is not part of this body.
         */
        public RenewRequest(String expiresAt) {
            this.expiresAt = expiresAt;
        }
    }

    public static class LikeResponse {
        /**
         * The new liked state comes back with the updated like count, so a caller can refresh both
         * from one response.
         */
        public boolean liked;
        public int likes;
    }

    public static class AdjustCreditsResponse {
        public int postCredits;
    }

    /**
     * Paginated list envelope.
     */
    public static class PageResponse<T> {
        public List<T> content;
        public int totalPages;
        public long totalElements;
        public int size;
        public int number;
        public boolean last;

        /**
         * If content is set, the field itself is returned. If it is null, Collections.emptyList()
         * is returned instead, which is immutable, so calling add on that result throws
         * UnsupportedOperationException. Reading the public field directly can still give null.
         */
        public List<T> content() {
            return content != null ? content : Collections.emptyList();
        }
    }

    /** Incremental sync envelope. */
    public static class ChangesResponse<T> {
        /**
         * serverTime, nextSince and nextAfterId are plain strings carried without parsing. hasMore
         * is false by default when never set.
         */
        public String serverTime;
        public String nextSince;
        public String nextAfterId;
        public boolean hasMore;
        public List<T> items;

        /**
         * Same null guard as PageResponse.content(): this returns the live list or an immutable
         * empty one. FeedDto.items below has no such accessor, so it needs its own null check.
         */
        public List<T> items() {
            return items != null ? items : Collections.emptyList();
        }
    }

    public static class FeedDto {
        public String generatedAt;
        public List<ProductDto> items;
    }

    public static class NotificationDto {
        public String id;
        public String type;
        public String title;
        public String body;
        /**
         * The values have type Object, so each entry's runtime type depends on how the payload was
         * decoded. Readers must check or cast them.
         */
        public Map<String, Object> data;
        public boolean read;
        public String createdAt;
    }

    public static class SellerHitDto {
        public String id;
        public String name;
        public String shopName;
        public String profileImageUrl;
        public String mobile;
        /**
         * The listing count is a long, which matches the long counts used in the directory and
         * statistics types.
         */
        public long listings;
    }

    public static class DirectoryEntryDto {
        public String id;
        public String name;
        public String shopName;
        public String profileImageUrl;
        public String mobile;
        public String area;
        /**
         * rating is a Double and can be null, unlike reviews, followers and listings, which are
         * primitive longs and read 0 when unset.
         */
        public Double rating;
        public long reviews;
        public long followers;
        public long listings;
        public String listingPlace;
        public String joinedAt;
        public String lastListedAt;
        public Double latitude;
        public Double longitude;
        public List<String> categories;
    }

    public static class DirectoryPageDto {
        public List<DirectoryEntryDto> items;
        /**
         * total and sellers are separate counts. hasMore tells on its own whether more entries
         * follow.
         */
        public long total;
        public long sellers;
        public boolean hasMore;
    }

    public static class MediaUploadResponse {
        public String url;
    }

    public static class CategoryStatsDto {
        public String category;
        public String subcategory;
        public long sellers;
        public long listings;
        public long deals;
        public long newThisWeek;
        public double fromPrice;
    }

    /** Total count with per-subcategory counts. */
    public static class FacetsDto {
        public long total;
        /**
         * The counts are boxed Longs in a map that may itself be null, so unboxing a missing key's
         * value directly would throw a NullPointerException.
         */
        public java.util.Map<String, Long> subcategories;
    }

    /** Map pins with per-category counts. */
    public static class ProductPinsDto {
        public java.util.List<ProductDto> pins;
        public java.util.Map<String, Long> categories;
        public long total;
        /**
         * truncated is reported next to total, so the number of pins in the list can be lower than
         * total.
         */
        public boolean truncated;
    }

    public static class ProductWindowDto {
        public java.util.List<ProductDto> items;
        public boolean hasMore;
        public long total;
    }

    public static class ChatMessageRequest {
        public String receiverId;
        public String message;
        public String attachmentUrl;
        public String attachmentName;
        public String attachmentType;
        /**
         * attachmentSize is a Long, so a message without an attachment leaves it null instead of
         * 0.
         */
        public Long attachmentSize;
        public String attachmentGroup;
        public String productId;
        public String productName;
        public String productImage;

        /**
         * Only the receiver and the text are set here. All attachment and product fields stay null
         * until assigned after construction.
         */
        public ChatMessageRequest(String receiverId, String message) {
            this.receiverId = receiverId;
            this.message = message;
        }
    }

    public static class ChatMessageDto {
        public String id;
        public String senderId;
        public String senderName;
        public String receiverId;
        public String receiverName;
        public String message;
        public String attachmentUrl;
        public String attachmentName;
        public String attachmentType;
        public Long attachmentSize;
        public String attachmentGroup;
        public String productId;
        public String productName;
        public String productImage;
        /**
         * The edited, deleted and read flags are primitives that default to false when absent.
         */
        public boolean edited;
        public boolean deleted;
        public boolean read;
        public String createdAt;
    }

    /** Server conversation summary. */
    public static class ConversationDto {
        public String otherUserId;
        public String otherUserName;
        public String otherUserShopName;
        public String otherUserProfileImageUrl;
        /**
         * lastMessage reuses ChatMessageDto and may be null. unreadCount is a primitive long that
         * defaults to 0.
         */
        public long unreadCount;
        public ChatMessageDto lastMessage;
    }

    /** Body for editing a sent chat message. */
    public static class EditChatMessageRequest {
        public String message;

        /**
         * Only the new text is carried. The message being edited is not part of this body.
         */
        public EditChatMessageRequest(String message) {
            this.message = message;
        }
    }

    // ===== Contacts =====

    public static class ContactDto {
        public String id;
        public String name;
        public String phone;
    }

    public static class ContactRequest {
        public String name;
        public String phone;

        /**
         * Both the name and the phone are passed through as given, with no formatting or checks.
         */
        public ContactRequest(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }

    // ===== Reviews =====

    public static class ReviewDto {
        public String id;
        public String productId;
        public String buyerId;
        public String buyerName;
        public String sellerId;
        /**
         * rating is a plain int with no range enforced here. A value of 0 is indistinguishable
         * from one that was never set.
         */
        public int rating;
        public String comment;
        public String reviewType;
        public String createdAt;
    }

    public static class ReviewRequest {
        public String productId;
        public String sellerId;
        public int rating;
        public String comment;
    }

    // ===== Orders =====

    public static class OrderDto {
        public String id;
        public String productId;
        public String productName;
        public String buyerId;
        public String sellerId;
        public String status;
        public int quantity;
        public String quantityUnit;
        /**
         * The price is stored on the order itself as a double, separate from the product's current
         * price.
         */
        public double priceAtOrder;
        public String deliveryAddress;
        public String createdAt;
        public String updatedAt;
    }

    public static class OrderRequest {
        public String clientRequestId;
        public String productId;
        public int quantity;
        public String deliveryAddress;
    }

    public static class UpdateOrderStatusRequest {
        public String status;
        /**
         * The one-line constructor again removes the implicit no-argument constructor.
         */
        public UpdateOrderStatusRequest(String status) { this.status = status; }
    }

    // ===== Trust & safety =====

    public static class ReportRequest {
        public String reportedUserId;
        public String productId;
        public String reason;
        public String details;
        /**
         * The field is a boxed Boolean.
         */
        public Boolean blockRequested;

        /**
         * This constructor takes a primitive boolean and autoboxes it, so any instance built
         * through it holds TRUE or FALSE, never null.
         */
        public ReportRequest(String reportedUserId, String productId, String reason,
                             String details, boolean blockRequested) {
            this.reportedUserId = reportedUserId;
            this.productId = productId;
            this.reason = reason;
            this.details = details;
            this.blockRequested = blockRequested;
        }
    }

    public static class AppealRequest {
        public String mobile;
        public String password;
        public String body;

        /**
         * The appeal carries mobile and password directly in the body, not a token.
         */
        public AppealRequest(String mobile, String password, String body) {
            this.mobile = mobile;
            this.password = password;
            this.body = body;
        }
    }

    public static class SupportMessageDto {
        public String id;
        public String body;
        public boolean fromAdmin;
        public String kind;
        public String createdAt;
        public String readAt;
    }

    public static class SupportThreadDto {
        public java.util.List<SupportMessageDto> messages;
    }

    public static class SupportMessageRequest {
        public String body;

        public SupportMessageRequest(String body) {
            this.body = body;
        }
    }

    public static class SupportUnreadDto {
        public long unread;
        public String lastBody;
        public String lastAt;
        /**
         * lastFromAdmin is boxed and can be null, for example when there is no last message, while
         * SupportMessageDto.fromAdmin is a primitive that defaults to false.
         */
        public Boolean lastFromAdmin;
    }

    public static class BroadcastRequest {
        public java.util.List<String> recipients;
        public String name;
        public String description;
        public String imageUrl;
        public String template;
        public java.util.List<String> productIds;

        /**
         * Both lists are stored by reference, so later changes to the caller's lists show up in
         * this request.
         */
        public BroadcastRequest(java.util.List<String> recipients, String name,
                                String description, String imageUrl,
                                String template, java.util.List<String> productIds) {
            this.recipients = recipients;
            this.name = name;
            this.description = description;
            this.imageUrl = imageUrl;
            this.template = template;
            this.productIds = productIds;
        }
    }

    public static class BroadcastResponse {
        public int recipientCount;
        /**
         * skipped is a list of strings next to an int recipientCount. postCredits comes back in
         * the same response as the broadcast result.
         */
        public java.util.List<String> skipped;
        public int postCredits;
    }

    public static class WhatsAppStatusResponse {
        public String status;
    }

    public static class BroadcastHistoryDto {
        public String id;
        public String status;
        public String createdAt;
        public String title;
        public String message;
        public String imageUrl;
        public String template;
        public java.util.List<String> productIds;
        /**
         * The five counters are independent primitive ints that read 0 when absent. Nothing here
         * makes them add up to each other.
         */
        public int recipientCount;
        public int sentCount;
        public int failedCount;
        public int skippedCount;
        public int waitingCount;
        public String error;
        /** One entry per recipient of the broadcast. */
        public java.util.List<BroadcastRecipientDto> recipients;
    }

    /** One recipient row. */
    public static class BroadcastRecipientDto {
        public String phone;
        public String name;
        public String state;
        public String reason;
        public String at;
        /**
         * skipped is a primitive flag that defaults to false. state, reason and at are nullable
         * strings.
         */
        public boolean skipped;
    }

    /** Per-buyer delivery health. */
    public static class ContactInsightDto {
        public String phone;
        public int delivered;
        public int failed;
        public int waiting;
        /**
         * optedOut defaults to false. The delivered, failed and waiting counts are ints, while the
         * last-event fields are nullable strings.
         */
        public boolean optedOut;
        public String lastDeliveredAt;
        public String lastFailedAt;
        public String lastError;
    }

    /** Seller broadcast campaign stats. */
    public static class BroadcastSummaryDto {
        /**
         * The three campaign counts are primitive longs that read 0 when unset.
         */
        public long posts;
        public long delivered;
        public long sending;
    }

    public static class PasswordResetRequest {
        public String mobile;

        public PasswordResetRequest(String mobile) {
            this.mobile = mobile;
        }
    }

    public static class PasswordResetConfirmRequest {
        public String mobile;
        public String code;
        public String newPassword;

        /**
         * The mobile, the code and the new password travel together in one body, with no token.
         */
        public PasswordResetConfirmRequest(String mobile, String code, String newPassword) {
            this.mobile = mobile;
            this.code = code;
            this.newPassword = newPassword;
        }
    }

    public static class PushTokenRequest {
        public String token;

        public PushTokenRequest(String token) {
            this.token = token;
        }
    }

    public static class LogoutRequest {
        public String pushToken;
        public String refreshToken;

        /**
         * Only the refresh token is set here. pushToken stays null unless it is assigned after
         * construction.
         */
        public LogoutRequest(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }

    // ===== Credit payments =====

    public static class CreatePaymentRequest {
        public String planId;

        public CreatePaymentRequest(String planId) {
            this.planId = planId;
        }
    }

    public static class CreatePaymentResponse {
        public String paymentId;
        public String planId;
        public int credits;
        /**
         * amountPaise is an integer count of paise, where 100 paise make one rupee. For example,
         * 49900 stands for 499.00.
         */
        public int amountPaise;
        public String providerOrderId;
        public String razorpayKeyId;
        public String mode;
    }

    public static class VerifyPaymentRequest {
        public String paymentId;
        /**
         * This pairs the server-side paymentId with the provider's payment id and signature, all
         * as plain strings.
         */
        public String razorpayPaymentId;
        public String razorpaySignature;

        public VerifyPaymentRequest(String paymentId, String razorpayPaymentId, String razorpaySignature) {
            this.paymentId = paymentId;
            this.razorpayPaymentId = razorpayPaymentId;
            this.razorpaySignature = razorpaySignature;
        }
    }

    // ===== UPI =====

    public static class UpiCreateOrderRequest {
        public String planId;
        public String idempotencyKey;
        /**
         * expectedAmountPaise is boxed, so the constructor can pass null when no expected amount
         * is sent.
         */
        public Integer expectedAmountPaise;

        public UpiCreateOrderRequest(String planId, String idempotencyKey, Integer expectedAmountPaise) {
            this.planId = planId;
            this.idempotencyKey = idempotencyKey;
            this.expectedAmountPaise = expectedAmountPaise;
        }
    }

    public static class UpiCreateOrderResponse {
        public String orderId;
        public String orderToken;
        public String attemptId;
        public String status;
        public int credits;
        public int amountPaise;
        public String currency;
        public String intentUri;
        public String txnRef;
        /**
         * pollIntervalMs is a primitive long that reads 0 when not provided. expiresAt is an
         * unparsed string.
         */
        public long pollIntervalMs;
        public String expiresAt;
    }

    public static class UpiOrderStatusResponse {
        public String orderId;
        public String status;
        public String attemptId;
        public int credits;
        public int amountPaise;
        public String txnRef;
        public String message;
        /**
         * postCredits is boxed and may be null, while retryable and isFinal are primitives that
         * default to false.
         */
        public Integer postCredits;
        public boolean retryable;
        public boolean isFinal;
        public long nextPollMs;
    }

    public static class UpiClientResultRequest {
        public String orderToken;
        public String status;
        /**
         * rawResponse is carried as a single opaque string, with no parsing here.
         */
        public String rawResponse;
        public String upiAppPackage;

        public UpiClientResultRequest(String orderToken, String status, String rawResponse, String upiAppPackage) {
            this.orderToken = orderToken;
            this.status = status;
            this.rawResponse = rawResponse;
            this.upiAppPackage = upiAppPackage;
        }
    }

    // ===== Categories =====

    public static class CategoriesResponse {
        /**
         * Built-in and custom category names come back as two separate lists, either of which may
         * be null.
         */
        public List<String> builtIn;
        public List<String> custom;
    }
}
