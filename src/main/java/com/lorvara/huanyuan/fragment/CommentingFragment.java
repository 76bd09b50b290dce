/*
 * Shows the orders in state 31 for the current buyer or seller role, with a header text filled
 * from the order counts and a pull-to-refresh list beneath it. onResume calls init every time the
 * fragment comes back, which resets paging and fetches both the counts and the first page. Pulling
 * down repeats both fetches, while pulling up asks only for the next page. The list callback
 * shares mList, adapter, page and firstLoad with the refresh listener, and those fields decide
 * whether a reply replaces or extends the list and which refresh indicator is closed.
 */
package com.lorvara.huanyuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AssessActivity;
import com.lorvara.huanyuan.adapter.StateAdapter;
import com.lorvara.huanyuan.basic.BaseFragment;
import com.lorvara.huanyuan.bean.StateBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.NetworkUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *          待评论的页面
 */
public class CommentingFragment extends BaseFragment implements StateAdapter.OnItemChildClickListener {

    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;
    @Bind(R.id.mListView)
    ListView mListView;
    private TextView moneyTv;
    private List<StateBean> mList;
    private StateAdapter adapter;
    private int page;
    /**
     * True only during the load started by init; it keeps that initial load from showing the
     * refresh toast.
     */
    private boolean firstLoad;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_commenting,null);
        ButterKnife.bind(this,rootView);

        // The header sits above the list rows and holds the text view that the counts request
        // fills in.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_state_header,null);
        mListView.addHeaderView(headerView);
        moneyTv = (TextView) headerView.findViewById(R.id.money_tv);

        setParentHeight();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Marks this as a user refresh, so the reply closes the refresh indicator and
                // shows the toast.
                firstLoad = false;
                getStatsData(31);
                getListData(31,true);
            }
            @Override
            public void loadMore() {
                getListData(31,false);
            }
        });
        return rootView;
    }

    private void init() {
        firstLoad = true;
        page = 1;
        getStatsData(31);
        getListData(31,true);
    }

    /**
     * Sizes the refresh layout to the screen height minus a dimension resource: a 1920-pixel
     * screen and a 150-pixel dimension give 1770 pixels.
     */
    private void setParentHeight(){
        WindowManager wm = getActivity().getWindowManager();
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.state_refresh_height);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        llp.height = screenHeight - titleHeight;
        refreshLayout.setLayoutParams(llp);
    }

    /** 获取不同状态的订单量统计 */
    private void getStatsData(int state){
        // The role code comes from the base class and follows getIsBuyer; only the count under key
        // "31" of the reply's data object is shown.
        String httpUrl = HttpUrls.orderStats(state,getIsBuyer()?BUYER_CODE:SALER_CODE);
        LoginedOkHttpUtils.get(getActivity(), httpUrl, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess){
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        moneyTv.setText(data.getString("31"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** 获取不同状态的订单列表 */
    private void getListData(int state, final boolean isRefresh){
        // The loading dialog opened here is closed at the start of the callback, whether or not
        // the request succeeded.
        CommontUtils.loadingShow(getActivity());
        String httpUrl;
        if (getIsBuyer()){
            httpUrl = HttpUrls.orderList(state) + "&currentRole=0";
        } else {
            httpUrl = HttpUrls.orderList(state) + "&currentRole=1";
        }
        // Refreshes send no page parameter. Load-more asks for page + 1, so the first
        // one asks for page 2; page advances only when that page is shown.
        if (!isRefresh){
            httpUrl += "&page=" + (page + 1);
        }
        // When offline, the refresh indicator is closed at once, but the request below is still
        // sent.
        if (!NetworkUtils.checkNetworkState(getActivity())){
            refreshLayout.finishRefresh();
        }
        LoginedOkHttpUtils.get(getActivity(), httpUrl, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                CommontUtils.dismiss();
                if (CommontUtils.isNetworkAvailable(getActivity())){
                    // Both operands are booleans, so & acts as a logical and; the initial load and
                    // every load-more close the load-more indicator instead.
                    if (isRefresh&(!firstLoad)){
                        ToastUtils.show(getActivity(), "刷新成功");
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                if (isSuccess){
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        JSONArray data = jsonObject.getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        if (!isRefresh){
                            List<StateBean> list = gson.fromJson(data.toString(),new TypeToken<List<StateBean>>(){}.getType());
                            // An empty page turns load-more off until the next successful
                            // refresh.
                            if (list.size() == 0){
                                ToastUtils.show(getActivity(),"暂无更多内容");
                                refreshLayout.setCanLoadMore(false);
                            } else if (mList != null) {
                                // Appending needs mList and adapter from an earlier successful
                                // refresh; without them the page is dropped.
                                page++;
                                mList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A refresh replaces the whole list, builds a fresh adapter and starts
                            // paging again.
                            mList = gson.fromJson(data.toString(),new TypeToken<List<StateBean>>(){}.getType());
                            setAdapter();
                            page = 1;
                            refreshLayout.setCanLoadMore(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter over the current mList on each successful refresh and registers this
     * fragment for its item child clicks.
     */
    private void setAdapter(){
        adapter = new StateAdapter(getActivity(), mList,getIsBuyer());
        mListView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    /** 评论 */
    @Override
    public void childClick(View v, int position) {
        // Indexes mList directly with the position the adapter reports and passes that order as
        // the order_no extra to the assessment screen.
        startActivity(new Intent(getActivity(), AssessActivity.class).putExtra("order_no",mList.get(position)));
    }
}
