/*
 * Holds one comment: the author's name and avatar, the text and its creation time, all strings
 * with getters only.
 */
package com.lorvara.huanyuan.bean;

/**
 * A comment of a moment (data.comments[] of /utils/moments/{id}).
 */
public class CommentBean {

    private String userName;
    private String userAvatar;
    private String content;
    private String createdAt;

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
