/*
 * Receives push SDK events. Registration, unregistration, pass-through messages and shown
 * notifications are only logged, and tag results are ignored. A click with action type 0 builds an
 * intent: empty custom content opens MsgActivity, otherwise the custom content is parsed as JSON
 * and its "activity" field picks the screen while other fields fill its extras. The intent starts
 * only when a screen was set, and any JSON error is caught, printed and ends the click with
 * nothing opened.
 */
package com.lorvara.huanyuan.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.ChatActivity;
import com.lorvara.huanyuan.activity.MsgActivity;
import com.lorvara.huanyuan.activity.MyWebActivity;
import com.lorvara.huanyuan.activity.OrderDetailsActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.activity.StateBuyerActivity;
import com.lorvara.huanyuan.activity.StateSalerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tpush消息接收
 */

public class MessageReceiver extends XGPushBaseReceiver {

    private static final String TAG = "MessageReceiver";

    // 注册结果
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // Error code and message text are joined with no separator.
        Log.d(TAG, errorCode + message.toString());
    }

    // 反注册结果
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.d(TAG, errorCode + "");
    }

    // 设置标签结果
    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    // 删除标签结果
    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    // 接收到的透传消息
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        // Pass-through messages are logged and not acted on.
        Log.d(TAG, xgPushTextMessage.toString());
    }

    // 通知点击回调
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Log.d(TAG, xgPushClickedResult.toString());
        xgPushClickedResult.getNotificationActionType();
        // Only an action type of 0 leads to navigation; any other value ends after the log line.
        long actionType = xgPushClickedResult.getActionType();
        try {
            if (actionType == 0L) {

                    Intent intent = new Intent();
                    // TextUtils.isEmpty is true for both null and "", so either opens the message
                    // list.
                    if (TextUtils.isEmpty(xgPushClickedResult.getCustomContent())) {
                        intent.setClass(context, MsgActivity.class);
                    } else {
                        // The custom content must be a JSON object; otherwise the constructor
                        // throws into the catch at the end.
                        JSONObject customJson = new JSONObject(xgPushClickedResult.getCustomContent());
                        // 拍卖商品(通过传递商品id)
                        if (!customJson.isNull("activity") & customJson.getString("activity").equals("AuctionedDetailsActivity")) {
                            intent.setClass(context, AuctionedDetailsActivity.class);
                            // Example: {"activity":"AuctionedDetailsActivity","productId":"p1"}
                            // opens the auction details with extra prodCode = "p1".
                            intent.putExtra("prodCode", customJson.getString("productId"));
                        // 订单(通过传递订单id)
                        } else if (!customJson.isNull("activity") & customJson.getString("activity").equals("OrderDetailsActivity")) {
                            intent.setClass(context, OrderDetailsActivity.class);
                            // A type of "seller" sets is_buyer false and "buyer" sets it true; any
                            // other type leaves the extra unset, while orderId is read in every
                            // case.
                            if (customJson.getString("type").equals("seller")) {
                                intent.putExtra("is_buyer", false);
                            } else if (customJson.getString("type").equals("buyer")) {
                                intent.putExtra("is_buyer", true);
                            }
                            intent.putExtra("order_id", customJson.getString("orderId"));
                        // 单聊页面(通过传递用户id)
                        } else if (!customJson.isNull("activity") & customJson.getString("activity").equals("ChatActivity")) {
                            intent.setClass(context, ChatActivity.class);
                            // The pushed userId is passed on under the key chat_id.
                            intent.putExtra("chat_id", customJson.getString("userId"));
                        } else if (!customJson.isNull("activity") & customJson.getString("activity").equals("StateActivity")) {
                            // The type picks the seller or buyer list screen; this branch passes
                            // state 40 and the all-orders branch passes 9999 under the same key.
                            if (customJson.getString("type").equals("seller")) {
                                intent.setClass(context, StateSalerActivity.class);
                            } else if (customJson.getString("type").equals("buyer")) {
                                intent.setClass(context, StateBuyerActivity.class);
                            }
                            intent.putExtra("state", 40);
                        //全部订单
                        } else if (!customJson.isNull("activity") & customJson.getString("activity").equals("AllOrderActivity")) {
                            if (customJson.getString("type").equals("seller")) {
                                intent.setClass(context, StateSalerActivity.class);
                            } else if (customJson.getString("type").equals("buyer")) {
                                intent.setClass(context, StateBuyerActivity.class);
                            }
                            intent.putExtra("state", 9999);
                        } else if (!customJson.isNull("activity") & customJson.getString("activity").equals("MyWebActivity")) {
                            intent.setClass(context, MyWebActivity.class);
                            // The shared "key" field is the page URL here and the shop owner's
                            // user_id in the next branch.
                            intent.putExtra("url", customJson.getString("key"));
                            //店铺
                        } else if (!customJson.isNull("activity") & customJson.getString("activity").equals("ShopActivity")) {
                            intent.setClass(context, ShopActivity.class);
                            intent.putExtra("user_id", customJson.getString("key"));
                        }

                    }
                    // An activity none of the above names, or a type other than seller or buyer for the
                    // state and order lists, leaves the intent without a screen, so nothing starts.
                    if (intent.getComponent() != null) {
                        // 启动的activity需要设置如下flag,否则无法启动新的activity
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

            }
        } catch (JSONException e) {
            // A missing field or malformed JSON lands here after being printed, and no screen is
            // started.
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        // Shown notifications are only logged.
        Log.d(TAG, xgPushShowedResult.toString());
    }
}
