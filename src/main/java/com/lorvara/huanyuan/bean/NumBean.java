/*
 * Holds four profile counters as strings, the follow, favor, click and follower counts, so they
 * can be passed to setText without conversion; parse them before comparing.
 */
package com.lorvara.huanyuan.bean;

/**
 * Counters of /user/sns/profile, kept as strings for setText.
 */
public class NumBean {

    private String followCount;
    private String favorCount;
    private String clickCount;
    private String followerCount;

    public String getFollowCount() {
        return followCount;
    }

    public String getFavorCount() {
        return favorCount;
    }

    public String getClickCount() {
        return clickCount;
    }

    public String getFollowerCount() {
        return followerCount;
    }
}
