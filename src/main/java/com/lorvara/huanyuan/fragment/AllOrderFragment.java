/*
 * Shows a paged list of orders for the current role, buyer or seller, and runs the actions that
 * each order row offers. onCreateView inflates and binds the views, and init then reads the role
 * and fetches the first page. Pull-to-refresh reloads that page and load-more appends the next
 * one, with page and firstLoad as shared state that the request callback reads and updates. Row
 * button clicks come back through childClick, which picks an action from the button id, the role
 * and the order status. Actions that change an order call init again on success, so the list
 * reloads from the first page.
 */
package com.lorvara.huanyuan.fragment;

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
import com.lorvara.huanyuan.activity.AdminAddsActivity;
import com.lorvara.huanyuan.activity.AssessActivity;
import com.lorvara.huanyuan.activity.EnterSendActivity;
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

public class AllOrderFragment extends BaseFragment implements StateAdapter.OnItemChildClickListener {
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;
    /**
     * Orders currently shown. It stays null until the first refresh response arrives, is replaced
     * by each refresh and grows with each non-empty load-more.
     */
    private List<StateBean> mList;
    /**
     * Number of pages shown so far. Both init and each refresh response reset it to 1.
     */
    private int page;
    /**
     * firstLoad is true from init until the user pulls to refresh, and it picks which indicator
     * the response callback finishes. isBuyer sets the currentRole that is sent, is passed to the
     * adapter and selects the actions in childClick.
     */
    private boolean firstLoad, isBuyer;
    private StateAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout parameters declared on the layout root
        // are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_allorder, null);
        // Binding must come before init and setParentHeight, because both use the bound refresh
        // layout.
        ButterKnife.bind(this, view);
        init();
        setParentHeight();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Clearing firstLoad makes this refresh's response show the success toast and call
                // finishRefresh instead of finishLoadMore.
                firstLoad = false;
                getListData(9999,true);
            }

            @Override
            public void loadMore() {
                // This asks for page + 1, and page only advances once a non-empty page is
                // appended.
                getListData(9999,false);
            }
        });
        return view;
    }

    private void init() {
        // Reset on every call, including the reloads after order actions, so those responses
        // finish load-more and show no toast.
        firstLoad = true;
        // Needs arguments to be set on the fragment. Without an isBuyer entry, the role falls back
        // to getIsBuyer().
        isBuyer = getArguments().getBoolean("isBuyer", getIsBuyer());
        getListData(9999,true);

        // The page counter starts at 1 because the initial fetch sends no page parameter. The
        // first load-more that shows a page raises it to 2.
        page = 1;
    }

    /**
     * Sizes the refresh layout to the display height minus state_refresh_height, with width
     * MATCH_PARENT. For example, a 1920 px display and a 150 px dimension give 1770 px.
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
     * Requests one page of orders for the given state value and the current role, then replaces
     * the list if isRefresh is set or appends to it if not. Example: a buyer loading more at page
     * 1 requests HttpUrls.orderList(9999) + "&currentRole=0&page=2", and a seller refreshing
     * requests HttpUrls.orderList(9999) + "&currentRole=1".
     */
    private void getListData(int state,final boolean isRefresh) {
        // The loading dialog shown here is dismissed first thing in the callback, whatever the
        // outcome.
        CommontUtils.loadingShow(getActivity());
        String url;
        if (isBuyer) {
            url = HttpUrls.orderList(state) + "&currentRole=0";
        } else {
            url = HttpUrls.orderList(state)+ "&currentRole=1";
        }
        // Only load-more sends a page, page + 1; page advances when that page is shown.
        if (!isRefresh) {
            url += "&page=" + (page + 1);
        }
        // When offline, the refresh indicator is stopped at once, but the request below is still
        // sent.
        if (!NetworkUtils.checkNetworkState(getActivity())) {
            refreshLayout.finishRefresh();
        }
        LoginedOkHttpUtils.get(getActivity(), url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object object) {
                CommontUtils.dismiss();
                // A pull refresh (firstLoad false) gets the success toast and finishRefresh. The
                // initial load, reloads from init and every load-more end with finishLoadMore
                // instead. Nothing is finished here when no network is available.
                if (CommontUtils.isNetworkAvailable(getActivity())) {
                    if (isRefresh & !firstLoad) {
                        ToastUtils.show(getActivity(), "刷新成功");
                        refreshLayout.finishRefresh();
                    } else
                        refreshLayout.finishLoadMore();
                }
                // A failed request leaves the list unchanged, and only the indicator handling
                // above runs.
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        // Orders are read as a JSON array under data. A body without that key, or
                        // one that is not JSON, ends in the catch below and the list stays
                        // unchanged.
                        JSONArray array = jsonObject.getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        if (!isRefresh) {
                            List<StateBean> tempList = gson.fromJson(array.toString(), new TypeToken<List<StateBean>>() {
                            }.getType());
                            // An empty page turns off load-more until the next successful refresh
                            // turns it back on.
                            if (tempList.size() == 0) {
                                ToastUtils.show(getActivity(), "暂无更多内容");
                                refreshLayout.setCanLoadMore(false);
                            } else if (mList != null) {
                                // Without a list from an earlier refresh the page is dropped.
                                page++;
                                mList.addAll(tempList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A refresh replaces mList with a new list object, so a new adapter is
                            // built instead of notifying the old one, and paging starts again.
                            mList = gson.fromJson(array.toString(), new TypeToken<List<StateBean>>() {
                            }.getType());
                            // setAdapter reads mList, so the assignment must come before this
                            // call.
                            setAdapter();
                            // Also reset here, because this response arrives after init or a pull
                            // refresh has already returned.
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
     * Builds a new adapter over mList for the current role and registers this fragment for row
     * button clicks, which then arrive in childClick.
     */
    private void setAdapter() {
        adapter = new StateAdapter(getActivity(), mList, isBuyer);
        mListView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Dispatches a row button click first by button id, then by role, then by the order's status.
     * Status values that a switch does not list do nothing, except under delay_tv, where an
     * unlisted status offers deletion. Example: a buyer pressing delay_tv on a status 30 order
     * gets the delay dialog, and on a status 2 order gets the delete dialog.
     */
    @Override
    public void childClick(View v, int position) {
        // position indexes mList, so it must match the adapter's rows.
        int state = mList.get(position).getStatus();
        switch (v.getId()) {
            case R.id.enter_tv:
                if (isBuyer) {
                    switch (state) {
                        case 0:
                            // For a buyer, status 0 goes through the default contact lookup, which
                            // leads either to the address screen or to payment.
                            getDefaultAdds(position);
                            break;
                        case 1:
                            // The last argument of remind differs by case: 1 here, and 0 and 2 in
                            // the seller cases below.
                            PublicRequest.getInstance().remind(getActivity(), mList.get(position).getOrderNo(), 1);
                            break;
                        case 30:
                            // For a buyer, status 30 asks for confirmation first, and only the
                            // positive button calls getGoods.
                            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否确认发货")
                                    .setPositiveButton("确定", (dialog, which) ->
                                            getGoods(mList.get(position).getOrderNo())).setNegativeButton("取消", null)
                                    .create().show();
                            break;
                        case 31:
                            Intent intent = new Intent(getActivity(), AssessActivity.class);
                            // The whole order bean goes into the extra named order_no. StateBean
                            // must be Serializable or Parcelable for putExtra to accept it.
                            intent.putExtra("order_no", mList.get(position));
                            startActivity(intent);
                            break;
                    }
                } else {
                    switch (state) {
                        case 0:
                            PublicRequest.getInstance().remind(getActivity(), mList.get(position).getOrderNo(), 0);
                            break;
                        case 1:
                            Intent intent = new Intent(getActivity(), EnterSendActivity.class);
                            intent.putExtra("bean", mList.get(position));
                            startActivity(intent);
                            break;
                        case 30:
                            PublicRequest.getInstance().remind(getActivity(), mList.get(position).getOrderNo(), 2);
                            break;
                    }
                }
                break;
            case R.id.delay_tv:
                if (isBuyer) {
                    switch (state) {
                        case 0:
                        case 1:
                        case 31:
                            break;
                        case 30:
                            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否延时收货")
                                    .setPositiveButton("确定", (dialog, which) -> delayGet(position))
                                    .setNegativeButton("取消", null).create().show();
                            break;
                        default:
                            deleteOrder(mList.get(position).getOrderNo());
                            break;
                    }
                } else {
                    switch (state) {
                        case 0:
                            // For a seller, status 0 under delay_tv asks for confirmation before
                            // calling offlinePay.
                            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否线下交易")
                                    .setPositiveButton("确定", (dialog, which) -> offlinePay(position))
                                    .setNegativeButton("取消", null).create().show();
                            break;
                        case 1:
                        case 30:
                        case 31:

                            break;

                        default:
                            deleteOrder(mList.get(position).getOrderNo());
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Sends an empty JSON object body to the offline-payment URL for the order at position.
     * Success reloads the list from the first page through init.
     */
    private void offlinePay(int position) {
        JSONObject object = new JSONObject();
        LoginedOkHttpUtils.post(getActivity(), HttpUrls.offlinePay(mList.get(position).getOrderNo()), object.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object object) {
                if (!isSuccess) {
                    ToastUtils.show(getActivity(), "线下交易失败");
                } else {
                    init();
                    ToastUtils.show(getActivity(), "线下交易成功");
                }
            }
        });
    }

    /**
     * Posts an empty JSON body to the delay URL for the order at position. The response is parsed
     * before the success check so that a failure can show its message field. A body that is not
     * JSON is only logged.
     */
    private void delayGet(int position) {
        JSONObject object = new JSONObject();
        LoginedOkHttpUtils.post(getActivity(), HttpUrls.delayGet(mList.get(position).getOrderNo()), object.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (!isSuccess) {
                        ToastUtils.show(getActivity(), jsonObject.getString("message"));
                    } else {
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
     * Requests the contacts URL with defaultFlag=1. On failure, only an error code of 404 opens
     * AdminAddsActivity with the order number, total and bean, and other failures show nothing. On
     * success, the data object becomes an AddsBean and is written to the order by addOrderAdds.
     */
    private void getDefaultAdds(int position) {
        LoginedOkHttpUtils.get(getActivity(), "/user/contacts?defaultFlag=1", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object object) {
                try {
                    JSONObject response = new JSONObject(object.toString());
                    if (!isSuccess) {
                        // getInt throws if the failure body has no error field, which ends in the
                        // catch.
                        if (response.getInt("error") == 404) {
                            Intent intent = new Intent(getActivity(), AdminAddsActivity.class);
                            intent.putExtra("order_id", mList.get(position).getOrderNo());
                            intent.putExtra("money", mList.get(position).getTotal());
                            intent.putExtra("bean", mList.get(position));
                            startActivity(intent);
                        }
                    } else {
                        JSONObject obj = response.getJSONObject("data");
                        Gson gson = GsonUtils.createGson();
                        AddsBean bean = gson.fromJson(obj.toString(), new TypeToken<AddsBean>() {
                        }.getType());
                        addOrderAdds(bean, position);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Joins province, city, town and address with single spaces; for example, A, B, C and D give
     * "A B C D". It then PUTs that string, with the contact name and phone, as address, mailTo and
     * cellphone for the order at position. On success, the same values plus the order total and
     * the bean go to MyPayActivity. A failed PUT shows nothing.
     */
    private void addOrderAdds(AddsBean bean, int position) {
        JSONObject object = new JSONObject();
        String adds = bean.getProvince() + " " + bean.getCity() + " " + bean.getTown() + " " + bean.getAddress();
        try {
            object.put("mailTo", bean.getContactName());
            object.put("cellphone", bean.getContactPhone());
            object.put("address", adds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(getActivity(), HttpUrls.addOrderAdds(mList.get(position).getOrderNo()), object.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object object) {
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

    /**
     * Posts an empty JSON body to the getGoods URL for the given order number. Success shows a
     * toast and reloads the list through init, and failure shows the response's message field.
     */
    public void getGoods(String orderId) {
        JSONObject object = new JSONObject();
        LoginedOkHttpUtils.post(getActivity(), HttpUrls.getGoods(orderId), object.toString(),
                new MyCallback() {
                    @Override
                    public void call(boolean isSuccess, Object object) {
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            if (!isSuccess) {
                                ToastUtils.show(getActivity(), jsonObject.getString("message"));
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
     * Asks for confirmation before sending anything. Confirming issues a DELETE for the order with
     * currentRole set to BUYER_CODE or SALER_CODE by role, and success reloads the list through
     * init.
     */
    private void deleteOrder(String orderNo) {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否删除该订单")
                .setPositiveButton("确定", (dialog, which) ->
                        LoginedOkHttpUtils.delete(getActivity(), HttpUrls.deleteOrder(orderNo) + "?currentRole=" + (isBuyer ? BUYER_CODE : SALER_CODE), new MyCallback() {
                            @Override
                            public void call(boolean isSuccess, Object object) {
                                if (!isSuccess) {
                                    ToastUtils.show(getActivity(), "删除失败");
                                } else {
                                    ToastUtils.show(getActivity(), "删除成功");
                                    init();
                                }
                            }
                        }))
                .setNegativeButton("取消", null).create().show();

    }

}
