/* Stand-in for the Umeng share SDK's SnsPlatform (the SDK is not served by any registry):
   one entry of the share board: a platform (keyword = its SHARE_MEDIA name) or a button the app
   added (keyword as given to ShareAction.addButton). */
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    public String mKeyword;
    public String mShowWord;

    public SnsPlatform(String keyword, String showWord) {
        mKeyword = keyword;
        mShowWord = showWord;
    }
}
