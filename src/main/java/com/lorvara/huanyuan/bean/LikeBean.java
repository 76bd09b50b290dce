/*
 * Holds only the avatar URL of one liking user.
 */
package com.lorvara.huanyuan.bean;

/**
 * A user who liked a product (data.likes[] of /utils/moments/{prodCode}).
 */
public class LikeBean {

    private String userAvatar;

    public String getUserAvatar() {
        return userAvatar;
    }
}
