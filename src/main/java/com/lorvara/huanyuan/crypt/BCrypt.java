/*
 * Two static calls pass straight through to jBCrypt: gensalt makes a fresh salt, and hashpw hashes
 * a password with the given salt.
 */
package com.lorvara.huanyuan.crypt;

/**
 * BCrypt密码哈希: hands on to jBCrypt (org.mindrot:jbcrypt).
 */
public class BCrypt {

    public static String gensalt() {
        return org.mindrot.jbcrypt.BCrypt.gensalt();
    }

    /**
     * salt must be a BCrypt salt such as gensalt() gives ("$2a$10$" and 22 characters).
     */
    public static String hashpw(String password, String salt) {
        return org.mindrot.jbcrypt.BCrypt.hashpw(password, salt);
    }
}
