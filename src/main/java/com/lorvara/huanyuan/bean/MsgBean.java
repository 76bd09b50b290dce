/*
 * Data holder for one notification: its id, headline, body, cover image, creation time, and the
 * type and id of the object it refers to. Every field is a String, the creation time included, so
 * ordering messages by time needs parsing or a text format that sorts correctly. Getters return
 * exactly what the setters stored, and null for anything never set.
 */
package com.lorvara.huanyuan.bean;

public class MsgBean {

    private String notificationBody;
    private String notificationCoverImage;
    private String notificationCreatedAt;
    private String notificationHeadline;
    private String notificationId;
    /**
     * notificationObjectType and notificationObjectId are stored separately, so code that opens
     * the related object must read both; neither is checked against the other here.
     */
    private String notificationObjectId;
    private String notificationObjectType;

    public String getNotificationObjectType() {
        return notificationObjectType;
    }

    public void setNotificationObjectType(String notificationObjectType) {
        this.notificationObjectType = notificationObjectType;
    }

    public String getNotificationObjectId() {
        return notificationObjectId;
    }

    public void setNotificationObjectId(String notificationObjectId) {
        this.notificationObjectId = notificationObjectId;
    }

    public String getNotificationCoverImage() {
        return notificationCoverImage;
    }

    public void setNotificationCoverImage(String notificationCoverImage) {
        this.notificationCoverImage = notificationCoverImage;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    public String getNotificationHeadline() {
        return notificationHeadline;
    }

    public void setNotificationHeadline(String notificationHeadline) {
        this.notificationHeadline = notificationHeadline;
    }

    public String getNotificationCreatedAt() {
        return notificationCreatedAt;
    }

    public void setNotificationCreatedAt(String notificationCreatedAt) {
        this.notificationCreatedAt = notificationCreatedAt;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
