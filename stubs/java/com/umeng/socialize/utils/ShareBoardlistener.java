/* Stand-in for the Umeng share SDK's ShareBoardlistener (the SDK is not served by any registry):
   told which share-board entry was picked; the platform is null for a button the app added. */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media);
}
