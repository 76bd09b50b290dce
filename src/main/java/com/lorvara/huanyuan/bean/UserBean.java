/*
 * Holds a user's profile: ids and names, avatar, province and city, shop name and comment, hobby,
 * real name, two phone fields, restraint ids as one string, level and review status. Being
 * Serializable, it can pass between screens.
 */
package com.lorvara.huanyuan.bean;

import java.io.Serializable;

/**
 * Signed-in or looked-up user, from GET /user and GET /users/{id}. name is the real name and stays "" until
 * verified, so callers can compare it with equals(""); reviewStatus 2 means the shop is approved.
 */
public class UserBean implements Serializable {

    private String userId;
    private String userName;
    private String nickName;
    private String avatar;
    private String province;
    private String city;
    private String shopName;
    private String shopComment;
    private String hobby;
    /**
     * The initializer runs only when the object is built through its constructor. A value set
     * later, including null, replaces it.
     */
    private String name = "";
    private String cellphone;
    private String fullPhone;
    /**
     * restraintIds is a single string, not a list, so any splitting is up to the caller.
     */
    private String restraintIds;
    private int level;
    /**
     * reviewStatus stays 0 when absent, so a missing value never reads as approved.
     */
    private int reviewStatus;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopComment() {
        return shopComment;
    }

    public String getHobby() {
        return hobby;
    }

    public String getName() {
        return name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getFullPhone() {
        return fullPhone;
    }

    public String getRestraintIds() {
        return restraintIds;
    }

    public int getLevel() {
        return level;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }
}
