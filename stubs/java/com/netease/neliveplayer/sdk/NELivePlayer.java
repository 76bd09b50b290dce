/* Stand-in for the NetEase NELivePlayer SDK's NELivePlayer (the SDK is not served by any registry):
   the player type a render view binds to; the app uses it only as a type. */
package com.netease.neliveplayer.sdk;

public abstract class NELivePlayer {
}
