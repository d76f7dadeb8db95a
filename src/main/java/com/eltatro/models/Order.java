/*
 * Describes one purchase of a product by a buyer from a seller, copying names, contacts,
 * addresses, price and image at order time. Status is a plain string that moves PENDING,
 * CONFIRMED, SHIPPED, COMPLETED, with FAILED as the other end state. getNextStatus gives the next
 * step, and the boolean checks group statuses for callers. getStatus reads a null or empty stored
 * status as PENDING, and every status check, equals and hashCode go through it. Equality and
 * hashing cover every field except quantityUnit.
 */
package com.eltatro.models;

import java.io.Serializable;
import java.util.Objects;

public class Order implements Serializable {
    /**
     * These are the only status values that getNextStatus and the boolean status checks recognise;
     * any other string falls through to their default answers.
     */
    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_CONFIRMED = "CONFIRMED";
    public static final String STATUS_SHIPPED = "SHIPPED";
    public static final String STATUS_COMPLETED = "COMPLETED";
    public static final String STATUS_FAILED = "FAILED";

    private String orderId;
    private String productId;
    private String productName;
    private String productImage;
    private double productPrice;
    private int quantity;
    /**
     * Defaults to "piece", and getQuantityUnit also returns "piece" when this has been set to null
     * or empty.
     */
    private String quantityUnit = "piece";
    private double totalAmount;
    private String sellerName;
    private String sellerMobile;
    private String sellerAddress;
    private String buyerName;
    private String buyerMobile;
    private String buyerAddress;
    private String buyerUserId;
    private String ownerId;
    private long timestamp;
    private String status = STATUS_PENDING;
    private long statusUpdatedAt;

    /**
     * Leaves every field at its default, for filling by the setters; timestamp and statusUpdatedAt
     * stay 0 until set.
     */
    public Order() {}

