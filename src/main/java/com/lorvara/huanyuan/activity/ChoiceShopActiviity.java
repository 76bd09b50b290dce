/*
 * Loads the candidate lots, lets AdminShopAdapter collect the checked ones, and on confirm checks
 * the count against MAX_NUM before sending one PUT per lot. The requests run in sequence: each
 * success callback advances addIndex and sends the next one. So only one request is in flight at a
 * time, and the loading dialog stays up until the last one returns or one fails. The static
 * AdminShopAdapter.isEdit flag is on from onCreate until onDestroy.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.AdminShopAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加精选拍品: lists the lots that are not featured yet and sets prodFlag=1 on the picked ones, one
 * request at a time. The "length" extra is the number already featured; together they may not
 * pass MAX_NUM, the number of featured lots the home page shows.
 */
public class ChoiceShopActiviity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;

    /**
     * With MAX_NUM 6 and length 4 already featured, at most 2 more can be picked.
     */
    private static final int MAX_NUM = 6;
    private int length;
    private List<AuctionedBean> mList;
    private AdminShopAdapter adapter;
    /**
     * The picked ids in send order; addIndex is the index of the next one to send.
     */
    private List<String> addIds;
    private int addIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_shop);
        ButterKnife.bind(this);
        titleTv.setText("添加精选");
        // Defaults to 0 when the extra is missing, which allows the full MAX_NUM.
        length = getIntent().getIntExtra("length", 0);
        // The shared flag shows the check boxes of AdminShopAdapter.
        AdminShopAdapter.isEdit = true;
        getData();
    }

    private void getData() {
        LoginedOkHttpUtils.get(this, HttpUrls.GET_ADD_PERFECT_AUCTION, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        mList = gson.fromJson(response.getJSONArray("data").toString(),
                                new TypeToken<List<AuctionedBean>>() {
                                }.getType());
                        // adapter stays null until this call succeeds, and onClick checks for that
                        // before reading the selections.
                        adapter = new AdminShopAdapter(ChoiceShopActiviity.this, mList);
                        mListView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 逐个设置所选拍品为精选
     */
    private void addShop(int position) {
        JSONObject json = new JSONObject();
        try {
            // Only prodFlag is sent; the lot id is in the URL built by aboutPerfectShop.
            json.put("prodFlag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // position indexes addIds. The chain always starts at 0, and each later call passes
        // addIndex.
        LoginedOkHttpUtils.put(this, HttpUrls.aboutPerfectShop(addIds.get(position)), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    // addIndex advances only on success, so a failure stops the chain. Lots
                    // already sent keep their flag and the screen stays open. Pressing confirm
                    // again sends every currently checked id, starting over at index 0.
                    addIndex += 1;
                    // Three picks send indexes 0, 1 and 2. After the third success addIndex is 3,
                    // equal to the size, so the dialog closes and the screen finishes.
                    if (addIndex == addIds.size()) {
                        CommontUtils.dismiss();
                        ToastUtils.show(ChoiceShopActiviity.this, "添加成功");
                        finish();
                    } else {
                        addShop(addIndex);
                    }
                } else {
                    CommontUtils.dismiss();
                    ToastUtils.show(ChoiceShopActiviity.this, "添加失败");
                }
            }
        });
    }

    @OnClick({R.id.enter_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_tv:
                // A tap before the list has loaded finds no adapter and is treated as no
                // selection.
                Map<Integer, String> idMap = adapter == null ? null : adapter.getIdMap();
                if (idMap == null || idMap.size() == 0) {
                    ToastUtils.show(this, "请选择要推广的拍品");
                    return;
                }
                // With length 5 and two picks, 7 > 6, so the toast says 1 more can be chosen.
                if (length + idMap.size() > MAX_NUM) {
                    ToastUtils.show(this, "精选拍品最多" + MAX_NUM + "个,还可选择" + (MAX_NUM - length) + "个");
                    return;
                }
                addIds = new ArrayList<>();
                // The map values are the lot ids and the keys are not used; the send order follows
                // the map's iteration order.
                for (Map.Entry<Integer, String> entry : idMap.entrySet()) {
                    addIds.add(entry.getValue());
                }
                addIndex = 0;
                // The dialog is shown once here and dismissed by addShop on the final success or
                // on the first failure.
                CommontUtils.loadingShow(this);
                addShop(0);
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        AdminShopAdapter.isEdit = false;
    }
}
