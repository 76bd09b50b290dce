/*
 * Edits either the user's nickname or the WeChat id on one screen, chosen by the intent's code.
 * onCreate sets the title and hint from code. onClick stores the trimmed input in inputStr and,
 * when it is non-empty, saveData sends it with a PUT to the user-data URL. On success the value
 * goes back to the caller under name, with a result code that tells the caller which field
 * changed. On failure the server's message is shown.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the nickname ("code" 0, current value in "name") or the WeChat id ("code" 1). The value is
 * saved with PUT /user, then returned under "name" with result code 147 (nickname) or 258 (WeChat).
 */
public class SetNickAndWechatActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.input_edt)
    EditText inputEdt;

    public static final int NICK_RESULT_CODE = 147;
    public static final int WECHAT_RESULT_CODE = 258;
    /**
     * 0 selects the nickname; any other value selects WeChat, in every branch below.
     */
    private int code;
    /**
     * Set in onClick; saveData and its callback read this field rather than a parameter.
     */
    private String inputStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nick_wechat);
        ButterKnife.bind(this);
        // The default of 0 means a caller that passes no code edits the nickname.
        code = getIntent().getIntExtra("code", 0);
        if (code == 0) {
            titleTv.setText("设置昵称");
            inputEdt.setHint("请输入昵称");
            // Only the nickname is prefilled; the WeChat field starts empty.
            inputEdt.setText(getIntent().getStringExtra("name"));
        } else {
            titleTv.setText("设置微信号");
            inputEdt.setHint("请输入微信号");
        }
    }

    private void saveData() {
        JSONObject json = new JSONObject();
        try {
            // The key follows code: for example, code 1 with input abc sends a body whose wechat
            // key holds abc.
            json.put(code == 0 ? "nickName" : "wechat", inputStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(this, HttpUrls.ABOUT_USER_DATA, json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    ToastUtils.show(SetNickAndWechatActivity.this, "保存成功");
                    Intent intent = new Intent();
                    intent.putExtra("name", inputStr);
                    // For example, code 0 returns 147 and code 1 returns 258, each with the new
                    // text under name.
                    setResult(code == 0 ? NICK_RESULT_CODE : WECHAT_RESULT_CODE, intent);
                    finish();
                } else {
                    try {
                        // On failure obj is expected to hold a JSON body with a message field. If
                        // it does not parse or lacks message, the exception is only logged and no
                        // toast appears.
                        JSONObject response = new JSONObject(obj.toString());
                        ToastUtils.show(SetNickAndWechatActivity.this, response.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick({R.id.save_tv})
    @Override
    public void onClick(View v) {
        // Read before the switch, so the value is ready for saveData and for the result intent
        // built in its callback.
        inputStr = inputEdt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.save_tv://保存
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtils.show(this, code == 0 ? "请输入昵称" : "请输入微信号");
                    break;
                }
                saveData();
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
