/*
 * Plain data holder for an auction product: status and type codes, an investor count, money
 * amounts, timestamps, names and ids, a stats object, raw detail entries and tags. It implements
 * Serializable so it can travel in an Intent or Bundle, which works only when every non-null field
 * value is itself serializable. No method checks or converts anything, and each getter returns
 * exactly what its setter stored.
 */
package com.lorvara.huanyuan.bean;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class AuctionedBean implements Serializable{

    /**
     * The same AuctionStatsBean type that ProductsBean uses for its stats field.
     */
    private AuctionStatsBean stats;
    /**
     * The int fields read 0 until set, so a 0 cannot be told apart from a value that was never
     * filled in.
     */
    private int investCount;
    private int prodStatus;
    private String prodInfo;
    /**
     * Amounts are Strings, so parse them before any arithmetic, for example new
     * BigDecimal("100.00") for a bail amount of 100.00; compared as text, "9" sorts after "10".
     */
    private String bailAmount;
    private String maxRaisedAmount;
    private String maxEvaluatedAmount;
    private String minApplyAmount;
    private String minAddAmount;
    /**
     * Timestamps are Strings in whatever format the setter was given, so sorting by them or doing
     * date maths needs explicit parsing.
     */
    private String createdAt;
    /**
     * A raw Gson JsonArray, so callers read or convert each element themselves; ProductsBean keeps
     * details the same way.
     */
    private JsonArray details;
    private String prodCodeId;
    private String issuedAt;
    private int prodType;
    private String closedAt;
    private String userId;
    private String parValue;
    private String prodName;
    private String succeedAt;
    /**
     * Declared as Object, so it holds whatever was assigned, and callers must check its type
     * before casting.
     */
    private Object tags;

    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public int getInvestCount() {
        return investCount;
    }

    public void setInvestCount(int investCount) {
        this.investCount = investCount;
    }

    public int getProdStatus() {
        return prodStatus;
    }

    public void setProdStatus(int prodStatus) {
        this.prodStatus = prodStatus;
    }

    public String getProdInfo() {
        return prodInfo;
    }

    public void setProdInfo(String prodInfo) {
        this.prodInfo = prodInfo;
    }

    public String getSucceedAt() {
        return succeedAt;
    }

    public void setSucceedAt(String succeedAt) {
        this.succeedAt = succeedAt;
    }

    public AuctionStatsBean getStats() {
        return stats;
    }

    public void setStats(AuctionStatsBean stats) {
        this.stats = stats;
    }

    public int getProdType() {
        return prodType;
    }

    public void setProdType(int prodType) {
        this.prodType = prodType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParValue() {
        return parValue;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
    }

    public String getMaxEvaluatedAmount() {
        return maxEvaluatedAmount;
    }

    public void setMaxEvaluatedAmount(String maxEvaluatedAmount) {
        this.maxEvaluatedAmount = maxEvaluatedAmount;
    }

    public String getMinApplyAmount() {
        return minApplyAmount;
    }

    public void setMinApplyAmount(String minApplyAmount) {
        this.minApplyAmount = minApplyAmount;
    }

    public String getMinAddAmount() {
        return minAddAmount;
    }

    public void setMinAddAmount(String minAddAmount) {
        this.minAddAmount = minAddAmount;
    }

    public String getBailAmount() {
        return bailAmount;
    }

    public void setBailAmount(String bailAmount) {
        this.bailAmount = bailAmount;
    }

    public String getMaxRaisedAmount() {
        return maxRaisedAmount;
    }

    public void setMaxRaisedAmount(String maxRaisedAmount) {
        this.maxRaisedAmount = maxRaisedAmount;
    }

    public String getIssuedAt() {
        return issuedAt;
    }

    public void setIssuedAt(String issuedAt) {
        this.issuedAt = issuedAt;
    }

    public String getClosedAt() {
        return closedAt;
    }

    public void setClosedAt(String closedAt) {
        this.closedAt = closedAt;
    }

    public JsonArray getDetails() {
        return details;
    }

    public void setDetails(JsonArray details) {
        this.details = details;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdCodeId() {
        return prodCodeId;
    }

    public void setProdCodeId(String prodCodeId) {
        this.prodCodeId = prodCodeId;
    }
}
