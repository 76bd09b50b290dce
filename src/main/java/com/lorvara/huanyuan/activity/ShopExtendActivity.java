/*
 * Shows whether a shop qualifies for featured promotion and lets it apply. onCreate reads balance
 * and review status from the intent and starts a chain of requests: getScore loads gradeScore,
 * breachScore and level. Then getThirtyDaysPrice loads the 30-day average. Only when that succeeds
 * does setData set up the apply button and fill sb. setData then calls init, which fills both
 * lists; the second adapter shares sb. Clicking apply POSTs to /user/submit, and the rule view
 * opens ShopRuleActivity.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.AgreementAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 申请精选推广
 */
public class ShopExtendActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.one_list)
    ListView oneListView;
    @Bind(R.id.two_list)
    ListView twoListView;
    @Bind(R.id.apply_tv)
    TextView applyTv;
    private String[] oneArray;
    private String[] twoArray;

    private TypedArray oneImgs;
    private TypedArray twoImgs;
    /**
     * The default is replaced in onCreate by the "balance" extra, so callers must pass a numeric
     * string; a missing extra becomes null and makes Double.parseDouble in setData throw.
     */
    private String balance = "0";
    /**
     * Status 0 shows apply now, 1 under review (button off) and 3 failed, reapply. Status 2 gets
     * no text of its own in the switch and only matters in the eligibility check.
     */
    private int reviewStatus;
    private int level = 0;
    private double gradeScore = 0;
    private double breachScore = 0;
    private int average = 0;


    /**
     * This one buffer is handed to the second list's adapter, so the digits setData appends before
     * init are what that adapter receives. Example: with level 5, gradeScore 4.8, average 300,
     * balance "6000" and breachScore 0, the shop is not eligible and sb becomes "1011".
     */
    private StringBuffer sb = new StringBuffer(1024);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_extend);
        ButterKnife.bind(this);
        balance = getIntent().getStringExtra("balance");
        reviewStatus = getIntent().getIntExtra("review_status", 0);
        getScore();


    }

    private void init() {
        titleTv.setText("精选推广");
        oneArray = getResources().getStringArray(R.array.one_extend_string_array);
        twoArray = getResources().getStringArray(R.array.two_extend_string_array);
        oneImgs = getResources().obtainTypedArray(R.array.one_extend_img_array);
        twoImgs = getResources().obtainTypedArray(R.array.two_extend_img_array);
        oneListView.setAdapter(new AgreementAdapter(this, oneArray, oneImgs, false, new StringBuffer()));
        twoListView.setAdapter(new AgreementAdapter(this, twoArray, twoImgs, true, sb));

    }

    private void setData() {
        switch (reviewStatus) {
            case 0:
                applyTv.setText("立即申请");
                break;
            case 1:
                applyTv.setText("审核中");
                applyTv.setClickable(false);
                applyTv.setSelected(false);

                break;
            case 3:
                applyTv.setText("审核失败，重新审核");
                break;
        }
        // All five must hold: balance at least 5600, level above 3, gradeScore at least 4.7,
        // average above 400 and breachScore below 1. For example, average 400 fails, while balance
        // "5600", level 4, grade 4.7, average 401 and breach 0.5 pass.
        if (Double.parseDouble(balance) >= 5600 && level > 3 && gradeScore >= 4.7 && average > 400 && breachScore < 1) {
            // When eligible with status 2, nothing is appended and the button keeps its state from
            // the switch. Status 1 (in review) keeps the button off.
            if (reviewStatus != 2) {
                applyTv.setClickable(reviewStatus != 1);
                applyTv.setSelected(reviewStatus != 1);

                // "1111" matches the four flags of the other branch when all of them pass.
                sb.append(1111);
            }

        } else {
            // Not eligible: the button is turned off whatever the review status, overriding the
            // switch above.
            applyTv.setClickable(false);
            applyTv.setSelected(false);
            // One digit per check, 1 for pass and 0 for fail, in this order: level with rating,
            // average, balance, breach.
            if (level > 3 && gradeScore >= 4.7) {
                sb.append(1);
            } else {
                sb.append(0);
            }
            if (average <= 400) {
                sb.append(0);
            } else {
                sb.append(1);
            }
            if (Double.parseDouble(balance) < 5600) {
                sb.append(0);
            } else {
                sb.append(1);
            }
            if (breachScore >= 1) {
                sb.append(0);
            } else {
                sb.append(1);
            }

        }

        // Lists are filled only here, after sb is complete. If an earlier request fails, both
        // lists stay empty.
        init();

    }

    /**
     * 获取分数
     */
    private void getScore() {
        // The loading dialog is closed either when getScore fails or in getThirtyDaysPrice's
        // callback.
        CommontUtils.loadingShow(this);
        LoginedOkHttpUtils.get(this, "/user/shop/profile", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    CommontUtils.dismiss();
                    return;
                }
                try {
                    // If parsing fails, the scores keep their defaults of 0 and the chain still
                    // continues; level 0 then makes the shop ineligible.
                    JSONObject data = new JSONObject(obj.toString()).getJSONObject("data");
                    gradeScore = data.getDouble("gradeScore");
                    breachScore = data.getDouble("breachScore");
                    level = data.getInt("level");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The average is requested only after the scores have arrived, so setData always
                // sees both.
                getThirtyDaysPrice();
            }
        });
    }

    /**
     * 获取近30天的平均成交额
     */
    private void getThirtyDaysPrice() {
        LoginedOkHttpUtils.get(this, HttpUrls.GET_THIRTYDAY_PRICE, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                CommontUtils.dismiss();

                if (isSuccess) {
                    try {
                        JSONObject respone = new JSONObject(obj.toString());
                        // setData runs only after a successful parse; a failed request or bad body
                        // leaves the button text and the lists unset.
                        average = respone.getJSONObject("data").getInt("avg");

                        setData();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });


    }

    /**
     * 申请精选推广
     */
    private void submit() {
        // The request body is an empty JSON object.
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(this, "/user/submit", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    ToastUtils.show(ShopExtendActivity.this, "申请失败");
                } else {
                    try {
                        // The response is parsed only to check that it is JSON; a bad body shows
                        // no toast and leaves the button unchanged.
                        new JSONObject(obj.toString());
                        ToastUtils.show(ShopExtendActivity.this, "申请成功");
                        // This puts the button in the same state that setData uses for review
                        // status 1.
                        applyTv.setSelected(false);
                        applyTv.setClickable(false);
                        applyTv.setText("审核中");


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
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.apply_tv, R.id.shop_rule_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_tv:
                submit();

                break;

            case R.id.shop_rule_tv:
                startActivity(new Intent(this, ShopRuleActivity.class));
                break;
        }
    }
}
