/*
 * Lets the user refuse a refund request with a typed reason. Tapping submit checks that the
 * trimmed reason is non-empty, and refuse then posts it as JSON to the URL built from the intent's
 * refund_id. On success it shows a toast and closes the screen. On failure it shows a toast and
 * keeps the screen open, so the user can retry.
 */
package com.lorvara.huanyuan.activity;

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
 * 拒绝退款: refuses the refund "refund_id" with a reason {reason} and finishes on success.
 */
public class RefuseRefundActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.content_edt)
    EditText contentEdt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_refund);
        ButterKnife.bind(this);
        titleTv.setText("拒绝退款");
    }

    @OnClick({R.id.send_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_tv://提交
                // Trimming means a reason made only of spaces counts as empty and is rejected
                // below.
                String reason = contentEdt.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.show(this, "请输入拒绝理由");
                    break;
                }
                refuse(reason);
                break;
        }
    }

    /**
     * Builds a JSON body with the single key reason and posts it through the logged-in HTTP
     * helper; the outcome arrives in the MyCallback.
     */
    private void refuse(String reason) {
        JSONObject json = new JSONObject();
        try {
            // The catch only logs, so the request still goes out.
            json.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // obj is not read in either branch; only the success flag decides what happens.
        LoginedOkHttpUtils.post(this, HttpUrls.refuseRefund(getIntent().getStringExtra("refund_id")), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    ToastUtils.show(RefuseRefundActivity.this, "已拒绝");
                    // finish runs only on success, so the typed reason stays in place after a
                    // failure.
                    finish();
                } else {
                    ToastUtils.show(RefuseRefundActivity.this, "操作失败");
                }
            }
        });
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
