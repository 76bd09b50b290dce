/*
 * Serializable data holder for one order and its delivery and refund state. It keeps the order
 * number, product and company, contact details and address, shipping carrier and number, deadlines
 * and timestamps, user and broker phone numbers, owner and account ids, the total, status codes
 * and two Boolean flags. Being Serializable lets it go into an Intent or Bundle whole. It only
 * stores values: getters return what the setters were given, and nothing is checked or derived.
 */
package com.lorvara.huanyuan.bean;

import java.io.Serializable;

public class StateBean implements Serializable{

    private String orderNo;
    private String productCompany;
    /**
     * contractCellphone, contractAddress and contractMailTo are separate Strings, so a partly
     * filled contact keeps nulls in the other fields.
     */
    private String contractCellphone;
    private String productImage;
    private String contractAddress;
    private String contractMailTo;
    private String shippingCarrier;
    private String shippingNo;
    /**
     * deliveryDelayed and payOffline are Boolean objects and can be null. Writing if
     * (bean.getPayOffline()) unboxes the value and throws NullPointerException when it is null, so
     * use Boolean.TRUE.equals(...) instead.
     */
    private Boolean deliveryDelayed;
    /**
     * The deadline and timestamp fields are plain Strings in whatever format they were set, so
     * comparing a deadline with the current time needs explicit parsing.
     */
    private String deliveryExpiredAt;
    private String shippingExpiredAt;
    private String expiredAt;
    private String deliveredAt;
    private String brokerCellphone;
    private String userCellphone;
    private String productUserId;
    private String platformAccountId;
    private String createdAt;
    private String productName;
    /**
     * total is a String, so parse it before any arithmetic, for example new BigDecimal("25.50").
     * Don't compare totals as text, where "9.00" sorts after "10.00".
     */
    private String total;
    /**
     * status and refundStatus are ints that read 0 until set, so an unset status looks the same as
     * a real code 0.
     */
    private int status;
    private String username;
    private String productId;
    /**
     * refundId and refundStatus are kept independently; nothing here ensures a refund id exists
     * when refundStatus is set.
     */
    private String refundId;
    private int refundStatus;
    private Boolean payOffline;

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Returns the stored wrapper unchanged, which may be null.
     */
    public Boolean getPayOffline() {
        return payOffline;
    }

    public void setPayOffline(Boolean payOffline) {
        this.payOffline = payOffline;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPlatformAccountId() {
        return platformAccountId;
    }

    public void setPlatformAccountId(String platformAccountId) {
        this.platformAccountId = platformAccountId;
    }

    public String getProductUserId() {
        return productUserId;
    }

    public void setProductUserId(String productUserId) {
        this.productUserId = productUserId;
    }

    public String getUserCellphone() {
        return userCellphone;
    }

    public void setUserCellphone(String userCellphone) {
        this.userCellphone = userCellphone;
    }

    public String getBrokerCellphone() {
        return brokerCellphone;
    }

    public void setBrokerCellphone(String brokerCellphone) {
        this.brokerCellphone = brokerCellphone;
    }

    public String getDeliveredAt() {
        return deliveredAt;
    }

    public void setDeliveredAt(String deliveredAt) {
        this.deliveredAt = deliveredAt;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public String getShippingExpiredAt() {
        return shippingExpiredAt;
    }

    public void setShippingExpiredAt(String shippingExpiredAt) {
        this.shippingExpiredAt = shippingExpiredAt;
    }

    public String getDeliveryExpiredAt() {
        return deliveryExpiredAt;
    }

    public void setDeliveryExpiredAt(String deliveryExpiredAt) {
        this.deliveryExpiredAt = deliveryExpiredAt;
    }

    /**
     * May return null, like getPayOffline.
     */
    public Boolean getDeliveryDelayed() {
        return deliveryDelayed;
    }

    public void setDeliveryDelayed(Boolean deliveryDelayed) {
        this.deliveryDelayed = deliveryDelayed;
    }

    public String getShippingNo() {
        return shippingNo;
    }

    public void setShippingNo(String shippingNo) {
        this.shippingNo = shippingNo;
    }

    public String getShippingCarrier() {
        return shippingCarrier;
    }

    public void setShippingCarrier(String shippingCarrier) {
        this.shippingCarrier = shippingCarrier;
    }

    public String getContractMailTo() {
        return contractMailTo;
    }

    public void setContractMailTo(String contractMailTo) {
        this.contractMailTo = contractMailTo;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getContractCellphone() {
        return contractCellphone;
    }

    public void setContractCellphone(String contractCellphone) {
        this.contractCellphone = contractCellphone;
    }

    public String getProductCompany() {
        return productCompany;
    }

    public void setProductCompany(String productCompany) {
        this.productCompany = productCompany;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns 0 for an order whose status was never set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
