/*
 * Holds product info and detail text, the detail's id and a raw Gson JsonArray of attachments,
 * which callers must walk element by element. AuctionDetailBean has the same two text fields but
 * keeps attacheds as a single AttchedsBean.
 */
package com.lorvara.huanyuan.bean;

import com.google.gson.JsonArray;

public class DetailsBean {

    private String prodInfo;
    private String prodDetail;
    private String prodDetailId;
    private JsonArray attacheds;

    public String getProdDetailId() {
        return prodDetailId;
    }

    public void setProdDetailId(String prodDetailId) {
        this.prodDetailId = prodDetailId;
    }

    public String getProdDetail() {
        return prodDetail;
    }

    public void setProdDetail(String prodDetail) {
        this.prodDetail = prodDetail;
    }

    public JsonArray getAttacheds() {
        return attacheds;
    }

    public void setAttacheds(JsonArray attacheds) {
        this.attacheds = attacheds;
    }

    public String getProdInfo() {
        return prodInfo;
    }

    public void setProdInfo(String prodInfo) {
        this.prodInfo = prodInfo;
    }
}
