/*
 * Lets the user pick push text from a list and send it as a push message for a shop. onCreate
 * binds the views, sets the title and attaches a MassAdapter. The send button reaches pushMsg
 * through onClick. pushMsg reads the chosen text from the adapter, posts it with the shop id from
 * the intent, and closes the activity when the server accepts it.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.MassAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MassActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.title_name_tv)
    TextView titleNameTv;
    @Bind(R.id.mListView)
    ListView mListView;
    private MassAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass);
        // Binding must come before any use of titleNameTv or mListView. Both are null until then,
        // and again after onDestroy unbinds.
        ButterKnife.bind(this);

        titleNameTv.setText("群发消息");
        setAdapter();

    }

    @Override
    public void back(View v) {
        finish();
    }

    @OnClick({R.id.send_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_tv:
                pushMsg();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void setAdapter(){
        adapter = new MassAdapter(this);
        mListView.setAdapter(adapter);
    }

    /**
     * 发送推送消息
     */
    private void pushMsg(){
        // Nothing is sent while the adapter reports no selection, whether getPushTx returns null
        // or an empty string.
        if(TextUtils.isEmpty(adapter.getPushTx())){
            ToastUtils.show(this,"请选择推送消息");
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // shop_id comes from the launching intent. If that extra is absent, JSONObject.put
            // with a null value removes the key, so the body has no shopId.
            json.put("shopId",getIntent().getStringExtra("shop_id"));
            json.put("pushTexts",adapter.getPushTx());
            // A null or empty getHeadUrl result is sent as an empty string rather than left out.
            json.put("coverImage",TextUtils.isEmpty(getHeadUrl())?"":getHeadUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginedOkHttpUtils.post(this, "/mgt/products/push", json.toString(), new MyCallback() {

            @Override
            public void call(boolean isSuccess,Object obj) {

                try {
                    // The reply is parsed as JSON for both outcomes. On failure the message shown
                    // comes from data.message; a reply not in that shape only prints its
                    // JSONException.
                    JSONObject response = new JSONObject(obj.toString());
                    if(!isSuccess){
                        ToastUtils.show(MassActivity.this, response.getJSONObject("data").getString("message"));
                    }else{
                        ToastUtils.show(MassActivity.this,"推送消息发送成功");
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
