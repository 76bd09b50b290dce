/*
 * Serializable holder of one image's full and thumbnail URLs, so a list of them can be passed
 * between screens.
 */
package com.lorvara.huanyuan.bean;

import java.io.Serializable;

/**
 * One image of a product detail: {"fileUrl","thumbnailUrl"}.
 */
public class AttchedsBean implements Serializable {

    private String fileUrl;
    private String thumbnailUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
