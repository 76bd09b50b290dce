/*
 * Shows a fixed withdrawal-rules screen whose only code sets the title text and closes on back.
 * onCreate must set the layout before ButterKnife.bind so titleTv can be found, and onDestroy
 * calls unbind to drop that view reference.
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

public class WithDrawalRuleActivity extends BaseActivity {

    @Bind(R.id.title_name_tv)
    TextView titleTv;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_rule);
        ButterKnife.bind(this);
        titleTv.setText("提现规则");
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
