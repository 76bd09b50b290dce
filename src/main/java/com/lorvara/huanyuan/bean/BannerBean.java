/*
 * Two URL strings for a banner, fileUrl and originUrl; both stay null until set and come back
 * unchanged.
 */
package com.lorvara.huanyuan.bean;

public class BannerBean {

    private String fileUrl;
    private String originUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}
