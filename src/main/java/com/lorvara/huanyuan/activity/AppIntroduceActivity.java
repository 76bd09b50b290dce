/*
 * Shows a static screen whose only runtime work is setting the title text after the views are
 * bound.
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
 * 还原简介
 */

public class AppIntroduceActivity extends BaseActivity {
    @Bind(R.id.title_name_tv)
    TextView titleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appintroduce);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, which is what fills titleTv.
        titleTv.setText("还原简介");
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view field when the screen is destroyed.
        ButterKnife.unbind(this);
    }
}
