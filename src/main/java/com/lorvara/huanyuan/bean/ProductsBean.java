/*
 * Smaller product record whose stats, prodCodeId, prodName, parValue, details and tags fields
 * match AuctionedBean's in name and type, so values can be copied across field by field. details
 * stays a raw Gson JsonArray and tags a plain Object, so callers must inspect both before use.
 */
package com.lorvara.huanyuan.bean;

import com.google.gson.JsonArray;

public class ProductsBean {

    private AuctionStatsBean stats;
    private String prodCodeId;
    private String prodName;
    private String parValue;
    private JsonArray details;
    private Object tags;

    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public String getProdCodeId() {
        return prodCodeId;
    }

    public void setProdCodeId(String prodCodeId) {
        this.prodCodeId = prodCodeId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getParValue() {
        return parValue;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
    }

    public AuctionStatsBean getStats() {
        return stats;
    }

    public void setStats(AuctionStatsBean stats) {
        this.stats = stats;
    }

    public JsonArray getDetails() {
        return details;
    }

    public void setDetails(JsonArray details) {
        this.details = details;
    }
}
