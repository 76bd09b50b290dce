/*
 * Lets the user pick a login route and always closes with resultCode LOGIN_REQUEST, whether or not
 * a login happened. Phone login runs LoginActivity for a result. WeChat login asks the Umeng share
 * API for the WeChat profile and passes it to InspectPhoneActivity. onActivityResult hands every
 * result to UMShareAPI before checking its own codes to decide whether a login finished.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择登录方式: phone login (LoginActivity) or WeChat sign-in, which binds a phone number in
 * InspectPhoneActivity. Every exit returns result LOGIN_REQUEST, as LoginActivity does.
 */
public class ChoiceLoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_login);
        ButterKnife.bind(this);
        titleTv.setText("登录");
    }

    @Override
    public void back(View view) {
        // Cancel and success use the same result code, so the caller cannot tell them apart by the
        // code alone.
        setResult(LOGIN_REQUEST);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled here, and it gives the same result as
        // back(). Repeated events from a held key fall through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            setResult(LOGIN_REQUEST);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.phone_login_btn, R.id.wechat_login_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_login_btn://手机号登录
                startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUEST);
                break;
            case R.id.wechat_login_btn://微信登录
                wechatLogin();
                break;
        }
    }

    /**
     * Asks WeChat for the user's profile, then lets InspectPhoneActivity bind a phone number to it.
     */
    private void wechatLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Intent intent = new Intent(ChoiceLoginActivity.this, InspectPhoneActivity.class);
                intent.putExtra("type", "wechat");
                // The SDK's Map is copied into a HashMap because an Intent extra needs a
                // Serializable value, and the Map interface is not one.
                intent.putExtra("map", new HashMap<>(data));
                // Uses LoginActivity's request code so that InspectPhoneActivity's reply can be
                // matched against the same constant in onActivityResult.
                startActivityForResult(intent, LoginActivity.WECHAT_LOGIN_REQUEST_CODE);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.show(ChoiceLoginActivity.this, "微信登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.show(ChoiceLoginActivity.this, "已取消微信登录");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // InspectPhoneActivity answers WECHAT_LOGIN_REQUEST_CODE only after a successful bind;
        // LoginActivity may come back after a login, a registration or a plain back, so the stored
        // login state decides.
        if ((requestCode == LoginActivity.WECHAT_LOGIN_REQUEST_CODE
                && resultCode == LoginActivity.WECHAT_LOGIN_REQUEST_CODE)
                || (requestCode == LOGIN_REQUEST && getIsLogin())) {
            setResult(LOGIN_REQUEST);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
