/*
 * One balance record: creation time, an integer trade type, a remark and the amount. The amount is
 * a String, so parse it (for example with BigDecimal) before adding records up; tradeType reads 0
 * until set.
 */
package com.lorvara.huanyuan.bean;

public class BalanceBean {

    private String createdAt;
    private int tradeType;
    private String tradeRemark;
    private String amount;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeRemark() {
        return tradeRemark;
    }

    public void setTradeRemark(String tradeRemark) {
        this.tradeRemark = tradeRemark;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
