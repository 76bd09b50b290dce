/*
 * Opens a chat with the user whose id arrives in the "chat_id" extra. loadAvatar fetches that
 * user's profile, and only when the request succeeds and its data parses does it build a
 * ChatFragment and add it to the container. The fragment gets the partner's name, avatar and ids
 * plus the local user's display name. A failed request leaves the screen with no chat fragment.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.UserBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.fragment.ChatFragment;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {

    private EaseChatMessageList messageList;
    private EaseChatInputMenu inputMenu;
    private EaseTitleBar titleBar;
    private String toChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        toChatUsername = "hy_100012198";
        // The layout is set first so the container exists when the callback adds the fragment to
        // it.
        loadAvatar(getIntent().getStringExtra("chat_id"));
    }

    private void loadAvatar(final String chatid) {
        // Example: a chat_id of "42" requests "/users/42"; the response's data object is mapped
        // onto UserBean.
        String url = "/users/" + chatid;
        LoginedOkHttpUtils.get(this, url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // On failure nothing is shown; the callback just returns.
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        UserBean bean = gson.fromJson(response.getJSONObject("data").toString(), new TypeToken<UserBean>() {
                        }.getType());
                        ChatFragment chatFragment = new ChatFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", 1);
                        // userId is the raw id from the intent, while user_id below is the id the
                        // server returned in the profile.
                        bundle.putString("userId", getIntent().getStringExtra("chat_id"));
                        //设置聊天对象的名字
                        bundle.putString("name", bean.getName());
                        //设置聊天对象的头像
                        bundle.putString("head", bean.getAvatar());
                        //设置聊天对象的id
                        bundle.putString("user_id", bean.getUserId());
                        //设置你自己的名字
                        bundle.putString("my_name", TextUtils.isEmpty(getNickName()) ?
                                getUsername() : getNickName());
                        // my_name uses the nickname and falls back to the username when
                        // TextUtils.isEmpty finds it null or empty; the arguments are set before
                        // the fragment is added so it can read them when created.
                        chatFragment.setArguments(bundle);

                        // The fragment is added from the callback, so it appears only after the
                        // profile response is parsed: not once the screen is destroyed, not a
                        // second one beside the fragment a recreated screen got back, and also
                        // after the screen was left and its state saved.
                        if (!getSupportFragmentManager().isDestroyed()
                                && getSupportFragmentManager().findFragmentById(R.id.continer) == null) {
                            getSupportFragmentManager().beginTransaction().add(R.id.continer,
                                    chatFragment).commitAllowingStateLoss();
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged, and the screen is left without a chat
                        // fragment.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

}
