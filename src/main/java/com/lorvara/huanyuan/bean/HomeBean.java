/*
 * Holds one shop row of the home list: the owner's id, name, avatar, level and followed flag, with
 * the products left as a Gson JsonArray.
 */
package com.lorvara.huanyuan.bean;

import com.google.gson.JsonArray;

/**
 * A shop row of the home list. products stays a raw JsonArray; HomeAdapter parses it into ProductsBean.
 */
public class HomeBean {

    private String userId;
    private String userName;
    private String avatar;
    private int level;
    private boolean followed;
    /**
     * Null if the field is missing, so check it before iterating or parsing.
     */
    private JsonArray products;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public boolean getFollowed() {
        return followed;
    }

    public JsonArray getProducts() {
        return products;
    }
}
