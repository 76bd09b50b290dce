/*
 * Holds one refund: its id and order number, the product, the contact with phone and address, the
 * seller and user names, the amount, comment, description, time and numeric status, and the order
 * as a nested StateBean.
 */
package com.lorvara.huanyuan.bean;

/**
 * A refund from /biz/orders/refunds/{id}; order is the refunded order (Serializable, passed on as "bean").
 */
public class RefundDetailBean {

    private String id;
    private String orderNo;
    private String productId;
    private String productName;
    private String contact;
    private String cellphone;
    private String address;
    private String sellerName;
    private String userName;
    /**
     * amount is a string as sent, so parse it before any sum.
     */
    private String amount;
    private String comment;
    private String description;
    private String createdAt;
    /**
     * status stays 0 when absent, so 0 cannot tell a missing value from a real one.
     */
    private int status;
    /**
     * This class itself is not Serializable, so only the nested order can be put into an Intent.
     */
    private StateBean order;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getContact() {
        return contact;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getAddress() {
        return address;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getUserName() {
        return userName;
    }

    public String getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }

    public StateBean getOrder() {
        return order;
    }
}
