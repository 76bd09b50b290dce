/*
 * Shows one order fetched by id from the server, and offers the actions that fit its status and
 * the viewer's role as buyer or seller. init reads the intent, then getData loads the order into
 * bean and status. judgeState sets the state label, the deadline line and which action buttons
 * show, and setData fills the address, counterparty, product and shipping fields. onClick later
 * branches on the same status and role that judgeState used, so each button's label and its action
 * stay paired. Each action sends one request and on success either finishes the activity or opens
 * the next screen, such as payment, shipping, review or refund.
 */
package com.lorvara.huanyuan.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AddsBean;
import com.lorvara.huanyuan.bean.StateBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.CallUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.state_tv)
    TextView stateTv;
    @Bind(R.id.enter_tv)
    TextView enterTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.names_tv)
    TextView namesTv;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.delay_tv)
    TextView delayTv;
    @Bind(R.id.content_group)
    ViewGroup contentGroup;
    @Bind(R.id.call_tv)
    TextView callTv;
    @Bind(R.id.company_name)
    TextView companyNameTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.adds_tv)
    TextView addsTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.show_img)
    ImageView showImg;
    @Bind(R.id.order_tv)
    TextView orderTv;
    @Bind(R.id.shopinfo_tv)
    TextView shopinfoTv;
    @Bind(R.id.adds_group)
    ViewGroup addsGroup;
    @Bind(R.id.apply_tv)
    TextView applyTv;
    @Bind(R.id.apply_group)
    ViewGroup applyGroup;
    /**
     * Role of the viewer; it picks the buyer or seller branch everywhere and the currentRole query
     * value sent with the detail and delete requests.
     */
    private boolean isBuyer;
    /**
     * Copied from bean on every load; judgeState and onClick both switch on it.
     */
    private int status;
    /**
     * Order id from the launching intent; the detail, receive and delay requests use it, while the
     * other requests use bean.getOrderNo().
     */
    private String orderId;
    /**
     * Null until the first successful getData() response; onClick ignores taps until then.
     */
    private StateBean bean;
    /**
     * When true, judgeState replaces the deadline line with refund progress for refund statuses 0
     * to 4.
     */
    private boolean isRefund;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // layout just set, and init already needs those fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        orderId = getIntent().getStringExtra("order_id");
        isRefund = getIntent().getBooleanExtra("is_refund", false);
        // Without an is_buyer extra the role falls back to getIsBuyer() from the base class.
        isBuyer = getIntent().getBooleanExtra("is_buyer", getIsBuyer());
        titleTv.setText("订单详情");
        // The delay button starts visible; judgeState hides or relabels it once the order arrives.
        delayTv.setVisibility(View.VISIBLE);
        getData();
    }

    /**
     * Fills the parts of the screen that do not depend on status, from bean, so it must only run
     * after getData has assigned it.
     */
    private void setData() {
        // The address block is hidden when there is no recipient name; phone and address alone are
        // not checked.
        if (TextUtils.isEmpty(bean.getContractMailTo())) {
            addsGroup.setVisibility(View.GONE);
        } else {
            addsGroup.setVisibility(View.VISIBLE);
            namesTv.setText(bean.getContractMailTo());
            phoneTv.setText(bean.getContractCellphone());
            addsTv.setText(bean.getContractAddress());
        }
        // A buyer sees the selling company with a store icon, a seller sees the buyer's username
        // with a personal icon; onClick on this view opens the matching shop or person page.
        if (isBuyer) {
            companyNameTv.setText(bean.getProductCompany());
            Drawable drawable = getResources().getDrawable(R.mipmap.remaining_sum_store_icon);
            // setCompoundDrawables draws with the drawable's current bounds, so without setBounds
            // nothing would show; the bounds here are its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            companyNameTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            companyNameTv.setText(bean.getUsername());
            Drawable drawable = getResources().getDrawable(R.mipmap.remaning_sum_personal_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            companyNameTv.setCompoundDrawables(drawable, null, null, null);
        }
        nameTv.setText(bean.getProductName());
        HttpLoadImg.loadImg(this, bean.getProductImage(), showImg);
        // The total is passed through AuctionedDetailsActivity.deletePoint before display.
        priceTv.setText(AuctionedDetailsActivity.deletePoint(bean.getTotal()));
        orderTv.setText(bean.getOrderNo());
        // With a carrier the line reads carrier(number), e.g. carrier X and number 123 give
        // X(123); with no carrier a fixed placeholder is shown and the number is ignored.
        if (TextUtils.isEmpty(bean.getShippingCarrier())) {
            shopinfoTv.setText("暂无");
        } else {
            shopinfoTv.setText(bean.getShippingCarrier() + "(" + bean.getShippingNo() + ")");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 30 closes this screen, whatever the result code.
        if (requestCode == 30) {
            finish();
        }
    }

    /**
     * Requests the order detail for orderId with the viewer's role appended, e.g. a buyer's URL
     * ends in ?currentRole= followed by BUYER_CODE.
     */
    private void getData() {
        LoginedOkHttpUtils.get(this, HttpUrls.getOrderDetails(orderId) +
                "?currentRole=" + (isBuyer ? BUYER_CODE : SALER_CODE), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // On failure nothing changes, so the screen keeps its previous content, and on a
                // first load bean stays null.
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        // Only the data object of the response is mapped into StateBean; a missing
                        // data key throws JSONException before bean is replaced, leaving the
                        // earlier order in place.
                        bean = gson.fromJson(response.getJSONObject("data").toString(), new
                                TypeToken<StateBean>() {
                                }.getType
                                ());
                        // status is set before judgeState because judgeState switches on it.
                        status = bean.getStatus();
                        judgeState();
                        setData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Confirms receipt of the order with an empty JSON body; on success it shows a toast with the
     * given context and closes the screen, on failure it does nothing.
     */
    public void getGoods(Context mContext, String orderId) {
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(this, HttpUrls.getGoods(orderId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    ToastUtils.show(mContext, "已确认收货");
                    finish();
                }
            }
        });
    }

    /**
     * Asks the server to extend the receipt deadline for orderId, again with an empty body, and
     * closes the screen on success.
     */
    private void delayGet() {
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(this, HttpUrls.delayGet(orderId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    ToastUtils.show(OrderDetailsActivity.this, "延迟收货成功");
                    finish();
                }
            }
        });
    }

    /**
     * Starts the buyer's pay flow: fetch the default address, then attach it to the order in
     * addOrderAdds, which opens payment.
     */
    private void getDefaultAdds() {
        LoginedOkHttpUtils.get(this, "/user/contacts?defaultFlag=1", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                try {
                    // The body is parsed before success is checked, so a failure body that is not
                    // JSON ends in the catch block without any toast.
                    JSONObject response = new JSONObject(obj.toString());
                    if (isSuccess) {
                        JSONObject data = response.getJSONObject("data");
                        Gson gson = GsonUtils.createGson();
                        AddsBean bean = gson.fromJson(data.toString(), new TypeToken<AddsBean>
                                () {
                        }.getType());
                        addOrderAdds(bean);
                    } else {
                        // Only error 404 is handled, as the case with no default address; the user
                        // is sent to the address screen with the order number, total and order
                        // bean. A body without an error key throws and is caught.
                        if (response.getInt("error") == 404) {
                            ToastUtils.show(OrderDetailsActivity.this, "请先设置收货地址");
                            Intent intent = new Intent(OrderDetailsActivity.this, AdminAddsActivity
                                    .class);
                            // bean here is the order field, since the local AddsBean only exists
                            // inside the success branch.
                            intent.putExtra("order_id", bean.getOrderNo());
                            intent.putExtra("money", bean.getTotal());
                            intent.putExtra("bean", bean);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the chosen address onto the order with a PUT and, on success, opens the payment
     * screen with the contact, the joined address, the total and the order.
     */
    private void addOrderAdds(AddsBean addsBean) {
        JSONObject json = new JSONObject();
        // Parts are joined with single spaces, e.g. province P, city C, town T and address 5 Road
        // give P C T 5 Road; a null part appears as the text null.
        String adds = addsBean.getProvince() + " " + addsBean.getCity() + " " + addsBean.getTown() + " " +
                addsBean.getAddress();
        // If one put throws, the request still goes out with whichever fields were added before
        // it.
        try {
            json.put("mailTo", addsBean.getContactName());
            json.put("cellphone", addsBean.getContactPhone());
            json.put("address", adds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(this, HttpUrls.addOrderAdds(bean.getOrderNo()), json.toString(), new
                MyCallback() {
                    @Override
                    public void call(boolean isSuccess, Object obj) {
                        if (isSuccess) {
                            Intent intent = new Intent(OrderDetailsActivity.this, MyPayActivity
                                    .class);
                            // adds is the same string sent to the server, so the payment screen
                            // shows exactly what was stored on the order.
                            intent.putExtra("name", addsBean.getContactName());
                            intent.putExtra("id", bean.getOrderNo());
                            intent.putExtra("adds", adds);
                            intent.putExtra("money", bean.getTotal());
                            intent.putExtra("phone", addsBean.getContactPhone());
                            intent.putExtra("bean", bean);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Seller-side switch of the order to offline payment, confirmed by a dialog in onClick; a
     * failure leaves the screen open with a toast, success closes it and shows a toast.
     */
    private void offlinePay() {
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(this, HttpUrls.offlinePay(bean.getOrderNo()), json.toString(), new
                MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    ToastUtils.show(OrderDetailsActivity.this, "线下交易失败");
                } else {
                    finish();
                    ToastUtils.show(OrderDetailsActivity.this, "线下交易成功");
                }
            }
        });
    }

    /**
     * Buyer-side rejection of an offline payment, reached from the delay button in status 30 when
     * the order is marked offline; success closes the screen.
     */
    private void refuseOffLine(String orderNo) {
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(this, HttpUrls.refuseOffLine(orderNo), json.toString(), new
                MyCallback() {
                    @Override
                    public void call(boolean isSuccess, Object obj) {
                        if (!isSuccess) {
                            ToastUtils.show(OrderDetailsActivity.this, "拒绝线下交易失败");
                        } else {
                            ToastUtils.show(OrderDetailsActivity.this, "拒绝线下交易成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * Asks for confirmation first; only the positive button sends the delete, with the viewer's
     * role as currentRole, and the negative button just dismisses the dialog.
     */
    private void deleteOrder(String orderNo) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否删除该订单")
                .setPositiveButton("确定", (dialog, which) -> {
                    LoginedOkHttpUtils.delete(this, HttpUrls.deleteOrder(orderNo) + "?currentRole="
                            + (isBuyer ? BUYER_CODE : SALER_CODE), new MyCallback() {
                        @Override
                        public void call(boolean isSuccess, Object obj) {
                            if (!isSuccess) {
                                ToastUtils.show(OrderDetailsActivity.this, "删除失败");
                            } else {
                                ToastUtils.show(OrderDetailsActivity.this, "删除成功");
                                finish();
                            }
                        }
                    });
                }).setNegativeButton("取消", null).create().show();
    }

    /**
     * Maps status and role to the state label, the time line and the enter, delay and apply
     * controls; the labels set here are what onClick acts on for the same status. A case only sets
     * the views it names, so any other view keeps what the layout or an earlier call gave it.
     */
    private void judgeState() {
        if (isBuyer) {
            callTv.setText("联系卖家");
            switch (status) {
                case 0:
                    stateTv.setText(R.string.paying);
                    enterTv.setText("确认付款");
                    enterTv.setVisibility(View.VISIBLE);
                    delayTv.setVisibility(View.GONE);
                    // Deadlines come as text with a T between date and time; replace turns every T
                    // into a space, and a null value shows a placeholder instead.
                    timeTv.setText("付款截止:" + (bean.getExpiredAt() == null ? "暂无" : bean
                            .getExpiredAt().replace("T", " ")));
                    break;
                case 1:
                    stateTv.setText(R.string.sending);
                    enterTv.setText("提醒发货");
                    enterTv.setVisibility(View.VISIBLE);
                    delayTv.setVisibility(View.GONE);
                    timeTv.setText("发货截止:" + (bean.getShippingExpiredAt() == null ? "暂无" : bean
                            .getShippingExpiredAt().replace("T", " ")));
                    applyTv.setVisibility(View.VISIBLE);
                    applyTv.setText("申请退款");
                    applyGroup.setVisibility(View.VISIBLE);
                    // Opens the refund screen with is_refun true and the order, then closes this
                    // one; status 30 sends false. The apply group's listener is attached only in
                    // statuses 1 and 30, not in onClick.
                    applyGroup.setOnClickListener(v -> {
                        Intent intent = new Intent(OrderDetailsActivity.this,
                                ApplyRefunActivity.class);
                        intent.putExtra("is_refun", true);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                        finish();
                    });
                    break;
                // Status 11 sets the pay label but hides both action buttons.
                case 11:
                    stateTv.setText("支付中");
                    enterTv.setText("确认付款");
                    enterTv.setVisibility(View.GONE);
                    delayTv.setVisibility(View.GONE);
                    timeTv.setText("付款截止:" + (bean.getExpiredAt() == null ? "暂无" : bean
                            .getExpiredAt().replace("T", " ")));
                    break;
                case 3:
                    stateTv.setText("支付过期");
                    enterTv.setVisibility(View.GONE);
                    delayTv.setVisibility(View.VISIBLE);
                    // For expired (3) and completed (18) orders the delay button is relabelled for
                    // deletion; onClick reaches deleteOrder through its default case.
                    delayTv.setText("删除订单");
                    timeTv.setText("付款截止:" + (bean.getExpiredAt() == null ? "暂无" : bean
                            .getExpiredAt().replace("T", " ")));
                    break;
                case 18:
                    stateTv.setText("交易完成");
                    enterTv.setVisibility(View.GONE);
                    delayTv.setVisibility(View.VISIBLE);
                    delayTv.setText("删除订单");
                    timeTv.setText("收货时间:" + (bean.getDeliveredAt() == null ? "暂无" : bean
                            .getDeliveredAt().replace("T", " ")));
                    break;
                case 30:
                    stateTv.setText(R.string.getting);
                    enterTv.setText("确认收货");
                    enterTv.setVisibility(View.VISIBLE);
                    applyTv.setVisibility(View.VISIBLE);
                    applyTv.setText("申请退货");
                    applyGroup.setVisibility(View.VISIBLE);
                    applyGroup.setOnClickListener(v -> {
                        Intent intent = new Intent(OrderDetailsActivity.this,
                                ApplyRefunActivity.class);
                        intent.putExtra("is_refun", false);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                        finish();
                    });
                    timeTv.setText("收货截止:" + (bean.getDeliveryExpiredAt() == null ? "暂无" : bean
                            .getDeliveryExpiredAt().replace("T", " ")));
                    // The delay button is offered only while the receipt deadline has not been
                    // extended; the offline check below runs after it and wins, so an offline
                    // order shows the refuse action and hides the apply group.
                    if (bean.getDeliveryDelayed()) {
                        delayTv.setVisibility(View.GONE);
                    } else {
                        delayTv.setVisibility(View.VISIBLE);
                    }
                    if (bean.getPayOffline()) {
                        delayTv.setVisibility(View.VISIBLE);
                        delayTv.setText("拒绝线下交易");
                        applyGroup.setVisibility(View.GONE);
                    }
                    break;
                case 31:
                    stateTv.setText(R.string.commenting);
                    enterTv.setText("去评分");
                    enterTv.setVisibility(View.VISIBLE);
                    delayTv.setVisibility(View.GONE);
                    timeTv.setText("收货时间:" + (bean.getDeliveredAt() == null ? "暂无" : bean
                            .getDeliveredAt().replace("T", " ")));
                    break;
                // Unknown statuses hide both action buttons and leave the state and time text as
                // they were.
                default:
                    enterTv.setVisibility(View.GONE);
                    delayTv.setVisibility(View.GONE);
                    break;
            }
            // The refund overlay only changes the time line; refund statuses outside 0 to 4 keep
            // the text set above.
            if (isRefund) {
                if (bean.getRefundStatus() == 0) {
                    timeTv.setText("等待卖家同意");
                } else if (bean.getRefundStatus() == 1) {
                    timeTv.setText("等待退货");
                } else if (bean.getRefundStatus() == 2) {
                    timeTv.setText("等待卖家确认收货");
                } else if (bean.getRefundStatus() == 3) {
                    timeTv.setText("退款成功");
                } else if (bean.getRefundStatus() == 4) {
                    timeTv.setText("退款失败");
                }
            }
        } else {
            // Seller branch, with seller labels; only status 0 shows the delay button, as the
            // offline-trade action.
            callTv.setText("联系买家");
            switch (status) {
                case 0:
                    stateTv.setText(R.string.paying);
                    enterTv.setText("提醒付款");
                    delayTv.setText("线下交易");
                    enterTv.setVisibility(View.VISIBLE);
                    delayTv.setVisibility(View.VISIBLE);
                    timeTv.setText("付款截止:" + (bean.getExpiredAt() == null ? "暂无" : bean
                            .getExpiredAt().replace("T", " ")));
                    break;
                case 1:
                    stateTv.setText(R.string.sending);
                    enterTv.setText("确认发货");
                    enterTv.setVisibility(View.VISIBLE);
                    delayTv.setVisibility(View.GONE);
                    timeTv.setText("发货截止:" + (bean.getShippingExpiredAt() == null ? "暂无" : bean
                            .getShippingExpiredAt().replace("T", " ")));
                    break;
                case 11:
                    stateTv.setText("支付中");
                    enterTv.setText("提醒付款");
                    delayTv.setVisibility(View.GONE);
                    enterTv.setVisibility(View.GONE);
                    timeTv.setText("付款截止:" + (bean.getExpiredAt() == null ? "暂无" : bean
                            .getExpiredAt().replace("T", " ")));
                    break;
                case 3:
                    stateTv.setText("支付过期");
                    enterTv.setVisibility(View.GONE);
                    delayTv.setVisibility(View.GONE);
                    timeTv.setText("付款截止:" + (bean.getExpiredAt() == null ? "暂无" : bean
                            .getExpiredAt().replace("T", " ")));
                    break;
                case 18:
                    stateTv.setText("交易完成");
                    enterTv.setVisibility(View.GONE);
                    delayTv.setVisibility(View.GONE);
                    timeTv.setText("收货时间:" + (bean.getDeliveredAt() == null ? "暂无" : bean
                            .getDeliveredAt().replace("T", " ")));
                    break;
                case 30:
                    stateTv.setText(R.string.getting);
                    enterTv.setText("提醒收货");
                    enterTv.setVisibility(View.VISIBLE);
                    delayTv.setVisibility(View.GONE);
                    timeTv.setText("收货截止:" + (bean.getDeliveryExpiredAt() == null ? "暂无" : bean
                            .getDeliveryExpiredAt().replace("T", " ")));
                    break;
                case 31:
                    stateTv.setText(R.string.commenting);
                    enterTv.setVisibility(View.GONE);
                    delayTv.setVisibility(View.GONE);
                    timeTv.setText("收货时间:" + (bean.getDeliveredAt() == null ? "暂无" : bean
                            .getDeliveredAt().replace("T", " ")));
                    break;
                default:
                    enterTv.setVisibility(View.GONE);
                    delayTv.setVisibility(View.GONE);
                    break;
            }
            // Same refund overlay as the buyer's, worded for the seller.
            if (isRefund) {
                if (bean.getRefundStatus() == 0) {
                    timeTv.setText("等待同意");
                } else if (bean.getRefundStatus() == 1) {
                    timeTv.setText("等待买家退货");
                } else if (bean.getRefundStatus() == 2) {
                    timeTv.setText("等待确认收货");
                } else if (bean.getRefundStatus() == 3) {
                    timeTv.setText("退款成功");
                } else if (bean.getRefundStatus() == 4) {
                    timeTv.setText("退款失败");
                }
            }
        }
    }

    /**
     * Handles the five bound views; the enter and delay actions branch on role and status the same
     * way judgeState labelled them.
     */
    @Override
    @OnClick({R.id.company_name, R.id.enter_tv, R.id.call_tv, R.id.delay_tv, R.id.content_group})
    public void onClick(View v) {
        Intent intent;
        // Every action reads the order, so taps before it has loaded do nothing.
        if (bean == null) return;
        switch (v.getId()) {
            case R.id.enter_tv:
                if (isBuyer) {
                    // Buyer: 0 starts the address and pay flow, 1 sends a reminder of type 1, 30
                    // confirms receipt after a dialog, 31 opens the review screen; other statuses
                    // do nothing.
                    switch (status) {
                        case 0:
                            getDefaultAdds();
                            break;
                        case 1:
                            PublicRequest.getInstance().remind(this, bean.getOrderNo(), 1);
                            break;
                        case 30:
                            new AlertDialog.Builder(this).setTitle("提示")
                                    .setMessage("是否确认发货")
                                    .setPositiveButton("确定", (dialog, which) -> {
                                        getGoods(this, orderId);
                                    }).setNegativeButton("取消", null).create().show();
                            break;
                        case 31:
                            intent = new Intent(this, AssessActivity.class);
                            // The whole order bean is passed under the order_no key.
                            intent.putExtra("order_no", bean);
                            startActivity(intent);
                            break;
                    }
                } else {
                    // Seller: 0 and 30 send reminders of types 0 and 2, 1 opens the shipping
                    // screen with the order; other statuses do nothing.
                    switch (status) {
                        case 0:
                            PublicRequest.getInstance().remind(this, bean.getOrderNo(), 0);
                            break;
                        case 1:
                            intent = new Intent(this, EnterSendActivity.class);
                            intent.putExtra("bean", bean);
                            startActivity(intent);
                            break;
                        case 30:
                            PublicRequest.getInstance().remind(this, bean.getOrderNo(), 2);
                            break;
                    }
                }
                break;
            case R.id.content_group:
                intent = new Intent(this, AuctionedDetailsActivity.class);
                intent.putExtra("prodCode", bean.getProductId());
                startActivity(intent);
                break;
            case R.id.call_tv:
                if (isBuyer) {
                    // A buyer calls the broker's number and a seller the buyer's, each read from
                    // the loaded order.
                    CallUtils.getInstance().callPhone(this, bean.getBrokerCellphone());
                } else {
                    CallUtils.getInstance().callPhone(this, bean.getUserCellphone());
                }
                break;
            case R.id.company_name:
                // Matches the label from setData: buyers open the seller's shop by the product
                // owner's id, sellers open the buyer's profile by platform account id.
                if (isBuyer) {
                    startActivity(new Intent(this, ShopActivity.class).putExtra("user_id", bean
                            .getProductUserId()));
                } else {
                    startActivity(new Intent(this, PersonInfoActivity.class).putExtra("user_id",
                            bean.getPlatformAccountId()));
                }
                break;
            case R.id.delay_tv:
                if (isBuyer) {
                    // Buyer delay: 30 refuses an offline payment if the order is marked offline,
                    // otherwise extends the receipt deadline; 0, 1 and 31 do nothing; every other
                    // status deletes after confirmation.
                    switch (status) {
                        case 0:
                        case 1:
                        case 31:
                            break;
                        case 30:
                            if (bean.getPayOffline()) {
                                refuseOffLine(bean.getOrderNo());
                            } else {
                                delayGet();
                            }
                            break;
                        default:
                            deleteOrder(bean.getOrderNo());
                            break;
                    }
                } else {
                    // Seller delay: 0 asks to confirm offline trading and then calls offlinePay;
                    // 1, 30 and 31 do nothing; every other status deletes after confirmation.
                    switch (status) {
                        case 0:
                            new AlertDialog.Builder(this).setTitle("提示")
                                    .setMessage("确认线下交易").setPositiveButton("确认", new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            offlinePay();
                                        }
                                    }).setNegativeButton("否", null).create().show();
                            break;
                        case 1:
                        case 30:
                        case 31:
                            break;
                        default:
                            deleteOrder(bean.getOrderNo());
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view fields bound in onCreate.
        ButterKnife.unbind(this);
    }

    /**
     * Overrides the base class's back handler to simply close this screen.
     */
    @Override
    public void back(View v) {
        finish();
    }
}
