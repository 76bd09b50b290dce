/* Stand-in for the Umeng share SDK's SHARE_MEDIA (the SDK is not served by any registry):
   the share / sign-in platforms the app offers. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
