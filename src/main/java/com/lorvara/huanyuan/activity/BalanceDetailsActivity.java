/*
 * Lists balance history entries, filtered by the spinner's current choice. onCreate binds the
 * views, and init sets the title and the spinner items, loads position 0 and registers a listener
 * that reloads with the selected position. getData fetches HttpUrls.getBalanceDetails for that
 * position, parses the "data" array into mList with Gson and puts a fresh adapter on the list.
 * onDestroy unbinds the views.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.BalanceDetailsAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.BalanceBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceDetailsActivity extends BaseActivity {
    private static final String TAG = "BalanceDetailsActivity";

    @Bind(R.id.title_name_tv)
    TextView titleTv;

    @Bind(R.id.spinner)
    MaterialSpinner spinner;

    @Bind(R.id.mListView)
    ListView mListView;

    /**
     * Replaced as a whole by each successful response and read only by setAdapter.
     */
    private List<BalanceBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_details);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText("余额明细");
        // The item order defines the state values. Positions 0, 1 and 2 are passed unchanged to
        // getData.
        spinner.setItems("全部", "支出", "收入");
        // Fills the list for the first item without waiting for a selection event.
        getData(0);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                Log.d(TAG, item.toString());
                getData(position);
            }
        });
    }

    /**
     * Nothing links a response to the spinner's current position. When several requests are in
     * flight, whichever answers last decides the list shown. A failed request keeps the previous
     * list.
     */
    private void getData(int state) {
        LoginedOkHttpUtils.get(this, HttpUrls.getBalanceDetails(state), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        mList = gson.fromJson(response.getJSONArray("data")
                                .toString(), new TypeToken<List<BalanceBean>>() {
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
        // Builds a new adapter for each response instead of updating the old one in place.
        mListView.setAdapter(new BalanceDetailsAdapter(this, mList));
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
