/* Stand-in for the Tencent XG push SDK's XGPushBaseReceiver (the SDK is not served by any
   registry): the app's push receiver. A push arrives as a broadcast with action
   com.tencent.android.tpush.action.PUSH_MESSAGE; its extra "tpush_type" ("message", "register",
   "click", "show", "unregister", "settag", "deltag") picks the call, and "tpush_title",
   "tpush_content", "tpush_custom_content" (JSON string), "tpush_msg_id" (long) and
   "tpush_action_type" (int) fill the result. For "settag"/"deltag" the tag is "tpush_content".
   Results of register/unregister/tag calls report error code 0 (success). */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra("tpush_type");
        String title = intent.getStringExtra("tpush_title");
        String content = intent.getStringExtra("tpush_content");
        String customContent = intent.getStringExtra("tpush_custom_content");
        long msgId = intent.getLongExtra("tpush_msg_id", 0L);
        if ("message".equals(type)) {
            onTextMessage(context, new XGPushTextMessage(title, content, customContent));
        } else if ("register".equals(type)) {
            onRegisterResult(context, 0, new XGPushRegisterResult(XGPushConfig.getToken(context),
                    XGPushManager.getRegisteredAccount()));
        } else if ("click".equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(msgId, title, content, customContent,
                    intent.getIntExtra("tpush_action_type", 0)));
        } else if ("show".equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content, customContent));
        } else if ("unregister".equals(type)) {
            onUnregisterResult(context, 0);
        } else if ("settag".equals(type)) {
            onSetTagResult(context, 0, content);
        } else if ("deltag".equals(type)) {
            onDeleteTagResult(context, 0, content);
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