    /**
     * Sets timestamp to now and statusUpdatedAt to that same value, so a new order starts PENDING
     * with both times equal. totalAmount is stored as passed, not computed from productPrice and
     * quantity.
     */
    public Order(String orderId, String productId, String productName, String productImage, double productPrice,
                 int quantity, double totalAmount, String sellerName, String sellerMobile, String sellerAddress,
                 String buyerName, String buyerMobile, String buyerAddress, String buyerUserId, String ownerId) {
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.productImage = productImage;
        this.productPrice = productPrice;
        this.quantity = quantity;
        this.totalAmount = totalAmount;
        this.sellerName = sellerName;
        this.sellerMobile = sellerMobile;
        this.sellerAddress = sellerAddress;
        this.buyerName = buyerName;
        this.buyerMobile = buyerMobile;
        this.buyerAddress = buyerAddress;
        this.buyerUserId = buyerUserId;
        this.ownerId = ownerId;
        this.timestamp = System.currentTimeMillis();
        this.status = STATUS_PENDING;
        this.statusUpdatedAt = this.timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Order)) return false;
        Order order = (Order) o;
        // Prices and totals are compared with Double.compare, so two NaN values count as equal.
        // Status is compared through getStatus, so a null status on one order matches PENDING on
        // the other.
        return Double.compare(order.productPrice, productPrice) == 0 && quantity == order.quantity && Double.compare(order.totalAmount, totalAmount) == 0 && timestamp == order.timestamp && statusUpdatedAt == order.statusUpdatedAt && Objects.equals(getStatus(), order.getStatus()) && Objects.equals(orderId, order.orderId) && Objects.equals(productId, order.productId) && Objects.equals(productName, order.productName) && Objects.equals(productImage, order.productImage) && Objects.equals(sellerName, order.sellerName) && Objects.equals(sellerMobile, order.sellerMobile) && Objects.equals(sellerAddress, order.sellerAddress) && Objects.equals(buyerName, order.buyerName) && Objects.equals(buyerMobile, order.buyerMobile) && Objects.equals(buyerAddress, order.buyerAddress) && Objects.equals(buyerUserId, order.buyerUserId) && Objects.equals(ownerId, order.ownerId);
    }

    // ── Getters ──────────────────────────────────────────────────────────────

    public String getBuyerAddress() { return buyerAddress; }
    public String getBuyerMobile() { return buyerMobile; }
    public String getBuyerName() { return buyerName; }
    public String getBuyerUserId() { return buyerUserId; }

    /**
     * Returns the status after the current one; for example, CONFIRMED gives SHIPPED. COMPLETED,
     * FAILED or any unrecognised string gives null, meaning there is no further step.
     */
    public String getNextStatus() {
        switch (getStatus()) {
            case STATUS_PENDING: return STATUS_CONFIRMED;
            case STATUS_CONFIRMED: return STATUS_SHIPPED;
            case STATUS_SHIPPED: return STATUS_COMPLETED;
            default: return null;
        }
    }

    public String getOrderId() { return orderId; }
    public String getOwnerId() { return ownerId; }
    public String getProductId() { return productId; }
    public String getProductImage() { return productImage; }
    public String getProductName() { return productName; }
    public double getProductPrice() { return productPrice; }
    public int getQuantity() { return quantity; }
    public String getQuantityUnit() { return (quantityUnit != null && !quantityUnit.isEmpty()) ? quantityUnit : "piece"; }
    public String getSellerAddress() { return sellerAddress; }
    public String getSellerMobile() { return sellerMobile; }

    public String getSellerName() { return sellerName; }

    /**
     * A missing or empty status reads as PENDING, so an order stored without a status can still
     * advance and still counts as failable by the buyer.
     */
    public String getStatus() { return (status != null && !status.isEmpty()) ? status : STATUS_PENDING; }

    public long getStatusUpdatedAt() {
        return statusUpdatedAt;
    }

    public long getTimestamp() { return timestamp; }

    public double getTotalAmount() { return totalAmount; }

    /**
     * Hashes the same fields equals compares, including status through getStatus, so equal orders
     * always hash alike.
     */
    @Override
    public int hashCode() { return Objects.hash(orderId, productId, productName, productImage, productPrice, quantity, totalAmount, sellerName, sellerMobile, sellerAddress, buyerName, buyerMobile, buyerAddress, buyerUserId, ownerId, timestamp, getStatus(), statusUpdatedAt); }

    /**
     * Only FAILED counts as cancelled; an unrecognised status does not.
     */
    public boolean isCancelled() { return STATUS_FAILED.equals(getStatus()); }

    /**
     * True only for PENDING and CONFIRMED, so once an order is SHIPPED this returns false.
     */
    public boolean isFailableByBuyer() { return STATUS_PENDING.equals(getStatus()) || STATUS_CONFIRMED.equals(getStatus()); }
    /**
     * COMPLETED and FAILED are the end states; getNextStatus returns null for both.
     */
    public boolean isStatusFinal() {
        return STATUS_COMPLETED.equals(getStatus()) || STATUS_FAILED.equals(getStatus());
    }
    public void setBuyerAddress(String buyerAddress) { this.buyerAddress = buyerAddress; }

    public void setBuyerMobile(String buyerMobile) { this.buyerMobile = buyerMobile; }

    public void setBuyerName(String buyerName) { this.buyerName = buyerName; }

    public void setBuyerUserId(String buyerUserId) { this.buyerUserId = buyerUserId; }


    public void setOrderId(String orderId) { this.orderId = orderId; }

    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }

    public void setProductId(String productId) { this.productId = productId; }
    public void setProductImage(String productImage) { this.productImage = productImage; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductPrice(double productPrice) { this.productPrice = productPrice; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public void setQuantityUnit(String u) { this.quantityUnit = u; }
    public void setSellerAddress(String sellerAddress) { this.sellerAddress = sellerAddress; }
    public void setSellerMobile(String sellerMobile) { this.sellerMobile = sellerMobile; }

    public void setSellerName(String sellerName) { this.sellerName = sellerName; }

    /**
     * Stores the value without checking it and leaves statusUpdatedAt unchanged, so that time has
     * to be set separately through setStatusUpdatedAt.
     */
    public void setStatus(String status) { this.status = status; }

    public void setStatusUpdatedAt(long statusUpdatedAt) {
        this.statusUpdatedAt = statusUpdatedAt;
    }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
}
