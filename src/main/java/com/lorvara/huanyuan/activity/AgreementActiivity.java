/*
 * Shows a fixed list built from two resource arrays, with no network request and no user input.
 */
package com.lorvara.huanyuan.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.AgreementAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;

public class AgreementActiivity extends BaseActivity {
    @Bind(R.id.mListView)
    ListView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        setAdapter();
    }

    private void setAdapter() {
        // The images come from agreement_img_array and the labels from agreement_array; the
        // adapter gets both, together with false and an empty StringBuffer.
        TypedArray ta = getResources().obtainTypedArray(R.array.agreement_img_array);
        String[] array = getResources().getStringArray(R.array.agreement_array);
        mListView.setAdapter(new AgreementAdapter(this, array, ta, false, new StringBuffer()));

    }

    @Override
    public void back(View v) {
        // Runs the base class's back handling first, then closes the screen.
        super.back(v);
        finish();
    }
}
