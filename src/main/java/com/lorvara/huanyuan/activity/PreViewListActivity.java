/*
 * Shows a list of moments fetched from the server with type 1 under a fixed title, and opens a
 * detail screen when a row is tapped. onCreate binds the views, starts the request and registers
 * the row click listener. The request callback parses the "data" array into mList with Gson, and
 * only then attaches the adapter. Row clicks read mList at the tapped position, so they depend on
 * the adapter being built from that same list. A tap first reports a click through PublicRequest,
 * then starts PreViewDetailsActivity with the moment id and title.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.PreViewListAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.DiscoverBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreViewListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_name_tv)
    TextView titleNameTv;
    @Bind(R.id.mListView)
    ListView mListView;
    /**
     * Null until the first successful response, then replaced as a whole on each parse; both the
     * adapter and the click handler read it.
     */
    private List<DiscoverBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_list);
        // Must run after setContentView, because the binder looks up the title and list views in
        // the inflated layout and throws if an id is absent.
        ButterKnife.bind(this);
        /*设置标题*/
        titleNameTv.setText("预展区");

        //获取数据
        getData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //增加点击量
                PublicRequest.getInstance().addClickNum(PreViewListActivity.this, mList.get(position).getMomentId());

                Intent intent = new Intent(PreViewListActivity.this, PreViewDetailsActivity.class);
                // The extras "id" and "title_name" pass the moment's id and title to the detail
                // screen.
                intent.putExtra("id", mList.get(position).getMomentId());
                intent.putExtra("title_name", mList.get(position).getTitle());
                startActivity(intent);

            }
        });

    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

    }


    private void getData() {

        // pageSize=999 requests the whole list as one page; no later page is ever requested.
        LoginedOkHttpUtils.get(this, "/utils/moments?type=1&pageSize=999", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // When the request fails nothing happens: no adapter is set and no message is
                // shown.
                if (isSuccess) {

                    try {
                        JSONObject response = new JSONObject(obj.toString());

                        Gson gson = GsonUtils.createGson();

                        mList = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<DiscoverBean>>() {
                        }.getType());

                        setAdapter();

                    } catch (JSONException e) {
                        // A malformed body or a missing "data" array is only logged, so the list
                        // stays without an adapter.
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    private void setAdapter() {
        // Each call wraps the current mList in a new adapter rather than updating an existing one.
        mListView.setAdapter(new PreViewListAdapter(this, mList));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
