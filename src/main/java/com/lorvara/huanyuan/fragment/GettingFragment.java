package com.lorvara.huanyuan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.lorvara.huanyuan.adapter.StateAdapter;
import com.lorvara.huanyuan.basic.BaseFragment;
import com.lorvara.huanyuan.bean.StateBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.NetworkUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists orders for status 30 with a header showing the stats amount, and handles the item buttons
 * reported by StateAdapter.
 */
public class GettingFragment extends BaseFragment implements StateAdapter.OnItemChildClickListener{


    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;

    private TextView moneyTv;
    private boolean firstLoad;
    private int page;
    private List<StateBean> mList;
    private StateAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the returned root carries no layout params from a
        // container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_getting,null);
        ButterKnife.bind(this,rootView);

        // The header goes in before setAdapter(), which older Android versions require for
        // ListView headers.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_state_header,null);
        mListView.addHeaderView(headerView);
        moneyTv = (TextView) headerView.findViewById(R.id.money_tv);
        setParentHeight();
        init();

        // A manual pull clears firstLoad, so this and later refreshes end with the "刷新成功" toast.
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                firstLoad = false;
                getStatsData(30);
                getListData(30,true);
            }

            @Override
            public void loadMore() {
                getListData(30,false);
            }
        });

        return rootView;
    }

    /**
     * 初始化
     */
    private void init() {
        // Resets to the first page view; the item actions below call this to reload after a
        // successful change.
        firstLoad = true;
        page = 1;
        getStatsData(30);
        getListData(30,true);
    }

    /**
     * 设置刷新高度
     */
    private void setParentHeight() {
        // The refresh area gets the screen height minus the title dimension, e.g. 1920 - 150 =
        // 1770 px.
        WindowManager wm = getActivity().getWindowManager();
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.state_refresh_height);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        llp.height = screenHeight - titleHeight;
        refreshLayout.setLayoutParams(llp);
    }

    /**
     * 获取统计数据
     */
    private void getStatsData(int status) {
        // The role is sent as 0 for a buyer and 1 for a seller, the same coding as currentRole in
        // getListData().
        int role;
        if (getIsBuyer()){
            role = BUYER_CODE;
        }else{
            role=SALER_CODE;
        }
        String url = HttpUrls.orderStats(status,role);

        LoginedOkHttpUtils.get(getActivity(), url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        JSONObject dataObj = response.getJSONObject("data");
                        // The amount is always read from the "30" key, whatever status was passed;
                        // every caller passes 30.
                        moneyTv.setText(dataObj.getString("30"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getListData(int status,boolean isRefresh) {
        // Dismissed in the callback.
        CommontUtils.loadingShow(getActivity());

        String url;
        if (getIsBuyer()) {
            url = HttpUrls.orderList(status) + "&currentRole=0";
        } else {
            url = HttpUrls.orderList(status) + "&currentRole=1";
        }

        // 不是刷新请求，即load more
        if (!isRefresh) {
            // page + 1 is asked for, and page advances when it is shown. After init()
            // sets it to 1, the first load more asks for page=2; the first page is requested
            // without a page parameter.
            url += "&page="+(page + 1);
        }

        // Without a network the refresh indicator is closed at once, but the request is still
        // sent.
        if (!NetworkUtils.checkNetworkState(getActivity())) {
            refreshLayout.finishRefresh();
        }
        LoginedOkHttpUtils.get(getActivity(), url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                CommontUtils.dismiss();

                if (CommontUtils.isNetworkAvailable(getActivity())) {
                    // The non-short-circuit & evaluates both sides. Only a pulled refresh after
                    // the first load closes the refresh indicator; the initial load and load more
                    // go to finishLoadMore().
                    if (isRefresh & !firstLoad) {
                        ToastUtils.show(getActivity(), "刷新成功");
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }

                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        JSONArray dataArr = response.getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        if (!isRefresh) {//load more
                            List<StateBean> list = gson.fromJson(dataArr.toString(), new TypeToken<List<StateBean>>() {
                            }.getType());
                            // An empty page ends paging, and load more stays off until the next
                            // successful refresh enables it again.
                            if (list.size() == 0) {
                                ToastUtils.show(getActivity(), "暂无更多内容");
                                refreshLayout.setCanLoadMore(false);
                            } else if (mList != null) {
                                page++;
                                mList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A refresh replaces the list and builds a new adapter instead of
                            // merging, and paging starts again.
                            mList = gson.fromJson(dataArr.toString(), new TypeToken<List<StateBean>>() {
                            }.getType());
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

    private void setAdapter() {
        adapter = new StateAdapter(getActivity(),mList,getIsBuyer());
        mListView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void childClick(View v, int position) {
        switch (v.getId()){
            case R.id.enter_tv:
                //买家确认收货，卖家提醒收货
                if (getIsBuyer()){
                    // A buyer confirms first, and the order number is read when the button is
                    // tapped.
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否确认发货").setPositiveButton(
                            "确定", (dialog, which) -> getGoods(mList.get(position).getOrderNo())).setNegativeButton(
                            "取消", null).create().show();
                }else{
                    PublicRequest.getInstance().remind(getActivity(),mList.get(position).getOrderNo(),2);
                }
                break;
            case R.id.delay_tv:
                // For offline-payment orders this button refuses the offline trade instead of
                // delaying receipt.
                if (mList.get(position).getPayOffline()) {
                    refuseOffLine(mList.get(position).getOrderNo());
                }else{
                    delayGet(position);
                }
                break;
        }
    }

    /**
     * 延迟收货
     */
    private void delayGet(int position) {
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(getActivity(), HttpUrls.delayGet(mList.get(position).getOrderNo()), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                try {
                    // The body must parse as JSON; otherwise the success toast and reload are
                    // skipped even when isSuccess is true.
                    new JSONObject(obj.toString());
                    if (isSuccess) {
                        ToastUtils.show(getActivity(), "延迟收货成功");
                        init();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 确认收货
     */
    public void getGoods(String orderId) {
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(getActivity(), HttpUrls.getGoods(orderId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                try {
                    JSONObject response = new JSONObject(obj.toString());
                    if (!isSuccess) {
                        // On failure the server's "message" text is shown, which requires that
                        // field in the body.
                        ToastUtils.show(getActivity(), response.getString("message"));
                    } else {
                        ToastUtils.show(getActivity(), "已确认收货");
                        init();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 拒绝线下交易
     */
    private void refuseOffLine(String orderNo) {
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(getActivity(), HttpUrls.refuseOffLine(orderNo), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    ToastUtils.show(getActivity(), "拒绝线下交易失败");
                } else {
                    ToastUtils.show(getActivity(), "拒绝线下交易成功");
                    init();
                }
            }
        });
    }

}
