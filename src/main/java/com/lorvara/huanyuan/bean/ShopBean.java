/*
 * Holds a shop's profile: ids for the shop and for chat, avatar and name, grade, follower and
 * breach scores as strings, province and city, comment, level, and the authed and followed flags.
 * Being Serializable, the whole profile can be passed in an Intent.
 */
package com.lorvara.huanyuan.bean;

import java.io.Serializable;

/**
 * Shop profile, from /users/{id}/shop/profile, /user/shop/profile and the shop search.
 */
public class ShopBean implements Serializable {

    private String shopId;
    private String chatId;
    private String avatar;
    private String shopName;
    private String gradeScore;
    private String followerCount;
    private String breachScore;
    private String province;
    private String city;
    private String comment;
    private int level;
    /**
     * Both flags stay false when missing, so absent data reads as not authed and not followed.
     */
    private boolean authed;
    private boolean followed;

    public String getShopId() {
        return shopId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShopName() {
        return shopName;
    }

    public String getGradeScore() {
        return gradeScore;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public String getBreachScore() {
        return breachScore;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getComment() {
        return comment;
    }

    public int getLevel() {
        return level;
    }

    public boolean getAuthed() {
        return authed;
    }

    public boolean getFollowed() {
        return followed;
    }
}
