/*
 * Shows the payment-rules page: the layout supplies the content, and onCreate only binds the title
 * view and sets its text. back closes the screen, and onDestroy releases the bound view.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;

/**
 * 支付规则
 */
public class PayRuleActivity extends BaseActivity {
    @Bind(R.id.title_name_tv)
    TextView titleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_rule);
        ButterKnife.bind(this);
        titleTv.setText("支付规则");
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
}
