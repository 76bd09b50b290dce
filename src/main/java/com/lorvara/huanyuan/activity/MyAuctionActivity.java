/*
 * Lists auction items for one of four states chosen by radio-button tabs, with pull to refresh and
 * paged load more. Each row can take an item off sale, open it for republishing, or delete it.
 * Every load goes through getData. Tab clicks, refreshes and init ask for page 1, and load more
 * asks for the next page. The callback either replaces mList and builds a new adapter, or appends
 * a page. Row buttons report back through childClick.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.MyAuctionAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAuctionActivity extends BaseActivity implements View.OnClickListener, MyAuctionAdapter.OnItemChildClickListner {

    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.biding_btn)
    RadioButton bidingBtn;
    @Bind(R.id.bided_btn)
    RadioButton bidedBtn;
    @Bind(R.id.liupai_btn)
    RadioButton liupaiBtn;
    @Bind(R.id.draft_btn)
    RadioButton draftBtn;

    /**
     * Null until the first successful refresh. Each later refresh replaces it with a new adapter.
     */
    private MyAuctionAdapter adapter;
    //拍品状态
    public static final int BIDING_STATE = 0;
    public static final int BIDED_STATE = 1;
    public static final int LIUPAI_STATE = 2;
    public static final int DRAFT_STATE = 3;
    /**
     * The tab currently shown. Refresh, load more, off-sale, delete and childClick all read it;
     * only onCreate and onClick set it.
     */
    private int nowState;
    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;
    /**
     * page is the last page loaded. A refresh resets it to 1.
     */
    private int page;
    /**
     * True for loads started by init, a tab click, an off-sale or a delete, and false after a pull
     * to refresh. When it is true, a refresh response skips the success toast and ends with
     * finishLoadMore instead of finishRefresh.
     */
    private boolean firstLoad;
    /**
     * childClick indexes this list by row position, so it must match what the adapter shows. A
     * refresh swaps in a new list object rather than clearing this one.
     */
    private List<AuctionedBean> mList = new ArrayList<>();
    /**
     * Static, so the row handed to PublicAuctionActivity outlives this activity and is shared by
     * every instance.
     */
    public static AuctionedBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myauction);
        ButterKnife.bind(this);

        // No data is fetched here; the first load happens in onResume through init.
        nowState = BIDING_STATE;
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Marks this as a user pull to refresh, so the callback shows the toast and calls
                // finishRefresh.
                firstLoad = false;
                // An empty load-more page turned load more off; a fresh first page turns it on.
                refreshLayout.setCanLoadMore(true);
                getData(nowState, true);
            }

            @Override
            public void loadMore() {
                getData(nowState, false);
            }
        });
    }

    /**
     * Runs on every onResume, so coming back from PublicAuctionActivity reloads page 1 of the
     * current tab. nowState is kept.
     */
    private void init() {
        firstLoad = true;
        page = 1;

        titleTv.setText("拍品管理");
        getData(nowState, true);

    }

    /**
     * 加载列表数据
     *
     * @param type
     */
    private void setAdapter(int type) {
        // A new adapter is built for each refreshed list, so the row-click listener is registered
        // again each time.
        adapter = new MyAuctionAdapter(this, mList, type);
        mListView.setAdapter(adapter);
        adapter.setOnItemChildClickListner(this);
    }

    /**
     * 获取不同状态下的拍品数据
     *
     * @param states
     */
    private void getData(int states, boolean isRefresh) {

        // A refresh request carries no page parameter. Only load more appends &page=<page>.
        String url = HttpUrls.biding(states);
        if (!isRefresh) {
            // page is raised before the request and lowered again on failure. For example, after
            // init the first load more asks for page=2, then page=3.
            page++;
            url += "&page=" + page;
        } else {
            page = 1;
        }

        // states and isRefresh are captured from this call. The callback therefore builds the
        // adapter for the state that was requested, even if nowState has changed since.
        LoginedOkHttpUtils.get(this, url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {

                //结束刷新, with or without a network
                // Both operands are plain booleans, so & gives the same result as &&.
                if (isRefresh & !firstLoad) {
                    if (isSuccess) {
                        ToastUtils.show(MyAuctionActivity.this, "刷新成功");
                    }
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Undoes the early increment. If the page=3 request fails, page drops back to 2,
                // and the next load more asks for page 3 again.
                if (!isSuccess && !isRefresh) {
                    page -= 1;
                }

                if (isSuccess) {
                    try {
                        // The reply must hold a top-level data array. Otherwise the JSONException
                        // is only printed and the list is left as it was.
                        JSONArray data = new JSONObject(obj.toString()).getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        if (isRefresh) {
                            // mList becomes the newly parsed list, which is why setAdapter runs to
                            // show it.
                            mList = gson.fromJson(data.toString(), new TypeToken<List<AuctionedBean>>() {
                            }.getType());
                            setAdapter(states);
                        } else {
                            List<AuctionedBean> list = gson.fromJson(data.toString(), new TypeToken<List<AuctionedBean>>() {
                            }.getType());
                            // An empty page turns load more off. A tab click or a pull to
                            // refresh turns it back on.
                            if (list.size() == 0) {
                                ToastUtils.show(MyAuctionActivity.this, "暂无更多内容");
                                refreshLayout.setCanLoadMore(false);
                            } else {
                                mList.addAll(list);
                                // No adapter yet when no refresh has succeeded.
                                if (adapter == null) {
                                    setAdapter(states);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 拍品上下架
     */
    public void offSale(String prodId, boolean isOff) {
        JSONObject json = new JSONObject();
        // isOff true sends reviewStatus 0 and false sends 2; the only call in this file passes
        // true. parValue and prodStatus are always 0.
        int status = isOff ? 0 : 2;
        try {
            json.put("reviewStatus", status);
            json.put("parValue",0);
            json.put("prodStatus",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success the current tab is reloaded from page 1 as a first load. On failure nothing
        // happens, not even a toast.
        LoginedOkHttpUtils.put(this, HttpUrls.offOnAuction(prodId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    firstLoad = true;
                    getData(nowState, true);
                }
            }
        });
    }

    /**
     * 删除拍品
     *
     * @param prodId
     */
    public void deleteAuction(String prodId) {

        // Uses the same URL as offSale but sends a DELETE request. Success reloads the current tab
        // from page 1.
        LoginedOkHttpUtils.delete(this, HttpUrls.offOnAuction(prodId), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    ToastUtils.show(MyAuctionActivity.this, "删除成功");
                    firstLoad = true;
                    getData(nowState, true);
                }
            }
        });
    }

    @OnClick({R.id.biding_btn, R.id.bided_btn, R.id.liupai_btn, R.id.draft_btn})
    @Override
    public void onClick(View v) {
        // Every tab click turns load more back on and counts as a first load. This holds even when
        // the tab was already selected, so clicking it again reloads it.
        refreshLayout.setCanLoadMore(true);
        firstLoad = true;
        switch (v.getId()) {
            case R.id.biding_btn:
                bidingBtn.setChecked(true);
                nowState = BIDING_STATE;
                getData(BIDING_STATE, true);
                break;
            case R.id.bided_btn:
                nowState = BIDED_STATE;
                bidedBtn.setChecked(true);
                getData(BIDED_STATE, true);
                break;
            case R.id.liupai_btn:
                liupaiBtn.setChecked(true);
                nowState = LIUPAI_STATE;
                getData(LIUPAI_STATE, true);
                break;
            case R.id.draft_btn:
                draftBtn.setChecked(true);
                nowState = DRAFT_STATE;
                getData(DRAFT_STATE, true);
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    //ListView子项监听接口,实现其中的方法体
    @Override
    public void childClick(View v, int position) {
        switch (v.getId()) {

            //上架
            case R.id.enter_tv:
                if (nowState == BIDING_STATE) {         //参与的拍品页面要执行的操作是下架
                    offSale(mList.get(position).getProdCodeId(), true);
                } else {
                    // The chosen row is handed over through the static bean field; the intent
                    // itself carries no extras.
                    Intent intent = new Intent(this, PublicAuctionActivity.class);
                    bean = mList.get(position);
                    startActivity(intent);
                }
                break;

            case R.id.delay_tv:
                // Deletion runs only after the user confirms. The row is looked up in mList when 是
                // is pressed, not when the dialog opens.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确认删除")
                        .setPositiveButton("是", ((dialog, which) -> {
                            deleteAuction(mList.get(position).getProdCodeId());
                        }))
                        .setNegativeButton("否", null)
                        .create()
                        .show();
                break;

        }
    }
}
