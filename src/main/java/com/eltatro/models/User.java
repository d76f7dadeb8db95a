/*
 * Holds an account's identity, contact details, location, seller and verification flags, post
 * credits, follower counts and free-post settings as a serializable bean. The constructor sets
 * identity, contact, location and password, and leaves the other fields at false, zero or null
 * until setters run. Because the password field is transient, Java serialization skips it, so a
 * deserialized copy returns null from getPassword.
 */
package com.eltatro.models;

import java.io.Serializable;

/**
 * An account: the signed-in user (stored as JSON under "logged_in_user") and every other user the
 * app has seen (sellers, buyers, chat partners).
 */
public class User implements Serializable {
    private String userId;
    private String name;
    private String email;
    private String mobile;
    private String address;
    /**
     * Primitive doubles, so an unset location reads as 0.0, 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    /** Only carried from the register form to the request; never written to the stored JSON. */
    private transient String password;
    private String shopName;
    private String profileImageUrl;
    private boolean seller;
    private boolean verified;
    private int postCredits;
    /**
     * Both counts default to 0 and are stored as given, with no check against negative values.
     */
    private int followersCount;
    private int followingCount;
    private boolean freePostClaimed;
    /**
     * Kept as an unparsed string, so its format is whatever the caller stores.
     */
    private String nextFreePostAt;
    /**
     * Boxed so null can mean the value was never provided, separate from 0; unboxing a null getter
     * result into an int throws NullPointerException.
     */
    private Integer freePostAmount;
    private Integer freePostBalanceBelow;

    /**
     * Leaves every field null, false or zero, including seller, verified and postCredits.
     */
    public User() {}

    public User(String userId, String name, String email, String mobile, String address,
                double latitude, double longitude, String password) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        // The password lives only in this instance's memory and is lost on serialization, so it
        // must be read before the object is written out.
        this.password = password;
    }

    public String getUserId() { return userId; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getMobile() { return mobile; }
    public String getAddress() { return address; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getPassword() { return password; }
    public String getShopName() { return shopName; }
    public String getProfileImageUrl() { return profileImageUrl; }
    public boolean isSeller() { return seller; }
    public boolean isVerified() { return verified; }
    /**
     * Returned as stored; the setter takes any int, so no range is kept here.
     */
    public int getPostCredits() { return postCredits; }
    public int getFollowersCount() { return followersCount; }
    public int getFollowingCount() { return followingCount; }
    public boolean isFreePostClaimed() { return freePostClaimed; }
    public String getNextFreePostAt() { return nextFreePostAt; }
    public Integer getFreePostAmount() { return freePostAmount; }
    public Integer getFreePostBalanceBelow() { return freePostBalanceBelow; }

    public void setUserId(String userId) { this.userId = userId; }
    public void setName(String name) { this.name = name; }
    public void setEmail(String email) { this.email = email; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setAddress(String address) { this.address = address; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setPassword(String password) { this.password = password; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public void setProfileImageUrl(String profileImageUrl) { this.profileImageUrl = profileImageUrl; }
    public void setSeller(boolean seller) { this.seller = seller; }
    public void setVerified(boolean verified) { this.verified = verified; }
    public void setPostCredits(int postCredits) { this.postCredits = postCredits; }
    public void setFollowersCount(int followersCount) { this.followersCount = followersCount; }
    public void setFollowingCount(int followingCount) { this.followingCount = followingCount; }
    /**
     * This flag and nextFreePostAt are independent fields, and nothing here keeps them consistent
     * with each other.
     */
    public void setFreePostClaimed(boolean freePostClaimed) { this.freePostClaimed = freePostClaimed; }
    public void setNextFreePostAt(String nextFreePostAt) { this.nextFreePostAt = nextFreePostAt; }
    public void setFreePostAmount(Integer freePostAmount) { this.freePostAmount = freePostAmount; }
    public void setFreePostBalanceBelow(Integer freePostBalanceBelow) { this.freePostBalanceBelow = freePostBalanceBelow; }
}
