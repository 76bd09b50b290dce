/*
 * Signs the user into the chat service with ids read from preferences. The result comes back later
 * on the SDK's callback, which loads the groups and conversations on success and only logs
 * otherwise.
 */
package com.lorvara.huanyuan.http;

import android.app.Activity;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lorvara.huanyuan.utils.SPUtils;

/**
 * 环信聊天登录
 */
public class EMUtils {

    /**
     * Logs into the chat server with the chat_id and chat_token stored in login_data, so callers
     * store them first. On success the groups and conversations are loaded.
     */
    public static void loginIMChat(Activity mContext) {
        String chatId = (String) SPUtils.get(mContext, "login_data", "chat_id", "");
        String chatToken = (String) SPUtils.get(mContext, "login_data", "chat_token", "");
        // login returns at once. Code that needs chat ready must wait for onSuccess, and this
        // method does not report that back to its caller.
        EMClient.getInstance().login(chatId, chatToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                //登录成功后加载全部聊天记录
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                // The error code i and message s are not passed on; only a fixed line goes to the
                // log.
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }
}
