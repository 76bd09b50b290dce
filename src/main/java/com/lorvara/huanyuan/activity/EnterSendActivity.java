/*
 * Collects a courier company and tracking number for an order passed as a serialized StateBean in
 * the "bean" extra, and sends them to the server. init shows the product and, based on the
 * "is_refund" extra, either fills the contact from the bean or fetches refund details to fill it.
 * The tracking number comes from typing or from a ZXing barcode scan, and the company from
 * ChoiceCompanyActivity; both arrive through onActivityResult. onClick reads both fields on every
 * tap, and the submit button posts them to the order's shipping endpoint or the refund's endpoint,
 * closing the screen on success.
 */
package com.lorvara.huanyuan.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.RefundDetailBean;
import com.lorvara.huanyuan.bean.StateBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterSendActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.show_img)
    ImageView showImg;

    @Bind(R.id.title_name_tv)
    TextView titleTv;

    @Bind(R.id.name_tv)
    TextView nameTv;

    @Bind(R.id.time_tv)
    TextView timeTv;

    @Bind(R.id.payer_name_tv)
    TextView payerNameTv;

    @Bind(R.id.phone_tv)
    TextView phoneTv;

    @Bind(R.id.adds_tv)
    TextView addsTv;

    @Bind(R.id.scan_code_edt)
    EditText codeEdt;

    @Bind(R.id.company_tv)
    TextView companyTv;

    @Bind(R.id.tishi_tv)
    TextView tishiTv;

    /**
     * Required; init reads it at once, so starting this screen without the "bean" extra fails
     * there.
     */
    private StateBean bean;
    /**
     * Decides both where the contact details come from and which endpoint a submit goes to.
     */
    private boolean isRefund;
    /**
     * Set only in refund mode, after the refund details request succeeds.
     */
    private RefundDetailBean detailBean;

    /**
     * code and company are read again from the views at the start of every onClick, so they hold
     * what was shown at the latest tap.
     */
    private String code;
    private String company;

    /**
     * Request code for the company picker, matched in onActivityResult.
     */
    public static final int CHOICE_COMPANY_REQUEST_CODE = 803;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_send);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText("发货");
        isRefund = getIntent().getBooleanExtra("is_refund", false);
        bean = (StateBean) getIntent().getSerializableExtra("bean");
        HttpLoadImg.loadImg(this, bean.getProductImage(), showImg);
        nameTv.setText(bean.getProductName());
        // Replaces every "T" with a space, so a value shaped like yyyy-MM-ddTHH:mm:ss shows as
        // yyyy-MM-dd HH:mm:ss.
        timeTv.setText(bean.getCreatedAt().replace("T", " "));
        if (isRefund) {
            // In refund mode the contact views fill in only when the response arrives; until then
            // they keep the layout's text.
            getData();
            tishiTv.setText("卖家收货信息");
        } else {
            payerNameTv.setText(bean.getContractMailTo());
            phoneTv.setText(bean.getContractCellphone());
            addsTv.setText(bean.getContractAddress());
        }

    }

    private void getData() {
        LoginedOkHttpUtils.get(this, HttpUrls.getRefundDetails(bean.getRefundId()), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        detailBean = gson.fromJson(object.getJSONObject("data").toString(),
                                new TypeToken<RefundDetailBean>() {
                                }.getType());
                        // The refund contact replaces the order contact for all three views, which
                        // is also the text the address tap copies.
                        payerNameTv.setText(detailBean.getContact());
                        phoneTv.setText(detailBean.getCellphone());
                        addsTv.setText(detailBean.getAddress());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * onClick calls this only after both code and company are checked non-empty.
     */
    private void enterSend() {
        JSONObject object = new JSONObject();

        try {
            object.put("shippingCarrier", company);
            object.put("shippingNo", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginedOkHttpUtils.post(this, HttpUrls.enterSend(bean.getOrderNo()),
                object.toString(), new MyCallback() {
                    @Override
                    public void call(boolean isSuccess, Object obj) {
                        // Unlike enterRefundData, a failure here shows no message and the screen
                        // stays open.
                        if (isSuccess) {
                            ToastUtils.show(EnterSendActivity.this, "发货成功");
                            finish();
                        }
                    }
                });

    }

    /**
     * Sends the same two-field body as enterSend but to the refund's URL, and shows a message on
     * failure as well as on success.
     */
    private void enterRefundData() {
        JSONObject object = new JSONObject();

        try {
            object.put("shippingCarrier", company);
            object.put("shippingNo", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginedOkHttpUtils.post(this, HttpUrls.enterRefundData(bean.getRefundId()),
                object.toString(), new MyCallback() {
                    @Override
                    public void call(boolean isSuccess, Object obj) {
                        if (!isSuccess) {
                            ToastUtils.show(EnterSendActivity.this, "发货失败");
                        } else {
                            ToastUtils.show(EnterSendActivity.this, "发货成功");
                            finish();
                        }
                    }
                });
    }

    private void enterRefund() {
        JSONObject object = new JSONObject();

        LoginedOkHttpUtils.put(this, HttpUrls.enterRefund(bean.getRefundId()), object.toString(),
                new MyCallback() {
                    @Override
                    public void call(boolean isSuccess, Object obj) {
                        if (!isSuccess) {
                            ToastUtils.show(EnterSendActivity.this, "收货失败");
                        } else {
                            ToastUtils.show(EnterSendActivity.this, "收货成功");
                            finish();
                        }
                    }
                });
    }

    @Override
    public void back(View v) {
        // Closes directly without calling BaseActivity.back.
        finish();
    }

    @OnClick({R.id.scan_code_img, R.id.enter_send_tv, R.id.adds_tv, R.id
            .choice_company_group})
    @Override
    public void onClick(View v) {
        code = codeEdt.getText().toString();
        company = companyTv.getText().toString();
        switch (v.getId()) {
            case R.id.adds_tv:
                // The copy happens only when the product name text is non-empty; it joins contact,
                // phone and address with commas, for example "A,123,Street".
                if (!TextUtils.isEmpty(nameTv.getText().toString())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context
                            .CLIPBOARD_SERVICE);
                    cmb.setText(payerNameTv.getText().toString().trim() + "," + phoneTv.getText()
                            .toString().trim() + "," + addsTv.getText().toString().trim());
                    ToastUtils.show(this, "地址已复制到粘贴板");
                }
                break;
            case R.id.scan_code_img:
                IntentIntegrator integrator = new IntentIntegrator(this);
                // Starts a scan screen; its result comes back through onActivityResult.
                integrator.initiateScan();
                break;
            case R.id.choice_company_group:
                Intent intent = new Intent(this, ChoiceCompanyActivity.class);
                startActivityForResult(intent, CHOICE_COMPANY_REQUEST_CODE);
                break;
            case R.id.enter_send_tv:
                // The code is checked before the company, so only one message shows per tap.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(this, "请输入单号或扫描条形码");
                } else if (TextUtils.isEmpty(company)) {
                    ToastUtils.show(this, "请选择快递公司");
                } else {
                    // Refund mode posts to the refund endpoint, and every other order posts to the
                    // order-number endpoint.
                    if (isRefund) {
                        enterRefundData();
                    } else {
                        enterSend();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Barcode scan results first, then the courier company picker
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode,
                data);
        // parseActivityResult returns null for request codes not made by the scanner, so the
        // company picker's result takes the else branch.
        if (result != null) {
            // A cancelled scan has null contents and leaves the typed number unchanged.
            if (result.getContents() != null) {
                codeEdt.setText(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Checked separately from the scan branch; any result that carries data counts, whatever
        // its resultCode, and the company name is read from the "name" extra.
        if (requestCode == CHOICE_COMPANY_REQUEST_CODE && data != null) {
            companyTv.setText(data.getStringExtra("name"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
