/*
 * Shows one of two rule texts under a matching title, chosen by a boolean intent extra. The layout
 * holds both text views, and this activity hides one of them.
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

public class MoneyRuleActivity extends BaseActivity{

    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.rule_tv)
    TextView ruleTv;
    @Bind(R.id.rule_two_tv)
    TextView ruleTwoTv;
    private boolean isRecode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_rule);
        ButterKnife.bind(this);

        // Without the is_recode extra the flag defaults to false, so the 保证金规则 title and ruleTwoTv
        // are shown.
        isRecode = getIntent().getBooleanExtra("is_recode",false);

        // Each branch sets both visibilities explicitly, so the result does not depend on the
        // layout's defaults.
        if(isRecode){
            titleTv.setText("认证规则");
            ruleTwoTv.setVisibility(View.GONE);
            ruleTv.setVisibility(View.VISIBLE);
        }else{
            titleTv.setText("保证金规则");
            ruleTwoTv.setVisibility(View.VISIBLE);
            ruleTv.setVisibility(View.GONE);
        }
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
