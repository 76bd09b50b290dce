/*
 * Read-only holder with only getters: its three strings are set when the object is built from
 * JSON, and ProgressAdapter displays them.
 */
package com.lorvara.huanyuan.adapter;

/**
 * One step of a refund's journal (data[] of /biz/orders/refunds/{id}/journals).
 */
public class ProgressBean {

    private String title;
    private String description;
    private String createdAt;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
