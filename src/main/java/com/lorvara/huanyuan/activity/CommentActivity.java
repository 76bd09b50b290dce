/*
 * Reads the typed text and refuses blank input with a toast. Otherwise it posts the text as a JSON
 * body to the comment URL built from the momentId extra. The send button reaches onClick through
 * the view binder. comment then hands the body to LoginedOkHttpUtils, whose callback decides
 * between closing the screen and staying with an error toast.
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
 * 评论: posts a comment {content} on the moment "momentId" and finishes on success.
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.comment_edt)
    EditText commentEdt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        titleTv.setText("评论");
    }

    @OnClick({R.id.send_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_tv://发送
                // The text is trimmed before the empty check, so input of only spaces counts as
                // empty and no request is sent.
                String content = commentEdt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(this, "请输入评论内容");
                    break;
                }
                comment(content);
                break;
        }
    }

    private void comment(String content) {
        // JSONObject.put throws only for a null key or a non-finite number. With the fixed key and
        // a String value, the catch is not reached.
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the momentId extra is missing, getStringExtra returns null and that null is what
        // HttpUrls.comment receives.
        LoginedOkHttpUtils.post(this, HttpUrls.comment(getIntent().getStringExtra("momentId")), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    ToastUtils.show(CommentActivity.this, "评论成功");
                    finish();
                } else {
                    ToastUtils.show(CommentActivity.this, "评论失败");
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
