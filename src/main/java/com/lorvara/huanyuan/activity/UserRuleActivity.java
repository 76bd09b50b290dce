/*
 * Shows the user agreement page from activity_user_rule, with its title set to 用户协议; back closes
 * it. Views are bound in onCreate after setContentView and released in onDestroy.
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

public class UserRuleActivity extends BaseActivity {

    @Bind(R.id.title_name_tv)
    TextView titleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rule);
        // Binding has to come after setContentView so that the title view exists to be found.
        ButterKnife.bind(this);
        titleTv.setText("用户协议");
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
