/*
 * Shows the signed-in user's bank cards, lets them switch into a delete mode to unbind a card, and
 * can return a tapped card to the caller when opened for picking. onCreate binds the views and
 * adds a footer that opens AddBankCardActivity. onResume fetches /account/cards, and its callback
 * parses the "data" array into mList and builds a new adapter over it. A confirmed delete sends a
 * DELETE request, and on success the list is fetched again, so mList and the adapter are replaced
 * together rather than edited in place.
 */
package com.lorvara.huanyuan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.BankCardAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.BankBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBankCardActivity extends BaseActivity implements View.OnClickListener, BankCardAdapter.OnItemDeleteListener {

    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.enter_tv)
    TextView enterTv;
    public static final int BACK_REQUEST_CODE = 7462;
    //名字
    private String name;
    private BankCardAdapter adapter;
    /**
     * When the "is_with" extra is true, tapping a card finishes the screen with that card as the
     * result; otherwise a tap does nothing.
     */
    private boolean isWith;
    private boolean isEdit = false;
    private List<BankBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        ButterKnife.bind(this);
        titleTv.setText("我的银行卡");
        // The name extra is used only to pass on to AddBankCardActivity from the footer.
        name = getIntent().getStringExtra("name");
        isWith = getIntent().getBooleanExtra("is_with", false);
        // The footer is added here, before getData has set any adapter, and the list keeps it when
        // later loads swap in a new adapter.
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_footer, null);
        mListView.addFooterView(footerView);
        footerView.setOnClickListener(view ->
                startActivity(new Intent(this,AddBankCardActivity.class)
                        .putExtra("name", name))
        );
    }

    private void getData() {
        // Only a successful call with a parseable "data" array updates mList; a failed request or
        // a JSON error leaves the previous list and adapter on screen.
        LoginedOkHttpUtils.get(this, "/account/cards", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object object) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        Gson gson = GsonUtils.createGson();
                        String json = jsonObject.getJSONArray("data").toString();
                        mList = gson.fromJson(json, new TypeToken<List<BankBean>>() {}.getType());
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //删除
    private void deleteCard(final String cardId) {
        LoginedOkHttpUtils.delete(this, HttpUrls.deleteCard(cardId), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object object) {
                if (isSuccess) {
                    ToastUtils.show(MyBankCardActivity.this, "解绑成功");
                    // Reloading from the server instead of removing the row locally keeps mList
                    // positions matching the rows that itemDelete indexes.
                    getData();
                }
            }
        });
    }

    private void setAdapter() {
        // Runs after each successful load, so the delete listener and the item click handler are
        // attached again to every new adapter.
        adapter = new BankCardAdapter(this, mList);
        mListView.setAdapter(adapter);
        adapter.setOnItemDeleteListener(this);
        //点击走
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWith) {
                    Intent intent = new Intent();
                    // The chosen card goes back in the result Intent as a Serializable extra,
                    // indexed straight from mList by the tapped position.
                    intent.putExtra("bean", (Serializable) mList.get(position));
                    setResult(6841, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.enter_tv)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_tv:
                // No delete mode before the list has loaded.
                if (adapter == null) {
                    break;
                }
                // Each tap flips the mode: leaving edit mode shows the manage label, entering it
                // shows the enter label, and the adapter is told the new mode before the visible
                // rows are redrawn.
                if (isEdit) {
                    enterTv.setText(R.string.manage);
                    adapter.editItem(false);
                    isEdit = false;
                } else {
                    enterTv.setText(R.string.enter);
                    adapter.editItem(true);
                    isEdit = true;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    //解绑
    @Override
    public void itemDelete(final int position) {
        // The card id is read from mList only when "是" is pressed, so it comes from the list as it
        // is at that moment; "否" just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("解绑提醒")
                .setMessage("是否解绑该张银行卡？")
                .setPositiveButton("是", (dialogInterface,i) -> deleteCard(mList.get(position).getCardId()))
                .setNegativeButton("否", null)
                .create()
                .show();
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list each time the user comes back,
        // for example after adding a card.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
