/*
 * Shows the fixed COMPANIES array in a ListView through an ArrayAdapter and returns the tapped
 * courier name with RESULT_OK. Back closes the screen without a result.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;

/**
 * 选择快递公司: a fixed list of couriers; the tapped name goes back to EnterSendActivity as "name".
 */
public class ChoiceCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;

    /**
     * Order matters: the adapter shows these entries in array order, and onItemClick maps a row
     * position straight back to this array. Position 0 returns 顺丰速运.
     */
    private static final String[] COMPANIES = {"顺丰速运", "中通快递", "圆通速递", "申通快递", "韵达快递",
            "百世快递", "EMS", "中国邮政", "京东物流", "天天快递", "德邦快递"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_company);
        ButterKnife.bind(this);
        titleTv.setText("选择快递公司");
        // item_company is the row layout, and company_tv is the TextView in it that ArrayAdapter
        // fills with each string.
        mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_company, R.id.company_tv, COMPANIES));
    }

    @OnItemClick({R.id.mListView})
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("name", COMPANIES[position]);
        setResult(RESULT_OK, intent);
        finish();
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
