/*
 * Holds one user row of a relationship list: the id, user, nick and shop names, avatar, grade
 * score as text, level, and whether that user is followed.
 */
package com.lorvara.huanyuan.bean;

/**
 * A followed, following or screened user.
 */
public class CareBean {

    private String userId;
    private String userName;
    private String nickName;
    private String shopName;
    private String avatar;
    private String gradeScore;
    /**
     * level is an int, so an absent value reads as 0.
     */
    private int level;
    private boolean followed;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGradeScore() {
        return gradeScore;
    }

    public int getLevel() {
        return level;
    }

    public boolean getFollowed() {
        return followed;
    }
}
