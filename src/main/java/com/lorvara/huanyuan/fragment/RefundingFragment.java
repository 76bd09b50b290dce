/*
 * Lists orders in the refund flow, requesting state 9999 with refunding=true and a currentRole
 * taken from the isBuyer argument. Every onResume calls init, which reads the role, loads the
 * first page and resets paging; pull-to-refresh reloads with a toast, and load-more appends pages
 * to mList behind the shared adapter. The single row button is decided by role, refund status and
 * order status: it confirms receipt, agrees to the refund or opens EnterSendActivity. Each posted
 * action, once confirmed in a dialog, reloads the list through init on success.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.EnterSendActivity;
import com.lorvara.huanyuan.adapter.RefundListAdapter;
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

public class RefundingFragment extends BaseFragment implements RefundListAdapter.OnItemChildClickListener {

    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;
    private int page;//为了区别不同下拉刷新加载
    /**
     * Null until the first successful refresh; childClick indexes it by row position.
     */
    private List<StateBean> mList;
    /**
     * Read from the arguments in init; it decides currentRole, the adapter's mode and the button
     * logic.
     */
    private boolean isBuyer;
    private RefundListAdapter adapter;
    /**
     * Set by init and cleared by pull-to-refresh; while true, refresh callbacks show no toast and
     * call finishLoadMore instead of finishRefresh.
     */
    private boolean firstLoad;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refunding, null);
        // The annotated fields are usable only after this bind.
        ButterKnife.bind(this, rootView);

        setParentHeight();

        refreshLayout.setRefreshListener(new BaseRefreshListener() {

            @Override
            public void refresh() {
                firstLoad = false;
                page = 1;
                // Every list request passes 9999 as the state to orderList.
                getListData(9999, true);
            }

            @Override
            public void loadMore() {
                getListData(9999, false);
            }
        });


        return rootView;
    }

    private void init() {
        firstLoad = true;
        // getArguments() is dereferenced, so the fragment needs an arguments bundle; a missing
        // "isBuyer" key falls back to getIsBuyer().
        isBuyer = getArguments().getBoolean("isBuyer", getIsBuyer());
        getListData(9999, true);
        // Resetting page after the call is harmless: the request is asynchronous and a refresh
        // never reads page.
        page = 1;

    }

    /**
     * Height is the screen height minus state_refresh_height, e.g. 1280 − 120 = 1160 px, at full
     * width.
     */
    private void setParentHeight() {
        WindowManager wm = getActivity().getWindowManager();
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.state_refresh_height);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llp.height = screenHeight - titleHeight;
        refreshLayout.setLayoutParams(llp);
    }


    private void getListData(int state, final boolean isRefresh) {
        CommontUtils.loadingShow(getActivity());
        String url;
        // currentRole is 0 for a buyer and 1 for a seller, and refunding=true is added either way.
        if (isBuyer)
            url = HttpUrls.orderList(state) + "&currentRole=0&refunding=true";
        else
            url = HttpUrls.orderList(state) + "&currentRole=1&refunding=true";
        // Only load-more sends page, one past the counter, e.g. counter 2 requests page=3.
        if (!isRefresh) {
            url += "&page=" + (page + 1);
        }

        // Offline, only the refresh spinner stops here; the request below is still issued.
        if (!NetworkUtils.checkNetworkState(getActivity())) {//判断网路如果没链接就关闭加载动画
            refreshLayout.finishRefresh();
        }
        LoginedOkHttpUtils.get(getActivity(), url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // The loading indicator is dismissed whether or not the request succeeded.
                CommontUtils.dismiss();
                if (CommontUtils.isNetworkAvailable(getActivity())) {
                    // The load from init keeps firstLoad true, so it ends with finishLoadMore and
                    // no toast.
                    if (isRefresh & !firstLoad) {
                        ToastUtils.show(getActivity(), "刷新成功");
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                if (isSuccess) {
                    try {
                        JSONArray data = new JSONObject(obj.toString()).getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        if (!isRefresh) {//loadMore
                            List<StateBean> list = gson.fromJson(data.toString(), new TypeToken<List<StateBean>>() {
                            }.getType());
                            // An empty page disables load-more until a successful refresh enables
                            // it again.
                            if (list.size() == 0) {
                                ToastUtils.show(getActivity(), "暂无更多内容");
                                refreshLayout.setCanLoadMore(false);
                            } else if (mList != null) {
                                page++;
                                mList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {//refresh
                            // A refresh replaces mList and installs a fresh adapter rather than
                            // notifying the old one.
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

    private void setAdapter() {
        // The adapter gets the same isBuyer that chose currentRole.
        adapter = new RefundListAdapter(getActivity(), mList, isBuyer);
        mListView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    @Override
    public void childClick(View v, int position) {
        switch (v.getId()) {
            case R.id.enter_tv://我已收货
                if (isBuyer) {//退款状态需要确认
                    // Buyer with refund status 1: order status 1 confirms receipt, status 30 opens
                    // EnterSendActivity with the row and is_refund set, and any other combination
                    // does nothing.
                    if (mList.get(position).getRefundStatus() == 1) {
                        if (mList.get(position).getStatus() == 1) {//交易完成
                            enterRefund(mList.get(position).getRefundId());
                        } else if (mList.get(position).getStatus() == 30) {//卖家已发货退货，待买家确认
                            Intent intent = new Intent(getActivity(), EnterSendActivity.class);
                            intent.putExtra("bean", mList.get(position));
                            intent.putExtra("is_refund", true);
                            startActivity(intent);
                        }
                    }

                } else {//待退款 确认
                    // Seller: refund status 0 with order status 1 agrees to the refund; refund
                    // status 2 confirms receipt whatever the order status.
                    if (mList.get(position).getRefundStatus() == 0) {//卖家状态为待处理
                        if (mList.get(position).getStatus() == 1) {//交易完成
                            agreeRefund(mList.get(position).getRefundId());
                        }
                    } else if (mList.get(position).getRefundStatus() == 2) {//买家已发货  待交易完成
                        enterRefund(mList.get(position).getRefundId());
                    }
                }
                break;
        }
    }

    /**
     * 我要收货
     */
    private void enterRefund(final String refundId) {
        // Built once and sent as an empty JSON object; the refund id goes to the URL builder, and
        // nothing is posted unless the user confirms.
        final JSONObject json = new JSONObject();
        new AlertDialog.Builder(getActivity())
                .setTitle("提示").setMessage("是否确认收货")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginedOkHttpUtils.post(getActivity(), HttpUrls.enterRefund(refundId),
                                json.toString(), new MyCallback() {
                                    @Override
                                    public void call(boolean isSuccess, Object obj) {
                                        if (!isSuccess) {
                                            ToastUtils.show(getActivity(), "收货失败");
                                        } else {
                                            ToastUtils.show(getActivity(), "收货成功");
                                            // Success reloads the list through init, which also
                                            // resets paging and firstLoad.
                                            init();
                                        }
                                    }
                                });
                    }
                }).setNegativeButton("取消", null).create().show();

    }

    /**
     * 同意退款
     */
    private void agreeRefund(final String refundId) {
        // Same confirm-then-post steps as enterRefund, against the agree-refund URL, with an empty
        // JSON body.
        final JSONObject json = new JSONObject();
        new AlertDialog.Builder(getActivity())
                .setTitle("提示").setMessage("是否同意退款/退货")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginedOkHttpUtils.post(getActivity(), HttpUrls.agreeRefund(refundId),
                                json.toString(), new MyCallback() {
                                    @Override
                                    public void call(boolean isSuccess, Object obj) {
                                        if (!isSuccess) {
                                            ToastUtils.show(getActivity(), "同意退款失败");
                                        } else {
                                            ToastUtils.show(getActivity(), "同意退款成功");
                                            // A successful agreement reloads the list from the
                                            // first page.
                                            init();
                                        }
                                    }
                                });
                    }
                }).setNegativeButton("取消", null).create().show();

    }

}
