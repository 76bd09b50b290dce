/*
 * Holds a product's seller name, avatar and level, its click, bid and like counts as text, and the
 * three flags liked, followed and favored. Being Serializable, it can ride along in an Intent.
 */
package com.lorvara.huanyuan.bean;

import java.io.Serializable;

/**
 * The stats object of a product. Counts stay strings as received.
 */
public class AuctionStatsBean implements Serializable {

    private String userName;
    private String avatar;
    private String clickCount;
    private String bidCount;
    private String likeCount;
    private int level;
    /**
     * A missing flag stays false, the Java default. The getters are named get rather than is.
     */
    private boolean liked;
    private boolean followed;
    private boolean favored;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getClickCount() {
        return clickCount;
    }

    public String getBidCount() {
        return bidCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public int getLevel() {
        return level;
    }

    public boolean getLiked() {
        return liked;
    }

    public boolean getFollowed() {
        return followed;
    }

    public boolean getFavored() {
        return favored;
    }
}
