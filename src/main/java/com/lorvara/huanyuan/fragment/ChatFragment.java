/*
 * Chat screen built on the EaseUI chat fragment. It registers itself as the chat helper, adds
 * avatar attributes to each outgoing message and, once the chat SDK reports a message as sent,
 * posts a push notification to the other user through the app's HTTP helper. Arguments and the
 * saved chat id are read in onActivityCreated. onSetMessageAttributes attaches a status callback
 * whose success hands the message text to the handler, and the handler calls sendNotif to build
 * and post the JSON request.
 */
package com.lorvara.huanyuan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper{

    private String name;
    private String headUrl;
    private String userId;
    private String chatId;

    /**
     * Created without a looper argument, so it delivers on the looper of the thread that
     * constructs the fragment; it only forwards the string in msg.obj to sendNotif and returns
     * false.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            sendNotif((String) msg.obj);
            return false;
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment so the base chat fragment calls onSetMessageAttributes and the
        // other helper callbacks below.
        setChatFragmentHelper(this);
        name = getArguments().getString("my_name");
        EaseTitleBar titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        titleBar.setTitle(getArguments().getString("name"));
        headUrl = getArguments().getString("head");
        userId = getArguments().getString("user_id");
        // Falls back to an empty string when no chat id has been saved under login_data.
        chatId = (String) SPUtils.get(getActivity(),"login_data","chat_id","");
    }

    @Override
    protected void setUpView() {
        super.setUpView();
    }

    /**
     * Sends the text to a single recipient, the user_id argument, prefixed with the sender's name:
     * a name of A and text hi give "A:hi". The data object carries the saved chat id and the
     * activity name. A JSONException is only printed, and the request is still posted with
     * whatever fields were already set; the response is ignored.
     */
    private void sendNotif(String msg) {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            json.put("recipientType","user");
            JSONArray array = new JSONArray();
            array.put(userId);
            json.put("recipients",array);
            json.put("title","还原");
            json.put("message",name+":"+msg);
            data.put("userId",chatId);
            data.put("activity","ChatActivity");
            json.put("data",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        LoginedOkHttpUtils.post(getActivity(), "/utils/mgt/notifications/push", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
            }
        });
    }

    @Override
    public void hideTitleBar() {
        super.hideTitleBar();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        final String str = message.getBody().toString();
        // An empty saved head URL selects the default drawable's resource id for both avatars plus
        // a chat_type of message; otherwise both avatars carry the URL string.
        String url = (String) SPUtils.get(getActivity(), "user_data", "head_url", "");
        String userId = getArguments().getString("userId");
        SPUtils.put(getActivity(),"user_data",userId,headUrl);
        SPUtils.put(getActivity(),"name_data",userId,getArguments().getString("name"));
        if (TextUtils.isEmpty(url)) {
            message.setAttribute("toAvatar", R.mipmap.default_head);
            message.setAttribute("fromAvatar", R.mipmap.default_head);
            message.setAttribute("chat_type", "message");
        } else {
            message.setAttribute("toAvatar", url);
            message.setAttribute("fromAvatar", url);
        }
        // These four attributes carry the default drawable's resource id whichever branch above
        // ran.
        message.setAttribute("fromNickname", R.mipmap.default_head);
        message.setAttribute("fromUser", R.mipmap.default_head);
        message.setAttribute("toNickname", R.mipmap.default_head);
        message.setAttribute("title", R.mipmap.default_head);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Message msg = Message.obtain();
                // Keeps the body's text form minus its first five characters and its last one, so
                // a 10-character string yields characters 5 to 8; fewer than six characters makes
                // substring throw.
                msg.obj = str.substring(5,str.length()-1);
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int i, String s) {
                Log.d("result_1111",i+"222222222"+s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String s) {

    }

    @Override
    public void onAvatarLongClick(String s) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage emMessage) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage emMessage) {

    }

    @Override
    public boolean onExtendMenuItemClick(int i, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }
}
