/*
 * Runs once when the app process starts and sets up the third-party SDKs in a fixed order. It
 * creates and registers a WeChat API handle, then initialises the chat UI kit with the options
 * from initChatOptions, then gives the Umeng share and analytics SDKs their debug flag and
 * per-platform keys.
 */
package com.lorvara.huanyuan.app;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class HYApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplicationContext(),null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        initEmChat();
        UMShareAPI.get(this);
        MobclickAgent.setDebugMode(true);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY","YOUR_WEIBO_APP_SECRET","http://sns.whalecloud.com/sina2/callback");
    }

    private void initEmChat() {
        EMOptions options = initChatOptions();
        // The chat client's debug flag is changed only when init returns true; on false nothing
        // else is done.
        if (EaseUI.getInstance().init(getApplicationContext(), options)) {
            EMClient.getInstance().setDebugMode(false);
        }
    }

    /**
     * Builds a new options object on each call; initEmChat passes it straight to the chat kit's
     * init.
     */
    private EMOptions initChatOptions(){
        EMOptions options = new EMOptions();
        // 不自动接受好友邀请
        options.setAcceptInvitationAlways(false);
        // 设置是否需要已读回执
        options.setRequireAck(true);
        // 设置是否需要已送达回执
        options.setRequireDeliveryAck(false);
        return options;
    }

}
