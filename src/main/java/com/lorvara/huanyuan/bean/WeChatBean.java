/*
 * Holds the seven fields of a pay request as strings, read from JSON, with the key package mapped
 * onto packageValue.
 */
package com.lorvara.huanyuan.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay order that the backend sends as the JSON string data.redirectUrl. It carries what
 * the SDK's PayReq needs; "package" is a Java keyword, so that field has another name.
 */
public class WeChatBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Without this annotation Gson would look for a key named packageValue and leave the field
     * null.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
