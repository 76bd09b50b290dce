/*
 * Holds one delivery address as read from the server: the contact and phone, the province, city,
 * town and street parts, and the default flag. Being Serializable, it can be put into an Intent
 * extra.
 */
package com.lorvara.huanyuan.bean;

import java.io.Serializable;

/**
 * Delivery address from /user/contacts; defaultFlag 1 marks the default one.
 */
public class AddsBean implements Serializable {

    private String contactId;
    private String userId;
    private String contactName;
    private String contactPhone;
    private String province;
    private String city;
    private String town;
    private String address;
    /**
     * This is an int, so any value other than 1, including a missing field that stays 0, reads as
     * not default.
     */
    private int defaultFlag;

    public String getContactId() {
        return contactId;
    }

    public String getUserId() {
        return userId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getTown() {
        return town;
    }

    public String getAddress() {
        return address;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }
}
