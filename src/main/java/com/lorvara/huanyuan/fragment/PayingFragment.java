/*
 * Lists the current user's orders as buyer or seller, with a header showing a value fetched from
 * the order statistics endpoint. Every onResume calls init, which resets paging and loads both the
 * statistics and the first page; pull-to-refresh does the same with a success toast, and load-more
 * appends later pages to mList behind the shared adapter. A row's first button, for a buyer,
 * fetches the default address, PUTs it onto the order and opens MyPayActivity, and for a seller
 * sends a reminder. The second button confirms and posts an offline payment, then reloads.
 */
package com.lorvara.huanyuan.fragment;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.lorvara.huanyuan.activity.AdminAddsActivity;
import com.lorvara.huanyuan.activity.MyPayActivity;
import com.lorvara.huanyuan.adapter.StateAdapter;
import com.lorvara.huanyuan.basic.BaseFragment;
import com.lorvara.huanyuan.bean.AddsBean;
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
 * 付款页
 */
public class PayingFragment extends BaseFragment implements StateAdapter.OnItemChildClickListener {

    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;
    /**
     * Text view inside the list header; only getStatsData writes to it.
     */
    private TextView moneyTv;
    /**
     * Page counter for load-more. Refresh and init reset it to 1, and each load-more asks for the
     * next page and increments it once that page is shown, so the first load-more after a refresh
     * asks for page 2.
     */
    private int page;//为了区别不同下拉刷新加载
    /**
     * Null until the first successful refresh, replaced by each refresh and grown by load-more;
     * childClick and the request callbacks index it by row position.
     */
    private List<StateBean> mList;
    /**
     * Set by init and cleared only by pull-to-refresh; while it is true, a refresh callback shows
     * no toast and calls finishLoadMore instead of finishRefresh.
     */
    private boolean firstLoad;//用来判断是否为第一次加载
    /**
     * Rebuilt by setAdapter on each refresh; load-more only notifies it after appending to mList.
     */
    private StateAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_paying, null);
        // The annotated fields are usable only after this bind.
        ButterKnife.bind(this, rootView);
        // The header is added before any adapter is set, as older ListView versions require, and
        // it stays above the rows of every adapter setAdapter installs later.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_state_header, null);
        mListView.addHeaderView(headerView);
        moneyTv = (TextView) headerView.findViewById(R.id.money_tv);
        setParentHeight();

        refreshLayout.setRefreshListener(new BaseRefreshListener() {

            @Override
            public void refresh() {
                // Clearing firstLoad makes this refresh's callback toast and call finishRefresh.
                firstLoad = false;
                page = 1;
                getStatsData(0);
                getListData(0, true);
            }

            @Override
            public void loadMore() {
                // Uses the current counter; page only advances once the requested page arrives
                // non-empty.
                getListData(0, false);
            }
        });


        return rootView;
    }

    /**
     * Runs from onResume and after a successful offline payment, so list and header reload
     * whenever the fragment comes back into view.
     */
    private void init() {
        firstLoad = true;
        page = 1;
        getStatsData(0);
        getListData(0, true);
    }

    /**
     * Gives the refresh layout full width and a height of the screen height minus the
     * state_refresh_height dimension, e.g. 1920 px and 144 px give 1776 px.
     */
    private void setParentHeight() {
        WindowManager wm = getActivity().getWindowManager();
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.state_refresh_height);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llp.height = screenHeight - titleHeight;
        refreshLayout.setLayoutParams(llp);
    }

    /**
     * 获取统计数据
     */
    private void getStatsData(int state) {
        // getIsBuyer picks BUYER_CODE or SALER_CODE, so the statistics match the role used for the
        // list.
        LoginedOkHttpUtils.get(getActivity(), HttpUrls.orderStats(state, getIsBuyer() ? BUYER_CODE : SALER_CODE), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // On failure or malformed JSON the header keeps its previous text.
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        // Takes the string stored under key "0" inside the data object.
                        moneyTv.setText(response.getJSONObject("data").getString("0"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A refresh sends no page parameter. Only load-more appends "&page=" with the page after the
     * counter.
     */
    private void getListData(int state, final boolean isRefresh) {
        // The loading indicator is dismissed first thing in the callback, whether or not the
        // request succeeded.
        CommontUtils.loadingShow(getActivity());
        String url;
        // currentRole is 0 for a buyer and 1 for a seller; the literal ",11" is appended to
        // whatever orderList returns.
        if (getIsBuyer())
            url = HttpUrls.orderList(state) + ",11&currentRole=0";
        else
            url = HttpUrls.orderList(state) + ",11&currentRole=1";
        if (!isRefresh) {
            url += "&page=" + (page + 1);
        }

        // Offline, only the refresh spinner is stopped here; the request below is still issued.
        if (!NetworkUtils.checkNetworkState(getActivity())) {//判断网路如果没链接就关闭加载动画
            refreshLayout.finishRefresh();
        }
        LoginedOkHttpUtils.get(getActivity(), url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                CommontUtils.dismiss();
                if (CommontUtils.isNetworkAvailable(getActivity())) {
                    // The load from init takes the else branch because firstLoad is still true, so
                    // it finishes load-more and shows no toast.
                    if (isRefresh & !firstLoad) {
                        ToastUtils.show(getActivity(), "刷新成功");
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                if (isSuccess) {
                    try {
                        // Without a data array the JSONException below is printed and list and
                        // adapter stay unchanged.
                        JSONArray data = new JSONObject(obj.toString()).getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        if (!isRefresh) {//loadMore
                            List<StateBean> list = gson.fromJson(data.toString(), new TypeToken<List<StateBean>>() {
                            }.getType());
                            // An empty page shows a notice and disables load-more until the next
                            // successful refresh turns it back on.
                            if (list.size() == 0) {
                                ToastUtils.show(getActivity(), "暂无更多内容");
                                refreshLayout.setCanLoadMore(false);
                            } else if (mList != null) {
                                page++;
                                mList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {//refresh
                            // A refresh replaces mList and builds a new adapter instead of
                            // notifying the old one, and turns load-more back on.
                            mList = gson.fromJson(data.toString(), new TypeToken<List<StateBean>>() {
                            }.getType());
                            setAdapter();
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
     * Builds a new adapter over the current mList and role and registers this fragment for its
     * row-button clicks.
     */
    private void setAdapter() {
        adapter = new StateAdapter(getActivity(), mList, getIsBuyer());
        mListView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void childClick(View v, final int position) {
        switch (v.getId()) {
            case R.id.enter_tv://线上支付
                if (getIsBuyer()) {
                    // A buyer row with status 11 does nothing; any other status starts the
                    // default-address lookup.
                    if (mList.get(position).getStatus() != 11)
                        getDefaultAdds(position);
                } else {
                    // A seller gets a reminder for the row's order number instead, with 0 as the
                    // last argument.
                    PublicRequest.getInstance().remind(getActivity(), mList.get(position).getOrderNo(), 0);
                }
                break;
            case R.id.delay_tv://线下交易
                // offlinePay runs only on confirm; cancel just closes the dialog.
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确认线下交易")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                offlinePay(position);
                            }
                        }).setNegativeButton("取消", null).create().show();
                break;
        }
    }

    /**
     * 获取默认地址
     */
    private void getDefaultAdds(final int position) {

        LoginedOkHttpUtils.get(getActivity(), "/user/contacts?defaultFlag=1", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                try {
                    // The body is parsed on failure too, because its error code decides the next
                    // step.
                    JSONObject response = new JSONObject(obj.toString());
                    if (!isSuccess) {
                        // Error 404 opens AdminAddsActivity with order number, total and row bean;
                        // any other error code does nothing.
                        if (response.getInt("error") == 404) {
                            ToastUtils.show(getActivity(), "请先设置收货地址");
                            Intent intent = new Intent(getActivity(), AdminAddsActivity.class);
                            intent.putExtra("order_id", mList.get(position).getOrderNo());
                            intent.putExtra("money", mList.get(position).getTotal());
                            intent.putExtra("bean", mList.get(position));
                            startActivity(intent);
                        }
                    } else {
                        JSONObject data = response.getJSONObject("data");
                        Gson gson = GsonUtils.createGson();
                        final AddsBean bean = gson.fromJson(data.toString(), new TypeToken<AddsBean>() {
                        }.getType());
                        addOrderAdds(bean, position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addOrderAdds(final AddsBean bean, final int position) {
        JSONObject json = new JSONObject();
        // Joins province, city, town and street with single spaces, e.g. "A B C No.1"; the same
        // string is sent and later passed to MyPayActivity.
        final String adds = bean.getProvince() + " " + bean.getCity() + " " + bean.getTown() + " " + bean.getAddress();
        try {
            json.put("mailTo", bean.getContactName());
            json.put("cellphone", bean.getContactPhone());
            json.put("address", adds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // PUTs contact name, phone and joined address onto the row's order.
        LoginedOkHttpUtils.put(getActivity(), HttpUrls.addOrderAdds(mList.get(position).getOrderNo())
                , json.toString(), new MyCallback() {
                    @Override
                    public void call(boolean isSuccess, Object obj) {
                        // Only a successful update opens MyPayActivity, and the row is read from
                        // mList as it stands when the response arrives.
                        if (isSuccess) {
                            Intent intent = new Intent(getActivity(), MyPayActivity.class);
                            intent.putExtra("name", bean.getContactName());
                            intent.putExtra("id", mList.get(position).getOrderNo());
                            intent.putExtra("adds", adds);
                            intent.putExtra("money", mList.get(position).getTotal());
                            intent.putExtra("phone", bean.getContactPhone());
                            intent.putExtra("bean", mList.get(position));
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    /**
     * 线下支付
     */
    private void offlinePay(int position) {
        JSONObject json = new JSONObject();
        // The body is an empty JSON object; the row's order number goes to the URL builder.
        LoginedOkHttpUtils.post(getActivity(), HttpUrls.offlinePay(mList.get(position).getOrderNo()), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    ToastUtils.show(getActivity(), "线下交易失败");
                } else {
                    // Success reloads statistics and list through init before the toast.
                    init();
                    ToastUtils.show(getActivity(), "线下交易成功");
                }
            }
        });

    }

}
