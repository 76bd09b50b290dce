/*
 * Holds an auction's product info and detail text plus one attachment object; fields stay null
 * until their setters run, and nothing is validated.
 */
package com.lorvara.huanyuan.bean;

public class AuctionDetailBean {

    private String prodInfo;
    private String prodDetail;
    /**
     * A single AttchedsBean, while DetailsBean keeps attacheds as a JsonArray.
     */
    private AttchedsBean attacheds;

    public AttchedsBean getAttacheds() {
        return attacheds;
    }

    public void setAttacheds(AttchedsBean attacheds) {
        this.attacheds = attacheds;
    }

    public String getProdInfo() {
        return prodInfo;
    }

    public void setProdInfo(String prodInfo) {
        this.prodInfo = prodInfo;
    }

    public String getProdDetail() {
        return prodDetail;
    }

    public void setProdDetail(String prodDetail) {
        this.prodDetail = prodDetail;
    }
}
