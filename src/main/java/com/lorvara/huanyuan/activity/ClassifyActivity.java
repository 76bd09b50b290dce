/*
 * Builds the category labels from string resources and shows them in a three-column grid through
 * TopAdapter. A tap becomes an Intent whose type code is the tapped position plus firstType. names
 * and firstType are set together in onCreate and read together in onItemClicks, so the code sent
 * always matches the label shown. The same tap either returns a result or starts
 * AuctionedActivity, depending on how this screen was launched.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.TopAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;

/**
 * 分类: the lot categories. With "state" 9999 (publishing) only the six categories 1..6 are listed;
 * otherwise "全部" (type 0) comes first. Started for a result it returns type, type_name and
 * classfiy; started plainly it opens AuctionedActivity with the same extras.
 */
public class ClassifyActivity extends BaseActivity implements TopAdapter.MyItemClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private String[] names;
    /**
     * Category code of position 0: 0 when "全部" heads the list, 1 when publishing.
     */
    private int firstType;
    private TopAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        titleTv.setText("分类");
        // type_array_two holds categories 1..6 at indices 0..5; type_array[0] is "全部".
        String[] types = getResources().getStringArray(R.array.type_array_two);
        if (getIntent().getIntExtra("state", 0) == 9999) {
            firstType = 1;
            names = types;
        } else {
            firstType = 0;
            // The array is one slot longer than the resource array: index 0 takes 全部, and
            // arraycopy shifts the six categories to indices 1..6, so position equals category
            // code. For example, position 2 sends type 2 here, while in publishing mode position 2
            // sends 3.
            names = new String[types.length + 1];
            names[0] = getResources().getStringArray(R.array.type_array)[0];
            System.arraycopy(types, 0, names, 1, types.length);
        }
        adapter = new TopAdapter(this, names);
        adapter.setOnItemClickLisner(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClicks(View view, int position) {
        // Marks the tapped cell and redraws the whole grid, so the previous highlight is cleared
        // as well.
        adapter.setCheckedItem(position);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // For example, in publishing mode firstType is 1, so position 0 sends type 1; in the other
        // mode position 0 sends 0 for 全部.
        intent.putExtra("type", position + firstType);
        intent.putExtra("type_name", names[position]);
        intent.putExtra("classfiy", true);
        // Only a start for a result has a calling activity; a plain start browses the category.
        if (getCallingActivity() == null) {
            intent.setClass(this, AuctionedActivity.class);
            startActivity(intent);
        } else {
            // setResult must come before finish for the caller to receive the intent. The grid
            // screen closes only in this branch, so after a plain start it stays on the back
            // stack.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is torn down.
        ButterKnife.unbind(this);
    }
}
