/*
 * Shows a titled list of the user's published topics. onCreate binds the views and sets the title,
 * and the rows come entirely from MyPublicAdapter, which receives only this activity.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.MyPublicAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;

/**
 * 我发布的话题界面
 */

public class MyPublicActivity extends BaseActivity {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypublic);
        ButterKnife.bind(this);
        titleTv.setText("我发布的话题");
        setAdapter();
    }

    private void setAdapter() {
        // No request is made here, so whatever rows appear are produced inside MyPublicAdapter.
        mListView.setAdapter(new MyPublicAdapter(this));
    }

    @Override
    public void back(View v) {
        finish();
    }
}
