/*
 * Lets the user edit a shop's name and description. onCreate binds the views and calls getData,
 * which GETs /user/shop/profile and fills both edit fields from data.shopName and data.comment.
 * Tapping save copies the fields into shopname and comment and shows a toast if either is empty.
 * Otherwise setShopData PUTs them to the same path. On success it caches both values in the
 * user_data preferences, returns the name to the caller with result code 368 and finishes.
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
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetShopDataActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.shopname_edt)
    EditText shopnameEdt;
    @Bind(R.id.comment_edt)
    EditText commentEdt;
    private String shopname;
    private String comment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_shopdata);
        // Binding must follow setContentView so the ids resolve, and must come before titleTv is
        // used on the next line.
        ButterKnife.bind(this);
        titleTv.setText(getString(R.string.set_shopdata));
        // The fields are filled asynchronously, so text typed before the response arrives is
        // replaced by the server values.
        getData();
    }

    private void getData() {
        LoginedOkHttpUtils.get(this, "/user/shop/profile", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        // A non-JSON body or a missing data, shopName or comment key throws
                        // JSONException, which is only printed; both fields then keep their
                        // current text.
                        JSONObject response = new JSONObject(obj.toString());
                        shopnameEdt.setText(response.getJSONObject("data").getString("shopName"));
                        commentEdt.setText(response.getJSONObject("data").getString("comment"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    private void setShopData() {
        JSONObject json = new JSONObject();
        try {
            json.put("shopName", shopname);
            // The description is sent under shopComment, while getData reads it back from the key
            // comment.
            json.put("shopComment", comment);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(this, "/user/shop/profile", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                try {
                    // The body is parsed before isSuccess is checked so the failure branch can
                    // show the server's message. If the body is not JSON, nothing is shown and the
                    // screen stays open.
                    JSONObject response = new JSONObject(obj.toString());
                    if (!isSuccess) {
                        ToastUtils.show(SetShopDataActivity.this, response.getString("message"));

                    } else {
                        // These cached copies in user_data are written only after the server
                        // accepts the change.
                        SPUtils.put(getApplicationContext(), "user_data", "shopname", shopname);
                        SPUtils.put(getApplicationContext(), "user_data", "comment", comment);
                        ToastUtils.show(SetShopDataActivity.this, "保存成功");
                        Intent intent = new Intent();
                        intent.putExtra("name", shopname);
                        // The caller tells this result apart by code 368 and reads the new name
                        // from the "name" extra.
                        SetShopDataActivity.this.setResult(368, intent);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void back(View v) {
        finish();
    }

    @OnClick({R.id.save_tv})
    @Override
    public void onClick(View v) {
        // Both fields are read before the id switch, so setShopData always sends the text current
        // at the time of the click.
        shopname = shopnameEdt.getText().toString();
        comment = commentEdt.getText().toString();

        switch (v.getId()) {
            case R.id.save_tv:
                // TextUtils.isEmpty catches only empty text; a name made only of spaces passes and
                // is sent.
                if (TextUtils.isEmpty(shopname)) {
                    ToastUtils.show(SetShopDataActivity.this, "请输入店铺名");
                } else if (TextUtils.isEmpty(comment)) {
                    ToastUtils.show(SetShopDataActivity.this, "请输入店铺简介");
                } else {
                    setShopData();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
