/*
 * Shows the progress steps of one refund. onCreate reads refund_id from the launching intent, and
 * getData requests that refund's progress. A successful response is parsed into mList and handed
 * to a new ProgressAdapter. Nothing is shown when the request fails or the body cannot be parsed.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.ProgressAdapter;
import com.lorvara.huanyuan.adapter.ProgressBean;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyProgressActivity extends BaseActivity {

    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;

    private String refundId;
    /**
     * Stays null until a response is parsed.
     */
    private List<ProgressBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_progress);
        ButterKnife.bind(this);
        titleTv.setText("退货退款进度");
        // Read before getData, which builds the request URL from it.
        refundId = getIntent().getStringExtra("refund_id");
        getData();
    }

    private void getData() {
        LoginedOkHttpUtils.get(this, HttpUrls.getApplyProgress(refundId), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // Only the data array is parsed; a failed call or a JSONException leaves the list
                // without an adapter and only prints the stack trace.
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        mList = gson.fromJson(response.getJSONArray("data").toString(),
                                new TypeToken<List<ProgressBean>>() {
                                }.getType());
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void setAdapter() {
        // Built after mList is assigned, so the adapter gets the parsed list.
        ProgressAdapter adapter = new ProgressAdapter(this, mList);
        mListView.setAdapter(adapter);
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
