/*
 * Shows a pull-to-refresh list of auction items, either favorites or footprints depending on the
 * boolean intent extra is_collect. Each load takes two chained GET requests. getListId fetches one
 * page of up to 20 favorite records and joins their objectId values into a comma-separated code
 * string. getData then fetches the item details for those codes, and either replaces mList on
 * refresh or appends to it on load more. The page counter is shared by both steps and is rolled
 * back when a load-more request fails. Tapping a row opens the item's detail screen and passes its
 * code to PublicRequest.addClickNum.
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
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.SearchResultAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootprintActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;
    /**
     * Read once in onCreate with a default of false. It picks both the title text and the favType
     * in the id request.
     */
    private boolean isCollect;//是否是收藏
    /**
     * Backing list for the adapter and for click lookups by position. A refresh replaces this
     * reference, so a new adapter is built each time.
     */
    private List<AuctionedBean> mList = new ArrayList<>();
    private SearchResultAdapter adapter;
    /**
     * Page number of the id list. Refresh resets it to 1 and each load-more raises it by one
     * before its request; a failed load-more lowers it again.
     */
    private int page;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
        ButterKnife.bind(this);
        isCollect = getIntent().getBooleanExtra("is_collect", false);
        if (isCollect) {
            titleTv.setText("收藏");
        } else {
            titleTv.setText("我的足迹");
        }
        //刷新
        page = 1;
        // Refresh turns load more back on because getData switches it off after an empty load-more
        // page.
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                refreshLayout.setCanLoadMore(true);
                getListId(false);
            }

            @Override
            public void loadMore() {
                getListId(true);
            }
        });
        // The request is asynchronous, so setAdapter below runs first with mList still empty.
        // getData builds a new adapter when the first page arrives.
        getListId(false);
        setAdapter();
    }

    /**
     * Step one of a load. It shows the loading dialog, which stays up on success until getData or
     * the empty-data branch dismisses it.
     */
    private void getListId(final boolean isLoadMore) {
        CommontUtils.loadingShow(this);
        String url;
        if (isCollect) {
            url = "/utils/favorite?favType=0"; //收藏
        } else {
            url = "/utils/favorite?favType=3"; //足迹
        }
        // Example: with page at 1, load more makes it 2 and appends "&pageSize=20&page=2". If that
        // request fails, page drops back to 1.
        if (isLoadMore) {
            page++;
            url += "&pageSize=20&page=" + page;
        } else {
            page = 1;
            url += "&pageSize=20&page=1";
        }
        LoginedOkHttpUtils.get(this, url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    CommontUtils.dismiss();
                    // A failed page is asked for again by the next load more.
                    if (isLoadMore) {
                        page -= 1;
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        JSONArray array = object.getJSONArray("data");
                        // Empty data ends the chain here. getData is not called and the list is
                        // left unchanged.
                        if (array.length() == 0 || array.toString().equals("[]")) {
                            CommontUtils.dismiss();
                            ToastUtils.show(FootprintActivity.this, "暂无更多数据");
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            // Example: objectIds "a" and "b" build "a,b,", and the substring drops
                            // the final comma to pass "a,b". The array is non-empty here, so the
                            // string always has a trailing comma to strip.
                            String prodCode = "";
                            for (int i = 0; i < array.length(); i++) {
                                String prod = array.getJSONObject(i).getString("objectId");
                                prodCode += prod + ",";
                            }
                            getData(prodCode.substring(0, prodCode.length() - 1),isLoadMore);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getData(String prodCode, final boolean isLoadMore) {
        // The details request always asks for page 1 with size 20, because the code list already
        // limits it to one page of ids.
        String url = HttpUrls.getFootprintData(prodCode) + "&page=1&pageSize=20&prodStatus=1,3,4";
        LoginedOkHttpUtils.get(this, url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                CommontUtils.dismiss();
                // The refresh or load animation is finished whether or not the request succeeded.
                if(isLoadMore){
                    refreshLayout.finishLoadMore();
                }else{
                    refreshLayout.finishRefresh();
                }
                // Only a load more rolls page back. A failed refresh leaves page at 1.
                if (!isSuccess && isLoadMore) {
                    page -= 1;
                }
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        if (isLoadMore) {
                            List<AuctionedBean> lists = gson.fromJson(object.getJSONArray("data").toString(),
                                    new TypeToken<List<AuctionedBean>>() {
                                    }.getType());
                            // An empty detail page turns load more off until the next refresh
                            // re-enables it.
                            if(lists.size()==0){
                                ToastUtils.show(FootprintActivity.this,"暂无更多数据");
                                refreshLayout.setCanLoadMore(false);
                            }else{
                                mList.addAll(lists);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // The refresh result replaces mList entirely, and setAdapter builds a
                            // fresh adapter over the new list.
                            mList = gson.fromJson(object.getJSONArray("data").toString(),
                                    new TypeToken<List<AuctionedBean>>() {
                                    }.getType());
                            setAdapter();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter over the current mList and attaches it. It is called from onCreate and
     * after each successful refresh.
     */
    private void setAdapter() {
        adapter = new SearchResultAdapter(this, mList);
        mListView.setAdapter(adapter);
    }

    /**
     * Overrides BaseActivity's back handler and only closes the screen.
     */
    @Override
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    @OnItemClick(R.id.mListView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(FootprintActivity.this, AuctionedDetailsActivity.class).
                putExtra("prodCode", mList.get(position).getProdCodeId()));
        PublicRequest.getInstance().addClickNum(this, mList.get(position).getProdCodeId());
    }
}
