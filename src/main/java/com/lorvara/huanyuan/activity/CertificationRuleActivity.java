/*
 * Shows the real-name certification rules: it inflates the rules layout, binds the title view and
 * sets its text. The back action finishes the screen, and onDestroy releases the bound view field.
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

public class CertificationRuleActivity extends BaseActivity {

    @Bind(R.id.title_name_tv)
    TextView titleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_rule);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because titleTv is null until the binder assigns it.
        titleTv.setText("实名认证规则");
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
