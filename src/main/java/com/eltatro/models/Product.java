/*
 * Describes a marketplace listing with seller details, a price and optional original price, stock,
 * location, free-text specifications, a string attribute map, and counters for views, likes and
 * sales. A listing's life runs on three times: expiresAt is when it lapses, expiredAt marks that
 * it has lapsed, and deleteAt is when it is due for deletion, falling back to expiresAt plus the
 * grace period. isExpired and isListed read these times, while getDiscountPercent and isOnOffer
 * compare the two prices. Several getters replace missing values with defaults.
 */
package com.eltatro.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Product implements Serializable {

    // Default listing lifetime, in months.
    public static final int DEFAULT_EXPIRY_MONTHS = 2;

    // Grace period after expiry before a listing is due for deletion (15 days).
    public static final long DELETE_AFTER_MS = 15L * 24 * 60 * 60 * 1000;

    private String age;
    /**
     * Set only through setAttributes, which stores a copy of the given map; null means no
     * attributes were set.
     */
    private HashMap<String, String> attributes;
    /**
     * getCategory also returns "All" when this has been set to null or empty.
     */
    private String category = "All";
    private String clientRequestId;
    private long createdDate;
    /**
     * Zero means no stored deletion time, and getDeleteAt then derives one from expiresAt.
     */
    private long deleteAt;

    private String description;
    /**
     * Any nonzero value makes isExpired true, whatever expiresAt holds.
     */
    private long expiredAt;
    private String id;

    private String imageColor;
    private String imageUrl;
    private double latitude;
    private int likes;
    private String location;

    private double longitude;
    private String name;
    /**
     * The default 0.0 never marks an offer while price is zero or positive, because isOnOffer
     * needs originalPrice above price.
     */
    private double originalPrice = 0.0;
    // Expiry tracking: expiresAt/expiredAt drive isExpired().
    private long expiresAt;
    private String ownerId;
    private String ownerMobile;
    private String ownerName;
    private double price;

    private String quantityUnit = "piece";
    private int quantity;
    private String shopName;
    private String specifications;
    private String subcategory;
    private String videoUrl;
    private int views;
    private int soldCount;
    private boolean partial;
    /**
     * Stock at or below this count makes isLowStock true; getLowStockThreshold returns 2 when this
     * is zero or negative.
     */
    private int lowStockThreshold = 2;

    public Product() {}

    /**
     * Starts views and soldCount at zero and createdDate at now, and sets category to "All". The
     * expiry times stay 0, which isExpired treats as never expiring.
     */
    public Product(String id, String name, String imageUrl, double price,
                   String location, double latitude, double longitude,
                   int quantity,
                   String age, String ownerName, String ownerMobile, String ownerId) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.price = price;
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
        this.quantity = quantity;
        this.age = age;
        this.ownerName = ownerName;
        this.ownerMobile = ownerMobile;
        this.ownerId = ownerId;
        this.views = 0;
        this.soldCount = 0;
        this.createdDate = System.currentTimeMillis();
        this.category = "All";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Product product = (Product) o;
        // hashCode hashes only a subset of these fields, so products that are equal here still
        // hash alike.
        return Double.compare(product.price, price) == 0 && Double.compare(product.originalPrice, originalPrice) == 0 && Double.compare(product.latitude, latitude) == 0 && Double.compare(product.longitude, longitude) == 0 && quantity == product.quantity && views == product.views && soldCount == product.soldCount && likes == product.likes && createdDate == product.createdDate && expiresAt == product.expiresAt && expiredAt == product.expiredAt && Objects.equals(id, product.id) && Objects.equals(name, product.name) && Objects.equals(imageUrl, product.imageUrl) && Objects.equals(location, product.location) && Objects.equals(age, product.age) && Objects.equals(ownerName, product.ownerName) && Objects.equals(ownerMobile, product.ownerMobile) && Objects.equals(ownerId, product.ownerId) && Objects.equals(description, product.description) && Objects.equals(specifications, product.specifications) && Objects.equals(category, product.category) && Objects.equals(subcategory, product.subcategory) && Objects.equals(attributes, product.attributes) && Objects.equals(videoUrl, product.videoUrl) && Objects.equals(imageColor, product.imageColor);
    }

    public String getAge() { return age; }

    public String getAttribute(String key) {
        return attributes == null ? null : attributes.get(key);
    }

    /**
     * Never returns null; when no attributes are set, it gives the immutable Collections.emptyMap.
     * Otherwise it returns the stored map itself, so changes to it change this product.
     * getAttributesOrNull lets callers tell apart "never set" and "set but empty".
     */
    public Map<String, String> getAttributes() {
        return attributes == null ? Collections.emptyMap() : attributes;
    }

    public Map<String, String> getAttributesOrNull() { return attributes; }

    public String getCategory() { return (category != null && !category.isEmpty()) ? category : "All"; }

    public String getClientRequestId() {
        return clientRequestId;
    }

    public long getCreatedDate() { return createdDate; }

    /**
     * For example, with deleteAt 0 and expiresAt 1,000,000, the result is 1,000,000 +
     * 1,296,000,000 = 1,297,000,000. It returns 0 when neither time is set.
     */
    public long getDeleteAt() {
        if (deleteAt > 0) return deleteAt;       // stored value
        if (expiresAt > 0) return expiresAt + DELETE_AFTER_MS;   // fallback derived from expiresAt
        return 0L;
    }

    public String getDescription() { return description; }

    /**
     * For example, originalPrice 200 and price 150 give (50 / 200) * 100 = 25. The originalPrice
     * check also keeps a zero or negative divisor out of the formula.
     */
    public int getDiscountPercent() {
        if (!isOnOffer() || originalPrice <= 0) return 0;
        return (int) Math.round(((originalPrice - price) / originalPrice) * 100);
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    /**
     * Copies into a new HashMap, so later changes to the caller's map do not reach this product;
     * null clears the attributes.
     */
    public void setAttributes(Map<String, String> m) { this.attributes = m == null ? null : new HashMap<>(m); }

    public String getId() { return id; }

    public String getImageColor() { return imageColor; }

    public String getImageUrl() { return imageUrl; }

    public double getLatitude() { return latitude; }

    public int getLikes() { return likes; }

    public String getLocation() { return location; }

    public double getLongitude() { return longitude; }

    public int getLowStockThreshold() { return lowStockThreshold <= 0 ? 2 : lowStockThreshold; }

    public String getName() { return name; }

    public double getOriginalPrice() { return originalPrice; }

    public String getOwnerId() { return ownerId; }

    public String getOwnerMobile() { return ownerMobile; }

    public String getOwnerName() { return ownerName; }

    public double getPrice() { return price; }

    public int getQuantity() { return quantity; }

    public String getQuantityUnit() { return (quantityUnit != null && !quantityUnit.isEmpty()) ? quantityUnit : "piece"; }

    public String getShopName() { return shopName; }

    public int getSoldCount() {
        return soldCount;
    }

    /**
     * Splits on LF or CRLF, skips blank lines, and splits each remaining line at its first colon
     * into a trimmed key and value, so "Time: 10:30" gives ["Time", "10:30"]. A line needs text on
     * both sides of that colon, so "Red", ":Red" and "Color:" are each added whole as ["", line].
     * Null specifications give an empty list.
     */
    public List<String[]> getSpecificationPairs() {
        List<String[]> pairs = new ArrayList<>();
        if (specifications == null) return pairs;
        String[] lines = specifications.split("\\r?\\n");
        for (String line : lines) {
            String trimmedLine = line.trim();
            if (trimmedLine.isEmpty()) continue;
            int colonIndex = trimmedLine.indexOf(':');
            if (colonIndex > 0 && colonIndex < trimmedLine.length() - 1) {
                pairs.add(new String[]{
                        trimmedLine.substring(0, colonIndex).trim(),
                        trimmedLine.substring(colonIndex + 1).trim()
                });
            } else {
                // no colon or malformed — treat whole line as value, empty key
                pairs.add(new String[]{"", trimmedLine});
            }
        }
        return pairs;
    }

    public String getSpecifications() { return specifications; }

    public String getSubcategory() { return subcategory; }

    public String getVideoUrl() { return videoUrl; }

    public int getViews() {
        return views;
    }

    @Override
    public int hashCode() { return Objects.hash(id, name, imageUrl, price, originalPrice, location, latitude, longitude, quantity, age, ownerName, ownerMobile, ownerId, views, soldCount, likes, description, videoUrl, imageColor, createdDate); }

    /**
     * With expiredAt unset, the listing is expired once expiresAt is set and not after nowMillis;
     * expiresAt 1000 and nowMillis 1000 count as expired. An expiresAt of 0 never expires.
     */
    public boolean isExpired(long nowMillis) {
        if (expiredAt > 0) return true;
        return expiresAt > 0 && expiresAt <= nowMillis;
    }

    /**
     * Zero stock is out of stock, not low stock; with the default threshold of 2, only quantities
     * 1 and 2 are low.
     */
    public boolean isLowStock() { return quantity > 0 && quantity <= getLowStockThreshold(); }

    public boolean isOnOffer() { return originalPrice > price; }

    /** Still shown to buyers: not expired now. */
    public boolean isListed() { return !isExpired(System.currentTimeMillis()); }

    /**
     * Negative quantities count as out of stock too.
     */
    public boolean isOutOfStock() { return quantity <= 0; }

    public boolean isPartial() {
        return partial;
    }

    public void setAge(String age) { this.age = age; }

    public void setCategory(String category) { this.category = category; }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public void setCreatedDate(long createdDate) { this.createdDate = createdDate; }

    public void setDeleteAt(long deleteAt) {
        this.deleteAt = deleteAt;
    }

    public void setDescription(String description) { this.description = description; }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setId(String id) { this.id = id; }

    public void setImageColor(String imageColor) { this.imageColor = imageColor; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public void setLikes(int likes) {
        this.likes = Math.max(0, likes);
    }

    public void setLocation(String location) { this.location = location; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    /**
     * Values of zero or below are stored as given but read back as 2 by getLowStockThreshold.
     */
    public void setLowStockThreshold(int lowStockThreshold) {
        this.lowStockThreshold = lowStockThreshold;
    }

    public void setName(String name) { this.name = name; }

    public void setOriginalPrice(double originalPrice) { this.originalPrice = originalPrice; }

    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }

    public void setOwnerMobile(String ownerMobile) { this.ownerMobile = ownerMobile; }

    public void setOwnerName(String ownerName) { this.ownerName = ownerName; }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public void setPrice(double price) { this.price = price; }

    public void setQuantity(int quantity) { this.quantity = quantity; }

    /**
     * Null or empty is read back as "piece" by getQuantityUnit.
     */
    public void setQuantityUnit(String u) { this.quantityUnit = u; }

    public void setShopName(String shopName) { this.shopName = shopName; }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public void setSpecifications(String specifications) { this.specifications = specifications; }

    public void setSubcategory(String subcategory) { this.subcategory = subcategory; }

    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public void setViews(int views) { this.views = views; }
}
