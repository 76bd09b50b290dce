/*
 * Lets the user submit a return or refund request for one order passed in through the intent. init
 * reads the order bean and the is_refun flag, then fills the product row and the labels. onClick
 * trims the typed reason into input and, when it is not empty, calls commit. commit posts the
 * order number, type, total and reason, and closes the screen once the response carries a data id.
 */
package com.lorvara.huanyuan.activity;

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

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.StateBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.custom.Loading;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款/退货
 */

public class ApplyRefunActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.tishi_tv)
    TextView tishiTv;
    @Bind(R.id.input_edt)
    EditText inputEdt;
    @Bind(R.id.show_img)
    ImageView showImg;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.price_tv)
    TextView priceTv;

    /**
     * False, the default when the extra is missing, means a return; true means a refund. It picks
     * both the labels and the refundType that is sent.
     */
    private boolean isRefun;

    private StateBean bean;
    public static final int APPLY_REFUND_REQUEST_CODE = 30;
    /**
     * Set by onClick just before commit runs, which sends it as refundDescription.
     */
    private String input;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refun);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        bean = (StateBean) getIntent().getSerializableExtra("bean");

        isRefun = getIntent().getBooleanExtra("is_refun", false);

        // With no bean the product row stays empty, and commit later returns without sending
        // anything.
        if (bean != null) {
            HttpLoadImg.loadImg(this, bean.getProductImage(), showImg);
            nameTv.setText(bean.getProductName());
            priceTv.setText(AuctionedDetailsActivity.deletePoint(bean.getTotal()));
        }

        if (!isRefun) {
            titleTv.setText("申请退货");
            tishiTv.setText("退货原因");
        } else {
            titleTv.setText("申请退款");
            tishiTv.setText("退款原因");
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    private void commit() {
        // Without the order there is nothing to apply for.
        if (bean == null) {
            return;
        }
        Loading loading = new Loading(this);
        loading.show();
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", bean.getOrderNo());
            // refundType is 1 for a return (isRefun false) and 0 for a refund.
            json.put("refundType", !isRefun ? 1 : 0);
            json.put("refundAmount", bean.getTotal());
            json.put("refundReason", 0);
            json.put("refundDescription", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.post(this, "/biz/orders/refunds", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // Dismissed first so the spinner closes on success and on failure alike; a failure
                // shows no message.
                loading.dismiss();
                if (isSuccess) {
                    try {
                        JSONObject jo = new JSONObject(obj.toString()).getJSONObject("data");
                        // The value is not used; getString throws JSONException when id is
                        // missing, which skips the toast and finish.
                        jo.getString("id");
                        ToastUtils.show(ApplyRefunActivity.this, "申请成功");
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @OnClick({R.id.commit_tv})
    @Override
    public void onClick(View v) {
        // Read on every click, so commit always sends what is typed at that moment.
        input = inputEdt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.commit_tv:
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.show(this, "请输入退款/退货原因");
                    return;
                }
                commit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
