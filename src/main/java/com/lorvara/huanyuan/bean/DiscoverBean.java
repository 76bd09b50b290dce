/*
 * Holds one moment as a set of strings plus its media list. MyPublicAdapter shows its content and
 * createdAt, PreViewListAdapter its title and createdAt, and PreViewDetailsAdapter its medias.
 */
package com.lorvara.huanyuan.bean;

import java.util.List;

/**
 * A moment from /utils/moments: its author (userId), texts, counters and medias.
 */
public class DiscoverBean {

    private String momentId;
    private String userId;
    private String title;
    private String userName;
    private String userAvatar;
    private String createdAt;
    private String content;
    /**
     * The four counters are strings, so they go straight into setText; parse them before doing
     * arithmetic.
     */
    private String clickCount;
    private String shareCount;
    private String commentCount;
    private String likeCount;
    /**
     * Null when the data has no medias. PreViewDetailsAdapter already treats a null list as empty.
     */
    private List<Medias> medias;

    public String getMomentId() {
        return momentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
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

    public String getContent() {
        return content;
    }

    public String getClickCount() {
        return clickCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public List<Medias> getMedias() {
        return medias;
    }
}
