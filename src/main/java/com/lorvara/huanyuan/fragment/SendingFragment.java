/*
 * Shows the in-delivery order list for the current role, buyer or seller, under a header whose
 * text comes from an order-stats request. Every resume calls init, which resets paging and
 * requests both the stats and the first list. Pull-to-refresh does the same but clears firstLoad,
 * so only user refreshes show a success toast. Load-more asks for the page after the field page
 * and appends it to mList, the list that refreshes replace and hand to a new adapter. Tapping an
 * item's enter view either sends a reminder as buyer or opens EnterSendActivity with that order as
 * seller.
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
import com.lorvara.huanyuan.activity.EnterSendActivity;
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
 * @Description: 送货中
 */

public class SendingFragment extends BaseFragment implements StateAdapter.OnItemChildClickListener {

    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;

    private TextView moneyTv;
    /**
     * True from init until the next pull-to-refresh. While it is true, a finished refresh request
     * closes the load-more indicator instead of the refresh one and shows no toast.
     */
    private boolean firstLoad;
    private StateAdapter adapter;
    private List<StateBean> mList;
    /**
     * Last page shown; load-more asks for the one after it, so after init the first load-more
     * asks for page=2.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the root's XML are not applied.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sending, null);
        ButterKnife.bind(this, rootView);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_state_header, null);
        // The header is added before setAdapter is ever called, which older ListView versions
        // require.
        mListView.addHeaderView(headerView);
        moneyTv = ((TextView) headerView.findViewById(R.id.money_tv));

        setParentHeight();

        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Cleared first, so this refresh's callback takes the finishRefresh branch and
                // shows the toast.
                firstLoad = false;
                getStatsData(1);
                getListData(1, true);
            }

            @Override
            public void loadMore() {
                getListData(1, false);
            }
        });

        return rootView;
    }

    /**
     * Runs from onResume, so each return to the fragment reloads page one and replaces the list.
     */
    private void init() {
        firstLoad = true;
        page = 1;
        getStatsData(1);
        getListData(1, true);
    }

    //设置顶部高度
    private void setParentHeight() {
        WindowManager wm = getActivity().getWindowManager();
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.state_refresh_height);
        int screenHeight = wm.getDefaultDisplay().getHeight(); //屏幕的高度
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // For example, on a 1920 px screen with the dimension resolving to 300 px, the refresh
        // layout gets 1620 px.
        llp.height = screenHeight - titleHeight;
        refreshLayout.setLayoutParams(llp);
    }

    private void getStatsData(final int state) {
        // The role code follows getIsBuyer. The response only touches the header on success, and
        // parse failures are just logged.
        LoginedOkHttpUtils.get(getActivity(), HttpUrls.orderStats(state, getIsBuyer() ? BUYER_CODE : SALER_CODE), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        // Reads the entry keyed "1" under data. A missing key throws
                        // JSONException, which leaves the header text unchanged.
                        moneyTv.setText(response.getJSONObject("data").getString("1"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getListData(final int state, final boolean isRefresh) {
        // Shown for every request and dismissed first thing in the callback, whatever the outcome.
        CommontUtils.loadingShow(getActivity());

        String url;
        if (getIsBuyer()) {
            // currentRole is 0 for the buyer role and 1 for the seller role.
            url = HttpUrls.orderList(state) + "&currentRole=0";
        } else {
            url = HttpUrls.orderList(state) + "&currentRole=1";
        }

        // A refresh sends no page parameter; only load-more pages through the list, asking for
        // page + 1.
        if (!isRefresh) {
            url += "&page=" + (page + 1);
        }

        // Offline, the refresh indicator closes at once, yet the request below is still sent.
        if (!NetworkUtils.checkNetworkState(getActivity())) {
            refreshLayout.finishRefresh();
        }

        LoginedOkHttpUtils.get(getActivity(), url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                CommontUtils.dismiss();

                // Indicators are closed only if the network is up when the reply arrives. User
                // refreshes close the refresh indicator, while load-more and init's refresh close
                // the load-more one.
                if (CommontUtils.isNetworkAvailable(getActivity())) {
                    if (isRefresh & !firstLoad) {
                        ToastUtils.show(getActivity(), "刷新成功");
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }

                if (isSuccess) {
                    try {
                        JSONArray responsesJson = new JSONObject(obj.toString()).getJSONArray("data");
                        Gson gson = GsonUtils.createGson();

                        if (!isRefresh) {
                            List<StateBean> tempList = gson.fromJson(responsesJson.toString(), new TypeToken<List<StateBean>>() {}.getType());
                            // An empty page turns load-more off until the next refresh turns it
                            // back on.
                            if (tempList.size() == 0) {
                                ToastUtils.show(getActivity(), "暂无更多内容");
                                refreshLayout.setCanLoadMore(false);
                            } else if (mList != null) {
                                // Appends to the list from the last refresh; without one the page
                                // is dropped.
                                page++;
                                mList.addAll(tempList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A refresh replaces the list and builds a new adapter instead of
                            // updating the old one, and paging starts again.
                            mList = gson.fromJson(responsesJson.toString(), new TypeToken<List<StateBean>>() {}.getType());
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
        adapter = new StateAdapter(getActivity(), mList, getIsBuyer());
        mListView.setAdapter(adapter);
        // Registered on each new adapter, since every refresh replaces the previous adapter.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void childClick(View view, final int position) {
        switch (view.getId()) {
            case R.id.enter_tv:
                if (getIsBuyer()) {
                    //提醒卖方
                    PublicRequest.getInstance().remind(getActivity(), mList.get(position).getOrderNo(), 1);
                } else {
                    //录入订单
                    Intent intent = new Intent(getActivity(), EnterSendActivity.class);
                    // The order goes through putExtra, which compiles only because StateBean is
                    // Serializable or Parcelable.
                    intent.putExtra("bean", mList.get(position));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming after EnterSendActivity also lands here, so the list and paging restart from
        // page one.
        init();
    }
}
