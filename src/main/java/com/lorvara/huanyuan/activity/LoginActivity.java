/*
 * Runs the phone-and-password sign-in screen. A login click trims both inputs and checks them,
 * then fetches the user's salt from the server. It hashes the password with BCrypt under that salt
 * and then MD5, and posts the result to /user/signin. On success it registers for push under the
 * returned chatId, stores tokens, name and salt in shared preferences, starts the chat login, and
 * opens MainActivity before finishing. Register and forgot-password open their own screens, and
 * their results decide whether this screen closes with LOGIN_REQUEST.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.UMShareAPI;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.crypt.BCrypt;
import com.lorvara.huanyuan.crypt.MD5Utils;
import com.lorvara.huanyuan.custom.Loading;
import com.lorvara.huanyuan.http.EMUtils;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.OkHttpUtils;
import com.lorvara.huanyuan.utils.PhoneUtils;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.username_edt)
    EditText usernameEdt;
    @Bind(R.id.password_edt)
    EditText passwordEdt;

    /**
     * Snapshot of the trimmed inputs, taken on every click. loadSalt and login read these instead
     * of the live fields, so edits made after the click don't change the request.
     */
    private String username, password;

    /**
     * Progress dialog created in onCreate, shown by loadSalt and dismissed by the request
     * callbacks.
     */
    private Loading loading;
    /**
     * When a result comes back with this request code, this screen finishes with result LOGIN_REQUEST. The
     * back key and a completed registration return the same result.
     */
    public static final int WECHAT_LOGIN_REQUEST_CODE = 654;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Phone input type brings up a numeric keypad, which matches the mobile-number check in
        // loadSalt.
        usernameEdt.setInputType(InputType.TYPE_CLASS_PHONE);
        loading = new Loading(this);
    }

    @Override
    public void back(View view) {
        // The toolbar back finishes without setting a result, unlike the hardware back key in
        // onKeyDown.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key-down (repeat count 0) finishes with LOGIN_REQUEST. Held-key
        // repeats fall through to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            setResult(LOGIN_REQUEST);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.login_btn, R.id.register_btn, R.id.forget_btn})
    public void onClick(View view) {
        // Both inputs are read on every click, including register and forgot-password, where they
        // go unused.
        username = usernameEdt.getText().toString().trim();
        password = passwordEdt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.login_btn:
                loadSalt();
                break;
            case R.id.forget_btn:
                startActivity(new Intent(this, InspectPhoneActivity.class).putExtra("type", "forget"));
                break;
            case R.id.register_btn:
                // onActivityResult matches request code 589 to a returned registration.
                startActivityForResult(new Intent(this, RegisterActivity.class), 589);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share API first, before this screen acts on the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == WECHAT_LOGIN_REQUEST_CODE) {
            setResult(LOGIN_REQUEST);
            finish();
        } else if (requestCode == 589) {
            // Registration counts as done only when it returns an Intent. A null Intent leaves
            // this screen open, whatever the result code.
            if (data != null) {
                setResult(LOGIN_REQUEST);
                finish();
            }
        }
    }

    //加载用户盐
    private void loadSalt() {
        // The checks run in order, and only the first one that fails shows a toast. Nothing is
        // sent until all of them pass.
        if (!PhoneUtils.isMobileNO(username)) {
            ToastUtils.show(this, getString(R.string.please_input_right_phone));
        } else if (TextUtils.isEmpty(username)) {
            ToastUtils.show(this, getString(R.string.please_input_your_username));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, getString(R.string.please_input_your_password));
        } else {
            loading.show();
            // The salt is fetched per username so that login can hash the typed password with it.
            String url = HttpUrls.getSalt(username);
            OkHttpUtils.get(url, new OkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object obj, int errorCode) {
                    try {
                        JSONObject job = new JSONObject(obj.toString());
                        // ERROR_CODE is treated as the server's error code and its "message" is
                        // shown. Any other code is read as success and data.salt is used.
                        if (errorCode != ERROR_CODE) {
                            String salt = job.getJSONObject("data").getString("salt");
                            login(salt);
                        } else {
                            loading.dismiss();
                            ToastUtils.show(LoginActivity.this, job.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    loading.dismiss();
                    ToastUtils.show(LoginActivity.this, "登录失败,请检查账号和密码是否正确s");
                }
            });
        }
    }


    //登录
    private void login(String salt) {
        JSONObject json = new JSONObject();
        try {
            // The raw password is hashed by BCrypt with the server's salt, and that BCrypt string
            // is then MD5-hashed. Only the MD5 value goes into the request body.
            String crypt = BCrypt.hashpw(password, salt);
            String finalHash = MD5Utils.encrypt(crypt);
            json.put("userName", username);
            json.put("password", finalHash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post("/user/signin", json.toString(), new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object obj, int errorCode) {
                // Dismissed before parsing, so every reply, whether success or error code, clears
                // the dialog.
                loading.dismiss();
                try {
                    JSONObject job = new JSONObject(obj.toString());
                    if (errorCode != ERROR_CODE) {
                        JSONObject data = job.getJSONObject("data");

                        String acToken = data.getString("accessToken");
                        // This local shadows the username field with the name the server returns,
                        // and that value, not the typed one, is what gets stored.
                        String username = data.getString("userName");
                        String chatId = data.getString("chatId");
                        //注册推送并绑定账号
                        XGPushManager.registerPush(getApplicationContext(), chatId, new XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object data, int flag) {
                                Log.d("TPush", "注册成功，设备token为：" + data + flag);
                            }

                            @Override
                            public void onFail(Object data, int errCode, String msg) {
                                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + data);
                            }
                        });

                        String chatToken = data.getString("chatToken");
                        // Every key goes to the login_data file except is_payer, which goes to
                        // user_data and is set to true on each login.
                        SPUtils.put(getApplicationContext(), "login_data", "is_login_key", true);
                        SPUtils.put(getApplicationContext(), "login_data", "user_token_key", acToken);
                        SPUtils.put(getApplicationContext(), "login_data", "username", username);
                        SPUtils.put(getApplicationContext(), "login_data", "salt", salt);
                        SPUtils.put(getApplicationContext(), "user_data", "is_payer", true);
                        SPUtils.put(getApplicationContext(), "login_data", "chat_id", chatId);
                        SPUtils.put(getApplicationContext(), "login_data", "chat_token", chatToken);
                        EMUtils.loginIMChat(LoginActivity.this);//登录IM
                        // MainActivity is opened and this screen is finished right after, so back
                        // from MainActivity does not return here.
                        startActivityForResult(new Intent(LoginActivity.this, MainActivity.class), 365);
                        finish();
                    } else {
                        // On a server error the message is shown, and the user stays here to
                        // retry.
                        ToastUtils.show(LoginActivity.this, job.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                loading.dismiss();
                ToastUtils.show(LoginActivity.this, "登录失败");
            }
        });
    }

    //登录用户的盐值
    private void getSalt() {
        // Refreshes the stored salt for the logged-in user through the authenticated client. A
        // failed call or bad JSON leaves the stored salt unchanged.
        LoginedOkHttpUtils.get(this, HttpUrls.getSalt(getUsername()), new MyCallback() {
            @Override
            public void call(boolean success, Object data) {
                if (success) {
                    try {
                        JSONObject job = new JSONObject(data.toString());
                        String salt = job.getJSONObject("data").getString("salt");
                        SPUtils.put(getApplicationContext(), "login_data", "salt", salt);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loginIMChat(String salt) {
        final String crypt = BCrypt.hashpw(password, salt);
        MD5Utils.encrypt(crypt);
        // The chat login outcome is only logged, and nothing on this screen waits for it.
        EMClient.getInstance().login("demo_user", "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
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
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }
}
