/*
 * Lists products in a paged grid with pull-to-refresh and four sort tabs. getData loads page 1 for
 * a status, replaces mList with a new list and builds a new adapter. A refresh repeats getData for
 * NOW_STATUS. loadMore raises page, builds the query with getAbsUrl and appends the result through
 * loadMoreData. NOW_STATUS and page are shared between these paths. NOW_STATUS changes only when a
 * getData response arrives, and page goes back to 1 only when that response succeeds. The intent
 * extras "type", "classfiy" and "type_name" set the category filter and the title.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.AuctionedAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.DateUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.NetworkUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍卖界面
 */

public class AuctionedActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "AuctionedFragment";

    /**
     * These codes choose the query in getAbsUrl; PERSONAL_STATUS matches no case there, so it
     * requests the base query with no sort.
     */
    private static final int PERSONAL_STATUS = 0;
    private static final int FAVORITE_STATUS = 1;
    private static final int NEW_PUBLIC_STATUS = 2;
    private static final int ENDING_STATUS = 3;
    private static final int CLASSFIY_STATUS = 4;

    @Bind(R.id.mListView)
    GridView mListView;
    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;
    @Bind(R.id.title_name_tv)
    TextView titleTv;

    private List<AuctionedBean> mList = new ArrayList<>();

    private AuctionedAdapter adapter;

    /**
     * Starts as FAVORITE_STATUS, so the first load sorts by invest_count; it then holds the status
     * of the last answered getData.
     */
    private int NOW_STATUS = FAVORITE_STATUS;
    private int page = 1;
    /**
     * A prodType filter is added only if isClassfiy is true and this value is not 0.
     */
    private int classfiyType;
    private boolean isClassfiy = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auctioned);
        ButterKnife.bind(this);
        // With no "type" extra the value is 9999, which is nonzero, so only the "classfiy" flag
        // decides whether the filter applies.
        classfiyType = getIntent().getIntExtra("type", 9999);
        isClassfiy = getIntent().getBooleanExtra("classfiy", false);
        titleTv.setText(getIntent().getStringExtra("type_name"));
        getData(NOW_STATUS);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                getData(NOW_STATUS);
            }

            @Override
            public void loadMore() {
                // page moves forward before the request and is moved back if it fails. It
                // returns to 1 after a successful getData.
                page++;
                // This uses NOW_STATUS, not a tab still waiting for its getData response.
                String url = getAbsUrl(NOW_STATUS, page);
                loadMoreData(url);
            }
        });

    }

    private void setParentHeight() {
        WindowManager wm = this.getWindowManager();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        // The cast requires refreshLayout's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();

        getResources().getDimensionPixelSize(R.dimen.frag_refresh_height);
        // The height is set to the full display height in pixels.
        llp.height = screenHeight;
        refreshLayout.setLayoutParams(llp);
    }

    //返回按钮
    @Override
    public void back(View v) {
        finish();
    }

    /**
     * A new adapter is built on the current mList object; getData calls this after replacing
     * mList, so the grid shows the new list.
     */
    private void setAdapter() {
        adapter = new AuctionedAdapter(this, mList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    //页数从1开始
    private String getAbsUrl(int status, int page) {
        // Example: FAVORITE_STATUS, isClassfiy true, classfiyType 5, page 2 gives
        // "/products?prodStatus=1&pageSize=20&page=2&sort=invest_count&asc=false&prodType=5".
        String url = "/products?prodStatus=" + 1 + "&pageSize=" + 20 + "&page=" + page;

        switch (status) {
            case AuctionedActivity.FAVORITE_STATUS:
                if (classfiyType != 0 && isClassfiy) {
                    url += "&sort=invest_count&asc=false&prodType=" + classfiyType;
                } else {
                    url += "&sort=invest_count&asc=false";
                }
                break;
            case AuctionedActivity.NEW_PUBLIC_STATUS:
                if (classfiyType != 0 && isClassfiy) {
                    // Newest first (issued_at descending), bounded below by the issuedFrom date
                    // from DateUtils.
                    url += "&asc=false&sort=issued_at&issuedFrom=" + DateUtils.getDate(-1) + "&prodType=" + classfiyType;
                } else {
                    url += "&asc=false&sort=issued_at&issuedFrom=" + DateUtils.getDate(-1);
                }
                break;
            case AuctionedActivity.ENDING_STATUS:
                if (classfiyType != 0 && isClassfiy) {
                    // Closing soonest first (closed_at ascending), bounded above by the closedTo
                    // value from DateUtils.
                    url += "&asc=true&sort=closed_at&closedTo=" + DateUtils.getTomorrow(true) + "&prodType=" + classfiyType;
                } else {
                    url += "&asc=true&sort=closed_at&closedTo=" + DateUtils.getTomorrow(true);
                }
                break;
        }

        return url;
    }

    //下拉桉钮的索引点击
    private void getData(final int status) {
        // The dialog cannot be closed by an outside tap; only the response callback dismisses it.
        CommontUtils.loadingShow(this);
        CommontUtils.getLoading().setCanceledOnTouchOutside(false);
        // When offline the refresh indicator stops at once, but the request below is still sent.
        if (!NetworkUtils.checkNetworkState(this)) {
            refreshLayout.finishRefresh();
        }

        // Each fresh load re-enables paging; an empty first page turns it off again in the
        // callback.
        refreshLayout.setCanLoadMore(true);

        LoginedOkHttpUtils.get(this, getAbsUrl(status, 1), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // The status is taken over on any response, success or failure, so a later refresh
                // or loadMore uses it.
                NOW_STATUS = status;
                CommontUtils.dismiss();
                // Stops the indicator here only when online; the offline case was handled before
                // the request.
                if (NetworkUtils.checkNetworkState(AuctionedActivity.this)) {
                    refreshLayout.finishRefresh();
                }
                if (isSuccess) {
                    try {

                        // page goes back to 1 before parsing, so even a failed parse leaves paging
                        // to restart at page 2.
                        page = 1;
                        JSONObject object = new JSONObject(obj.toString());
                        JSONArray array = object.getJSONArray("data");

                        Gson gson = GsonUtils.createGson();
                        // The response must be a JSON object with a "data" array; mList becomes a
                        // new list object, which is why setAdapter follows.
                        mList = gson.fromJson(array.toString(), new TypeToken<List<AuctionedBean>>() {
                        }.getType());
                        if (mList.size() == 0) {
                            refreshLayout.setCanLoadMore(false);
                        }
                        setAdapter();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    //上拉加载更多
    private void loadMoreData(String url) {
        // Offline, the load-more indicator stops at once, but the request is still sent.
        if (!NetworkUtils.checkNetworkState(this)) {
            refreshLayout.finishLoadMore();
        }
        LoginedOkHttpUtils.get(this, url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // Uses CommontUtils' network check; the offline case was handled before the
                // request.
                if (CommontUtils.isNetworkAvailable(AuctionedActivity.this))
                    refreshLayout.finishLoadMore();
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        JSONArray array = object.getJSONArray("data");

                        Gson gson = GsonUtils.createGson();
                        List<AuctionedBean> temp = gson.fromJson(array.toString(), new TypeToken<List<AuctionedBean>>() {
                        }.getType());

                        // An empty page shows a "no more content" toast and disables further
                        // loading; appending it then adds nothing.
                        if (temp.size() == 0) {
                            ToastUtils.show(AuctionedActivity.this, "暂无更多内容");
                            refreshLayout.setCanLoadMore(false);
                        }

                        // Appends to the same list object the adapter was built on; with no
                        // successful getData yet the adapter is built here.
                        mList.addAll(temp);
                        if (adapter == null) {
                            setAdapter();
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A failed request undoes the increment, e.g. page 3 fails and page returns to
                    // 2, so the next pull asks for page 3 again.
                    page -= 1;
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList, the list the current adapter was built on; the product code goes
        // to the details screen as "prodCode".
        Intent intent = new Intent(this, AuctionedDetailsActivity.class);
        intent.putExtra("prodCode", mList.get(position).getProdCodeId());
        startActivity(intent);

        // Reports the click for the same product after the details screen is started.
        PublicRequest.getInstance().addClickNum(this, mList.get(position).getProdCodeId());
    }

    @OnClick({R.id.personal_btn, R.id.favorit_btn, R.id.new_btn, R.id.ending_btn})
    @Override
    public void onClick(View v) {
        // Each tab reloads page 1 for its status; NOW_STATUS switches only when that response
        // arrives.
        switch (v.getId()) {
            case R.id.personal_btn:
                getData(PERSONAL_STATUS);
                break;
            case R.id.favorit_btn:
                getData(FAVORITE_STATUS);
                break;
            case R.id.new_btn:
                getData(NEW_PUBLIC_STATUS);
                break;
            case R.id.ending_btn:
                getData(ENDING_STATUS);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "destroy");
    }
}
