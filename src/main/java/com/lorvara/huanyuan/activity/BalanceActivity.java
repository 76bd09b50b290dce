/*
 * Shows the account balance, a second amount that depends on the role, and three order counts, and
 * sends taps on to detail, order-state, deposit and withdrawal screens. onCreate only binds views
 * and reads the role extra. All network loading is in init, which onResume calls, so every return
 * to this screen refetches the figures. getMoney and getStatusData send asynchronous requests, and
 * their callbacks write into the bound TextViews. The non-zero getMoney result is also cached in
 * available, which the pay tap reads later. A withdrawal tap first fetches the bank cards and only
 * then opens the withdrawal screen.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.BankBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.one_tv)
    TextView oneTv;


    @Bind(R.id.balance_tv)
    TextView balanceTv;

    @Bind(R.id.bail_price_tv)
    TextView bailTv;

    @Bind(R.id.paying_tv)
    TextView payingTv;

    @Bind(R.id.sending_tv)
    TextView sendingTv;

    @Bind(R.id.getting_tv)
    TextView gettingTv;

    /**
     * Holds the last type 1 or type 2 "available" value (the deposit or the fee), never the main
     * balance.
     */
    private String available;

    /**
     * Role read from the launching intent. It selects which second amount init requests and is
     * sent as currentRole to the stats request.
     */
    private int role;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balace);
        ButterKnife.bind(this);
        // Falls back to 9999 when the extra is absent. For that value init requests no second
        // amount, so oneTv keeps its layout text.
        role = getIntent().getIntExtra("role", 9999);

    }

    /**
     * Always requests the main balance (type 0) and the order stats. Only BUYER_CODE (type 1) and
     * SALER_CODE (type 2) also relabel oneTv and request the second amount. For any other role,
     * bailTv and available keep whatever they already held.
     */
    private void init() {
        getMoney(0);
        getStatusData();
        switch (role) {
            case BUYER_CODE:
                oneTv.setText("保证金");
                getMoney(1);
                break;
            case SALER_CODE:
                oneTv.setText("认证费");
                getMoney(2);
                break;
            case 9999:
                break;

        }
    }

    /**
     * type 0 writes balanceTv. Any other type writes both bailTv and available. The two kinds of
     * request write to different views, so it does not matter which response arrives first. On a
     * failed request nothing changes, and a malformed body is only printed.
     */
    private void getMoney(final int type) {
        LoginedOkHttpUtils.get(this, HttpUrls.getBalance(type), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        // Expects a body shaped like {"data":{"available":...}}. The value is kept
                        // as a string and shown without formatting.
                        String value = response.getJSONObject("data")
                                .getString("available");
                        if (type == 0)
                            balanceTv.setText(value);
                        else
                            bailTv.setText(available = value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void getStatusData() {
        // The current role is appended as a query parameter. With the 9999 default,
        // "currentRole=9999" is sent.
        LoginedOkHttpUtils.get(this, "/biz/orders/stats?currentRole=" + role, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        JSONObject data = response.getJSONObject("data");
                        // The keys "0", "1" and "30" are the same numbers passed as the "state"
                        // extra in onClick. A missing key throws and skips the later setText
                        // calls. For example, without "1", payingTv is updated but sendingTv and
                        // gettingTv keep their old text.
                        payingTv.setText(data.getString("0"));
                        sendingTv.setText(data.getString("1"));
                        gettingTv.setText(data.getString("30"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs on a withdrawal tap. It parses the "data" array into BankBean objects and opens the
     * withdrawal screen with the first card only. A null or empty list shows a toast and opens
     * nothing.
     */
    private void getDefaultCard() {
        LoginedOkHttpUtils.get(this, "/account/cards", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        List<BankBean> mList = gson.fromJson(response.getJSONArray("data")
                                .toString(), new TypeToken<List<BankBean>>() {
                        }.getType());
                        if (mList == null || mList.size() == 0) {
                            ToastUtils.show(BalanceActivity.this, "请先绑定银行卡");
                            return;
                        }
                        Intent intent = new Intent(BalanceActivity.this, WithdrawalsActivty.class);
                        intent.putExtra("bean", mList.get(0));
                        // Passes whatever balanceTv shows at that moment, which is the layout's
                        // text if the type 0 request has not yet answered.
                        intent.putExtra("balance", balanceTv.getText().toString());
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate keeps the figures current after coming back from
        // the deposit, withdrawal or order screens.
        init();
    }

    @Override
    @OnClick({R.id.balance_details_group, R.id.paying_group, R.id.sending_group, R.id.getting_group, R.id.pay_group, R.id.withdrawals_group})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_details_group:
                startActivity(new Intent(this, BalanceDetailsActivity.class));
                break;
            case R.id.paying_group:
                // The state values 0, 1 and 30 match the count keys read in getStatusData, so each
                // count opens the list it counts.
                startActivity(new Intent(this, StateBuyerActivity.class)
                        .putExtra("state", 0));
                break;
            case R.id.sending_group:
                startActivity(new Intent(this, StateBuyerActivity.class)
                        .putExtra("state", 1));
                break;
            case R.id.getting_group:
                startActivity(new Intent(this, StateBuyerActivity.class)
                        .putExtra("state", 30));
                break;
            // available stays null until a type 1 or type 2 request succeeds, for example for role
            // 9999. A null makes the "0.00" check false, so the tap does nothing.
            case R.id.pay_group:
                if (getIsBuyer())
                    //当前角色为买家
                    break;
                // The deposit screen opens only when the fee amount is exactly the string "0.00".
                // Buyers have already left the switch above.
                if ("0.00".equals(available))

                    startActivity(new Intent(this, DepositActivity.class).putExtra("is_recode", true));

                break;
            case R.id.withdrawals_group:
                // The withdrawal screen opens later, from getDefaultCard's callback, and only if
                // at least one card is returned.
                getDefaultCard();
                break;
            default:
                break;
        }
    }
}
