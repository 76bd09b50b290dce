/*
 * Hands the hobby names and the incoming code list to HobbyAdapter, which keeps the selection. On
 * save it joins the adapter's chosen names and codes into comma strings for the result. Every exit
 * ends in RESULT_OK: a save carries type_name and type_code, while the title-bar back and the
 * system back both carry only is_back. The caller therefore tells the exits apart by the extras,
 * not by the result code.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.HobbyAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;

/**
 * 兴趣爱好: picks up to three entries of type_array_two. The "code" extra holds the current comma
 * list of 1-based codes. Saving returns "type_code" and "type_name" (comma lists); leaving without
 * saving returns is_back=true so UserinfoActivity keeps the old hobby.
 */
public class HobbyActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mGridView)
    GridView mGridView;
    private HobbyAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby);
        ButterKnife.bind(this);
        titleTv.setText("兴趣爱好");
        adapter = new HobbyAdapter(this, getResources().getStringArray(R.array.type_array_two),
                getIntent().getStringExtra("code"));
        mGridView.setAdapter(adapter);
    }

    @OnClick({R.id.save_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_tv://保存
                Intent intent = new Intent();
                // TextUtils.join turns names [A, C] into "A,C", and codes [1, 3] into "1,3". With
                // nothing chosen, both extras are empty strings.
                intent.putExtra("type_name", TextUtils.join(",", adapter.getTypeNameList()));
                intent.putExtra("type_code", TextUtils.join(",", adapter.getTypeCodeList()));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void back(View v) {
        // Routes the title-bar back through onBackPressed, so both exits send the same is_back
        // result.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; setResult has to run before finish for the caller to
        // receive the intent.
        setResult(RESULT_OK, new Intent().putExtra("is_back", true));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
