/*
 * Holds one medium's URL and type. PreViewDetailsAdapter shows only those typed image.
 */
package com.lorvara.huanyuan.bean;

/**
 * A medium of a moment (data.medias[] of /utils/moments/{id}); type is "image" or "video".
 */
public class Medias {

    private String fileUrl;
    private String type;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getType() {
        return type;
    }
}
