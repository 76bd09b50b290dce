/*
 * Fetches the bank list once in onCreate, wraps it in a BankAdapter, and turns a row tap into a
 * RESULT_OK result carrying the bank's name and code. mList is assigned in the response callback
 * before setAdapter runs. The adapter's check listener reads that same list by position, so the
 * list and the adapter must always come from the same load.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.BankAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.BankBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择开户行: lists the supported banks and returns the tapped one to AddBankCardActivity as
 * "name" (bank name) and "code" (bankNo).
 */
public class ChoiceBankCardActivity extends BaseActivity {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;
    private List<BankBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_bank_card);
        ButterKnife.bind(this);
        titleTv.setText("选择开户行");
        getData();
    }

    /**
     * Expects "data" to be an array of banks. A failed request leaves the list empty.
     */
    private void getData() {
        LoginedOkHttpUtils.get(this, HttpUrls.GET_ALL_BANK_LIST, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        // A missing or non-array data field throws JSONException, which is caught
                        // below and leaves the list unshown.
                        mList = gson.fromJson(response.getJSONArray("data").toString(),
                                new TypeToken<List<BankBean>>() {
                                }.getType());
                        // setAdapter must follow the assignment to mList, because it builds the
                        // adapter from that field and its listener indexes into it.
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setAdapter() {
        BankAdapter adapter = new BankAdapter(this, mList);
        // The adapter calls this listener on every row tap, so it is set before the list shows.
        adapter.setOnItemCheckListner(new BankAdapter.OnItemCheckListner() {
            @Override
            public void itemCheck(int position) {
                // The result is set before finish so the caller receives it. Closing through back
                // sets none, which the caller sees as RESULT_CANCELED.
                Intent intent = new Intent();
                intent.putExtra("name", mList.get(position).getBankName());
                intent.putExtra("code", mList.get(position).getBankNo());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mListView.setAdapter(adapter);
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
