/*
 * Shows a titled about screen with the installed version and opens one of three static pages from
 * its rows. onCreate must set the layout before ButterKnife.bind, because binding looks the views
 * up in that layout. onDestroy unbinds after the base class has run.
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

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.utils.VersionUtils;

/**
 * 关于我们: shows the installed version and links to the introduction and rule pages.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.version_code_tv)
    TextView versionCodeTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        titleTv.setText("关于我们");
        // Prefixes whatever VersionUtils.getVersion returns with a V. For example, a version of
        // 1.2 reads 当前版本 V1.2.
        versionCodeTv.setText("当前版本 V" + VersionUtils.getVersion(this));
    }

    @OnClick({R.id.introduce_group, R.id.pay_rule_group, R.id.withdrawal_rule_group})
    @Override
    public void onClick(View v) {
        // Each row id maps to one target activity, and any other id does nothing.
        switch (v.getId()) {
            case R.id.introduce_group://还原简介
                startActivity(new Intent(this, AppIntroduceActivity.class));
                break;
            case R.id.pay_rule_group://支付规则
                startActivity(new Intent(this, PayRuleActivity.class));
                break;
            case R.id.withdrawal_rule_group://提现规则
                startActivity(new Intent(this, WithDrawalRuleActivity.class));
                break;
        }
    }

    @Override
    public void back(View v) {
        // Overrides BaseActivity's back action; it only closes this screen and sets no result.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
