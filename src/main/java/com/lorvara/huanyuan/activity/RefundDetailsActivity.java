/*
 * Shows one refund's details and the actions available on it. onCreate inflates the layout, binds
 * the views, reads the refund id and the buyer or seller role, and requests the refund. On a
 * successful response the JSON "data" object becomes bean. judgeStates then picks the status text
 * and buttons from the role and status, and setData fills the contact, counterparty, product and
 * time fields. The button listeners call agreeRefund, enterRefund or deleteOrder or open follow-up
 * screens, and each of those three requests finishes the activity when it succeeds.
 */
package com.lorvara.huanyuan.activity;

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
import com.lorvara.huanyuan.bean.RefundDetailBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.CallUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The bound fields carry no access modifier because the binder in this package assigns them
     * directly; making them private would stop the binder from compiling.
     */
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
    @Bind(R.id.create_time_tv)
    TextView createTimeTv;

    /**
     * Null until getData's response parses. The listeners set in judgeStates and onClick all read
     * it, which is why onClick returns early while it is null.
     */
    private RefundDetailBean bean;
    /**
     * Copy of bean.getStatus(), taken before judgeStates switches on it. Codes 0 to 4 each have a
     * case; any other value leaves the status views as the layout sets them.
     */
    private int status;
    /**
     * Holds the "refund_id" extra and is the only input to getRefundDetails.
     */
    private String refundId;
    /**
     * Set once in init from getIsBuyer. It decides which name, icon, call label, phone number and
     * buttons are shown, and which role code deleteOrder sends.
     */
    private boolean isBuyer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunddetails);
        // bind must follow setContentView because the binder searches the inflated layout. init
        // must follow bind because it writes titleTv.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // getStringExtra gives null when the extra is absent, and that null goes unchanged into
        // HttpUrls.getRefundDetails.
        refundId = getIntent().getStringExtra("refund_id");
        isBuyer = getIsBuyer();
        titleTv.setText("退款/退货详情");
        // Every other view is filled only from getData's callback, so until then the screen shows
        // layout defaults.
        getData();
    }

    private void setData() {
        // An empty or null contact hides the whole address block. namesTv holds the contact's
        // name, while nameTv below holds the product name.
        if (TextUtils.isEmpty(bean.getContact())) {
            addsGroup.setVisibility(View.GONE);
        } else {
            addsGroup.setVisibility(View.VISIBLE);
            namesTv.setText(bean.getContact());
            phoneTv.setText(bean.getCellphone());
            addsTv.setText(bean.getAddress());
        }
        // Each side is shown the other party: a buyer sees the seller's name with the store icon,
        // and a seller sees the buyer's name with the personal icon. callTv's label follows the
        // same choice, and so does the number onClick dials.
        if (isBuyer) {
            companyNameTv.setText(bean.getSellerName());
            Drawable drawable = getResources().getDrawable(R.mipmap.remaining_sum_store_icon);
            // setCompoundDrawables draws using the drawable's current bounds, so without setBounds
            // the icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            companyNameTv.setCompoundDrawables(drawable, null, null, null);
            callTv.setText("联系卖家");
        } else {
            companyNameTv.setText(bean.getUserName());
            Drawable drawable = getResources().getDrawable(R.mipmap.remaning_sum_personal_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            companyNameTv.setCompoundDrawables(drawable, null, null, null);
            callTv.setText("联系买家");
        }
        nameTv.setText(bean.getProductName());
        HttpLoadImg.loadImg(this, bean.getOrder().getProductImage(), showImg);
        priceTv.setText(AuctionedDetailsActivity.deletePoint(bean.getAmount()));
        // Falls back to the description when the comment is empty or null.
        orderTv.setText(TextUtils.isEmpty(bean.getComment()) ? bean.getDescription() : bean.getComment());
        // Every "T" is replaced, so an ISO-style value ending in "T10:30:00" displays as "
        // 10:30:00".
        createTimeTv.setText(bean.getCreatedAt().replace("T", " "));
        // Shows the placeholder "暂无" when the id is empty or null.
        if (TextUtils.isEmpty(bean.getId())) {
            shopinfoTv.setText("暂无");
        } else {
            shopinfoTv.setText(bean.getId());
        }

    }

    private void getData() {
        // The URL is built from refundId alone. A failed call is ignored, leaving bean null and
        // the screen at its defaults.
        LoginedOkHttpUtils.get(this, HttpUrls.getRefundDetails(refundId), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        // getJSONObject throws JSONException when "data" is missing; the catch
                        // only logs it, so bean and the views stay as they were.
                        bean = gson.fromJson(
                                response.getJSONObject("data").toString(),
                                new TypeToken<RefundDetailBean>() {
                                }.getType());
                        // status must be copied before judgeStates reads it, and judgeStates runs
                        // before setData; both need bean already assigned.
                        status = bean.getStatus();
                        judgeStates();
                        setData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets the status text and the action buttons for the current role and refund status.
     */
    private void judgeStates() {
        if (isBuyer) {
            // Buyer branch: each status sets timeTv and may reveal enterTv and delayTv with their
            // actions.
            switch (status) {
                case 0:
                    //等待审核
                    timeTv.setText("等待卖家同意");
                    break;
                case 1:
                    //通过审核
                    enterTv.setVisibility(View.VISIBLE);
                    enterTv.setText("快递发货");
                    // This screen finishes after opening EnterSendActivity, so coming back
                    // requires a fresh launch, which reloads the refund.
                    enterTv.setOnClickListener((View view) -> {
                        Intent intent = new Intent(RefundDetailsActivity.this, EnterSendActivity.class);
                        intent.putExtra("bean", bean.getOrder());
                        intent.putExtra("is_refund", true);
                        startActivity(intent);
                        finish();
                    });
                    // The order's own status picks the waiting text: 1 for waiting for the refund,
                    // 30 for waiting for the return. Any other order status leaves timeTv
                    // unchanged.
                    switch (bean.getOrder().getStatus()) {
                        case 1:
                            timeTv.setText("等待退款");
                            break;
                        case 30:
                            //待买家退货
                            timeTv.setText("等待退货");
                            break;
                    }
                    break;
                case 2:
                    //等待卖家收款/收货
                    timeTv.setText("等待卖家收款/收货");
                    break;
                case 3:
                    //交易成功
                    timeTv.setText("退款成功");
                    delayTv.setText("删除订单");
                    delayTv.setVisibility(View.VISIBLE);
                    // deleteOrder only opens a confirmation dialog; the request is sent from its
                    // positive button.
                    delayTv.setOnClickListener(view -> deleteOrder(bean.getOrderNo()));
                    break;
                case 4:
                    //交易失败
                    enterTv.setVisibility(View.VISIBLE);
                    delayTv.setVisibility(View.VISIBLE);
                    delayTv.setText("联系客服");
                    enterTv.setText("重新申请");
                    timeTv.setText("退款失败");
                    // Each branch offering customer service dials the same fixed number.
                    delayTv.setOnClickListener(view -> CallUtils.getInstance().callPhone(RefundDetailsActivity.this, "4000000000"));
                    enterTv.setOnClickListener(view -> {
                        Intent intent = new Intent(RefundDetailsActivity.this, ApplyRefunActivity.class);
                        intent.putExtra("bean", bean.getOrder());
                        // "is_refun" is true here and false in the seller's status 4 branch. This
                        // screen stays open and starts ApplyRefunActivity with
                        // APPLY_REFUND_REQUEST_CODE.
                        intent.putExtra("is_refun", true);
                        startActivityForResult(intent, ApplyRefunActivity.APPLY_REFUND_REQUEST_CODE);
                    });
                    break;
            }
        } else {
            switch (status) {
                case 0:
                    //等待审核
                    timeTv.setText("等待同意");
                    // Both buttons are revealed first. The order status then labels enterTv and
                    // chooses its action: 1 agrees to the refund at once using the order's refund
                    // id, and 30 opens AdminAddsActivity.
                    delayTv.setVisibility(View.VISIBLE);
                    enterTv.setVisibility(View.VISIBLE);
                    switch (bean.getOrder().getStatus()) {
                        case 1:
                            //待买家退款
                            enterTv.setText("同意退款");
                            delayTv.setText("拒绝退款");
                            enterTv.setOnClickListener(view -> agreeRefund(bean.getOrder().getRefundId()));
                            break;
                        case 30:
                            //等待买家退货
                            enterTv.setText("同意退货");
                            delayTv.setText("拒绝退货");
                            enterTv.setOnClickListener(view -> {
                                Intent intent = new Intent(RefundDetailsActivity.this, AdminAddsActivity.class);
                                // bean.getId() is sent under "order_id" here, while the refuse and
                                // progress screens receive the same value as "refund_id".
                                intent.putExtra("order_id", bean.getId());
                                intent.putExtra("is_refund", true);
                                startActivity(intent);
                                finish();
                            });
                            break;
                    }
                    // This listener is set after the inner switch, so the refuse screen opens
                    // whatever the order status is.
                    delayTv.setOnClickListener(view -> {
                        Intent intent = new Intent(RefundDetailsActivity.this, RefuseRefundActivity.class);
                        intent.putExtra("refund_id", bean.getId());
                        startActivity(intent);
                        finish();
                    });


                    break;
                case 1:
                    //通过审核
                    switch (bean.getOrder().getStatus()) {
                        case 1:
                            //待买家退款
                            timeTv.setText("等待买家退款");
                            break;
                        case 30:
                            //待买家退货
                            timeTv.setText("等待买家退货");
                            break;
                    }
                    break;
                case 2:
                    //等待卖家收款/收货
                    timeTv.setText("等待收款/收货");
                    delayTv.setVisibility(View.VISIBLE);
                    enterTv.setVisibility(View.VISIBLE);
                    enterTv.setText("确认收货");
                    delayTv.setText("联系客服");
                    delayTv.setOnClickListener(view -> CallUtils.getInstance().callPhone(RefundDetailsActivity.this, "4000000000"));
                    // The confirmation dialog sits between the tap and enterRefund, which receives
                    // bean.getId().
                    enterTv.setOnClickListener(view -> new AlertDialog.Builder(RefundDetailsActivity.this)
                            .setTitle("提示")
                            .setMessage("是否确认收货")
                            .setPositiveButton("确定", (dialogInterface, i) -> enterRefund(bean.getId()))
                            .setNegativeButton("取消", null)
                            .create().show());
                    break;
                case 3:
                    //交易成功
                    timeTv.setText("退款成功");
                    delayTv.setText("删除订单");
                    delayTv.setVisibility(View.VISIBLE);
                    delayTv.setOnClickListener(view -> deleteOrder(bean.getOrderNo()));
                    break;
                case 4:
                    //交易失败
                    enterTv.setVisibility(View.VISIBLE);
                    delayTv.setVisibility(View.VISIBLE);
                    delayTv.setText("联系客服");
                    enterTv.setText("重新申请");
                    timeTv.setText("退货失败");
                    delayTv.setOnClickListener(view -> CallUtils.getInstance().callPhone(RefundDetailsActivity.this, "4000000000"));
                    enterTv.setOnClickListener(view -> {
                        Intent intent = new Intent(RefundDetailsActivity.this, ApplyRefunActivity.class);
                        intent.putExtra("bean", bean.getOrder());
                        intent.putExtra("is_refun", false);
                        startActivityForResult(intent, ApplyRefunActivity.APPLY_REFUND_REQUEST_CODE);
                    });
                    break;
            }
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @OnClick({R.id.content_group, R.id.call_tv, R.id.apply_group})
    @Override
    public void onClick(View view) {
        // Every action reads the refund, so taps before it has loaded do nothing.
        if (bean == null) return;
        switch (view.getId()) {
            // The product id travels as "prodCode".
            case R.id.content_group:
                Intent intent = new Intent(RefundDetailsActivity.this, AuctionedDetailsActivity.class);
                intent.putExtra("prodCode", bean.getProductId());
                startActivity(intent);
                break;
            case R.id.call_tv:
                if (isBuyer) {
                    // Each side dials the counterparty: a buyer dials the order's broker number,
                    // and a seller dials the buyer's number.
                    CallUtils.getInstance().callPhone(RefundDetailsActivity.this, bean.getOrder().getBrokerCellphone());
                } else {
                    CallUtils.getInstance().callPhone(RefundDetailsActivity.this, bean.getOrder().getUserCellphone());
                }
                break;
            case R.id.apply_group:
                // Opens the progress screen with the same id used as "refund_id" in the refuse
                // flow.
                startActivity(new Intent(RefundDetailsActivity.this, ApplyProgressActivity.class).putExtra("refund_id", bean.getId()));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the binder's unbind, which nulls all twenty view fields.
        ButterKnife.unbind(this);
    }

    /**
     * 同意退款
     */
    private void agreeRefund(String refundId) {
        // The POST body is the empty object "{}"; the refund id travels only in the URL.
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(this, HttpUrls.agreeRefund(refundId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // Failure only shows a toast, leaving the buttons in place for another try;
                // success shows a toast and closes the screen.
                if (!isSuccess) {
                    ToastUtils.show(RefundDetailsActivity.this, "同意退款失败");
                } else {
                    ToastUtils.show(RefundDetailsActivity.this, "同意退款成功");
                    finish();
                }
            }
        });
    }

    /**
     * 确认收货
     */
    private void enterRefund(String refundId) {
        // Uses the same empty-body POST as agreeRefund, sent to the receipt-confirmation URL.
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(this, HttpUrls.enterRefund(refundId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    ToastUtils.show(RefundDetailsActivity.this, "收货失败");
                } else {
                    ToastUtils.show(RefundDetailsActivity.this, "收货成功");
                    finish();
                }
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderNo) {
        // Nothing is sent unless the positive button is pressed; cancel only dismisses the dialog.
        new AlertDialog.Builder(RefundDetailsActivity.this)
                .setTitle("提示")
                .setMessage("是否删除该订单")
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    LoginedOkHttpUtils.delete(
                            RefundDetailsActivity.this,
                            HttpUrls.deleteOrder(orderNo) + "?currentRole=" + (isBuyer ? BUYER_CODE : SALER_CODE),
                            new MyCallback() {
                                @Override
                                public void call(boolean isSuccess, Object obj) {
                                    // Success closes the screen; failure shows a toast and keeps
                                    // it open.
                                    if (isSuccess) {
                                        ToastUtils.show(RefundDetailsActivity.this, "删除成功");
                                        finish();
                                    } else {
                                        ToastUtils.show(RefundDetailsActivity.this, "删除失败");
                                    }
                                }
                            });
                })
                .setNegativeButton("取消", null)
                .create().show();
    }
}
