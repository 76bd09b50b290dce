/*
 * Lists the users the current user has screened. onCreate binds the list and calls getData, which
 * fetches /users/screenedUsers. Gson turns the reply's data array into CareBean objects, and
 * setAdapter hands them to a new MyScreenAdapter.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.MyScreenAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.CareBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 被我筛选的人
 */

public class MyScreenActivity extends BaseActivity {
    @Bind(R.id.mListView)
    ListView mListView;
    /**
     * Null until the first successful reply; each reply replaces it rather than appending to it.
     */
    private List<CareBean>mlist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myscreen);
        ButterKnife.bind(this);
        getData();
    }

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * 获取数据
     */
    private void getData() {
        LoginedOkHttpUtils.get(this, "/users/screenedUsers", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        // Expects {"data":[...]}; a failed request or a reply without a data array
                        // leaves the list with no adapter and only prints the error.
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson=GsonUtils.createGson();
                        mlist= gson.fromJson(response.getJSONArray("data").toString(),
                                new TypeToken<List<CareBean>>(){}.getType());
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 设置Adapter
     */
    private void setAdapter() {
        // A new adapter is built on each call, so the list always shows the latest mlist.
        mListView.setAdapter(new MyScreenAdapter(this,mlist));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
