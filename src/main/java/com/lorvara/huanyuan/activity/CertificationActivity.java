/*
 * Collects a real name and an ID-card number and posts them to "/account/auth". onClick copies
 * both trimmed inputs into fields on every tap, and certification() builds the request body from
 * those fields. On success the screen finishes, and it opens the deposit screen unless the current
 * role is buyer. On failure it shows the server's "message" text.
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
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.PhoneUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.real_name_edt)
    EditText realNameEdt;
    @Bind(R.id.idcard_edt)
    EditText idCardEdt;

    /**
     * Set in onClick just before dispatch and read by certification(), so they always reflect the
     * tap that started the request.
     */
    private String realName;
    private String IDCardNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText("实名认证");
    }

    private void certification() {
        // Body sent: {"name": realName, "idNo": IDCardNo}.
        JSONObject json = new JSONObject();
        try {
            json.put("name", realName);
            json.put("idNo", IDCardNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.post(this, "/account/auth", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // The response is parsed as JSON in both branches. Any exception, including a body
                // that is not JSON, is swallowed, so the user then sees no message.
                try {
                    JSONObject response = new JSONObject(obj.toString());
                    if (!isSuccess) {
                        ToastUtils.show(CertificationActivity.this, response.getString("message"));
                    } else {
                        // Finishing first means that leaving the deposit screen does not bring the
                        // user back to this form.
                        finish();
                        if (!getIsBuyer())
                            //当前角色不是买家
                            startActivity(new Intent(CertificationActivity.this, DepositActivity.class)
                                    .putExtra("is_recode", true));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    @OnClick({R.id.rule_tv, R.id.enter_tv})
    public void onClick(View v) {
        // Both inputs are read on every tap, including the rule link, where they go unused.
        realName = realNameEdt.getText().toString().trim();
        IDCardNo = idCardEdt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.enter_tv:
                // The ID format is checked before the name. With both inputs invalid, only the ID
                // message appears.
                if (!PhoneUtils.isIdCard(IDCardNo)) {
                    ToastUtils.show(this, "请输入正确的身份证号");
                    break;
                }
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.show(this, "请输入真实姓名");
                    break;
                }
                if (TextUtils.isEmpty(IDCardNo)) {
                    ToastUtils.show(this, "请输入身份证号码");
                }
                certification();
                break;
            case R.id.rule_tv:
                startActivity(new Intent(this, CertificationRuleActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
