/*
 * Holds one bid: the bidder's id, name, avatar and level, the price as a string, and the time.
 */
package com.lorvara.huanyuan.bean;

/**
 * One bid of a product; createdAt comes as "yyyy-MM-ddTHH:mm:ss".
 */
public class BidBean {

    private String userId;
    private String userName;
    private String userAvatar;
    private String createdAt;
    /**
     * price is text, so parse it before sorting or adding bids.
     */
    private String price;
    private int userLevel;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getPrice() {
        return price;
    }

    public int getUserLevel() {
        return userLevel;
    }
}
