/*
 * Lists either the accounts the user follows or the user's followers, chosen by the boolean "fans"
 * intent extra. init reads the flag once, sets the title and starts the request. The callback
 * parses the "data" array into mList and hands it to a new CareAdapter, together with the buyer
 * flag from BaseActivity and the same isFans value.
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
import com.lorvara.huanyuan.adapter.CareAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.CareBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCareActivity extends BaseActivity {

    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;

    private List<CareBean> mList;
    /**
     * Chooses both the title and the endpoint, so it must be set before getData runs.
     */
    private boolean isFans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycare);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        isFans = getIntent().getBooleanExtra("fans", false);
        if (isFans) {
            titleTv.setText("我的粉丝");
        } else {
            titleTv.setText(getString(R.string.my_care));
        }
        // The list loads only once, from onCreate, so it is not refreshed when the user returns to
        // this screen.
        getData();
    }

    private void getData() {
        String url;
        if (isFans) {
            url = "/user/followers";
        } else {
            url = "/user/followees";
        }
        LoginedOkHttpUtils.get(this, url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object object) {
                // A failed request or a missing "data" array means setAdapter never runs, and the
                // list stays empty.
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        Gson gson = GsonUtils.createGson();
                        String json = jsonObject.getJSONArray("data").toString();
                        mList = gson.fromJson(json, new TypeToken<List<CareBean>>() {}.getType());
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setAdapter() {
        mListView.setAdapter(new CareAdapter(this, mList, getIsBuyer(), isFans));
    }

    @Override
    public void back(View view) {
        finish();
    }
}
