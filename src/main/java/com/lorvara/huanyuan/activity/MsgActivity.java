/*
 * Fetches the notification list with an authenticated GET, parses its data array with Gson into
 * MsgBean objects and shows them through MsgAdapter. mList is the shared state: the tap,
 * long-press and delete paths all index it by list position. getData replaces mList and the
 * adapter together, after the first load and after each successful delete. Marking everything read
 * only shows a toast and does not reload the list.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.MsgAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.MsgBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息: the user's notifications. A tap opens the screen the notification's objectType names, as
 * MessageReceiver does for a push; a long press deletes it; "全部已读" marks all as read.
 */
public class MsgActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;

    /**
     * mList is null until the first load succeeds. Until then the list has no adapter, so no row
     * can be tapped before mList is set.
     */
    private List<MsgBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        titleTv.setText("消息");
        getData();
    }

    private void getData() {
        LoginedOkHttpUtils.get(this, HttpUrls.MSG_LIST, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object object) {
                if (isSuccess) {
                    try {
                        // A body that is not an object, or one without a data array, throws
                        // JSONException. The exception is only printed, and the old list and
                        // adapter stay in place.
                        JSONObject jsonObject = new JSONObject(object.toString());
                        Gson gson = GsonUtils.createGson();
                        String json = jsonObject.getJSONArray("data").toString();
                        // The TypeToken keeps the element type at runtime, so Gson builds MsgBean
                        // objects rather than maps.
                        mList = gson.fromJson(json, new TypeToken<List<MsgBean>>() {}.getType());
                        mListView.setAdapter(new MsgAdapter(MsgActivity.this, mList));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnItemClick({R.id.mListView})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type is compared with the simple names of screens below, and objectId goes into the
        // extra that each screen reads.
        String type = mList.get(position).getNotificationObjectType();
        String objectId = mList.get(position).getNotificationObjectId();
        Intent intent = new Intent();
        if ("AuctionedDetailsActivity".equals(type)) {//拍卖商品
            intent.setClass(this, AuctionedDetailsActivity.class);
            intent.putExtra("prodCode", objectId);
        } else if ("OrderDetailsActivity".equals(type)) {//订单
            intent.setClass(this, OrderDetailsActivity.class);
            intent.putExtra("order_id", objectId);
        } else if ("ChatActivity".equals(type)) {//单聊
            intent.setClass(this, ChatActivity.class);
            intent.putExtra("chat_id", objectId);
        } else if ("MyWebActivity".equals(type)) {
            intent.setClass(this, MyWebActivity.class);
            intent.putExtra("url", objectId);
        } else if ("ShopActivity".equals(type)) {//店铺
            intent.setClass(this, ShopActivity.class);
            intent.putExtra("user_id", objectId);
        } else {
            // An unknown or null type leaves the tap with no effect, since equals is called on the
            // constant.
            return;
        }
        startActivity(intent);
    }

    @OnItemLongClick({R.id.mListView})
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The lambda reads mList at this position when 删除 is pressed, not when the dialog opens.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否删除该消息")
                .setPositiveButton("删除", (dialog, which) -> deleteMsg(mList.get(position).getNotificationId()))
                .setNegativeButton("取消", null).create().show();
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    private void deleteMsg(String id) {
        LoginedOkHttpUtils.delete(this, HttpUrls.deleteMsg(id), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    ToastUtils.show(MsgActivity.this, "删除成功");
                    // Reloads from the server instead of removing the row locally, so the shown
                    // list matches what the server now returns.
                    getData();
                } else {
                    ToastUtils.show(MsgActivity.this, "删除失败");
                }
            }
        });
    }

    @OnClick({R.id.mark_read_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mark_read_tv://全部已读
                // Sends an empty JSON object as the body, so the request carries no data beyond
                // the URL.
                LoginedOkHttpUtils.post(this, HttpUrls.MARK_READ, new JSONObject().toString(), new MyCallback() {
                    @Override
                    public void call(boolean isSuccess, Object obj) {
                        // The list is not reloaded after this call, whether it succeeds or fails.
                        ToastUtils.show(MsgActivity.this, isSuccess ? "已全部标为已读" : "操作失败");
                    }
                });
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
