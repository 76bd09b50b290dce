/*
 * A static screen showing the grade and points rules layout. onCreate inflates it, binds the title
 * view and sets its text. The back handler finishes the activity, and onDestroy unbinds the view.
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

public class GradeRuleActivity extends BaseActivity {
    @Bind(R.id.title_name_tv)
    TextView titleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_rule);
        // Binding must follow setContentView so that title_name_tv exists to be found.
        ButterKnife.bind(this);
        titleTv.setText("等级及积分规则");
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
