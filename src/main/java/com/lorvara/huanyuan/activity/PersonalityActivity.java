/*
 * Edits the user's signature. A save click trims the input into inputStr and rejects empty text.
 * Otherwise saveData sends a PUT with the text. On success it hands the text back to the calling
 * screen through setResult with UserinfoActivity's result code, then finishes. On failure it shows
 * the server's message.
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
 * 个性签名
 */
public class PersonalityActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.personality_edt)
    EditText personalityEdt;
    /**
     * Set on every click before the switch; saveData and its callback both read this field, not
     * the edit text.
     */
    private String inputStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personality);
        ButterKnife.bind(this);
        titleTv.setText("个性签名");
    }

    @Override
    public void back(View v) {
        finish();
    }

    private void saveData() {
        JSONObject json = new JSONObject();
        try {
            // The body is one member, personality, holding the trimmed input.
            json.put("personality", inputStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(this, HttpUrls.ABOUT_USER_DATA, json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    ToastUtils.show(PersonalityActivity.this, "保存成功");
                    Intent intent = new Intent();
                    // The caller gets the saved text in the personality extra, with result code
                    // PERSONALITY_RESULT_CODE.
                    intent.putExtra("personality", inputStr);
                    setResult(UserinfoActivity.PERSONALITY_RESULT_CODE, intent);
                    finish();
                } else {
                    try {
                        // The failure branch parses the response body and shows its message field.
                        ToastUtils.show(PersonalityActivity.this, new JSONObject(obj.toString()).getString("message"));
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
        // Because the text is trimmed, input that is only whitespace counts as empty and is
        // rejected.
        inputStr = personalityEdt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.save_tv:// 保存
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtils.show(this, "请输入个性签名");
                    break;
                }
                saveData();
                break;
            default:
                break;
        }
    }
}
