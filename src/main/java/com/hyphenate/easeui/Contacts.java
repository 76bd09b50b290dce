/*
 * Groups string constants in one class so other code can refer to each value by name instead of
 * repeating the literal. Every value is lowercase with underscores, and most equal the constant's
 * own name in lowercase.
 */
package com.hyphenate.easeui;

public class Contacts {
    public static final String USER_DATA = "user_data";
    public static final String LOGIN_DATA = "login_data";
    public static final String PUBLIC_DATA = "public_data";
    public static final String IS_PAYER = "is_payer";
    public static final String BUYER_OR_SALER = "buyer_or_saler";
    public static final String IMG_DATA = "img_data";
    public static final String INSTALL = "install";
    /**
     * The value drops the SAVE_ prefix of the constant name, so a text search for the literal must
     * use user_token_key.
     */
    public static final String SAVE_USER_TOKEN_KEY = "user_token_key";
    public static final String IS_LOGIN_KEY = "is_login_key";
    public static final String SEARCH_KEY = "search_key";
    public static final String HISTORY_DATA = "history_data";
    public static final String DRAFTS = "drafts";
    public static final String CHAT_TOKEN = "chat_token";
    public static final String CHAT_ID = "chat_id";

    public static final String SALT = "salt";
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";
    public static final String COMMENT = "comment";

    public static final String HOBBY = "hobby";
    /**
     * Holds head_url rather than the constant name in lowercase.
     */
    public static final String HEAD = "head_url";
    public static final String SAVE_BIG_IMG = "save_big_img";
    public static final String SHOPNAME = "shopname";

}
