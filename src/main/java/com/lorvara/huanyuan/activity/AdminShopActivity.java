/*
 * Lists products fetched from the management endpoint and lets the user switch into a manage mode
 * to pick rows and remove them. getData fills mList and builds a fresh AdminShopAdapter. admin_tv
 * toggles isBrowsing, the bottom bar and the static AdminShopAdapter.isEdit flag. delete_tv copies
 * the adapter's selected ids into deleteIds, and deleteShop sends them one at a time through its
 * callback chain. init restores browse mode and reloads; it runs from onCreate, from onResume and
 * after a finished batch.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class AdminShopActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.admin_tv)
    TextView adminTv;
    @Bind(R.id.bottom_group)
    ViewGroup bottomGroup;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.check_all_box)
    CheckBox checkAllBox;
    @Bind(R.id.title_name_tv)
    TextView titleTv;

    /**
     * True while in browse mode. The admin_tv branch of onClick flips it together with the button
     * text, the bottom bar and AdminShopAdapter.isEdit, so all four stay in step.
     */
    private boolean isBrowsing = true;

    /**
     * Null until the first fetch succeeds, and replaced whole by each later fetch.
     */
    private List<AuctionedBean> mList;
    private AdminShopAdapter adapter;
    /**
     * Holds the ids copied from the adapter's selection, which deleteShop sends in order.
     * deleteIndex is the index of the next one to send.
     */
    private List<String> deleteIds;
    private int deleteIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_shop);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Puts the controls back to browse mode; AdminShopAdapter.isEdit is not touched here, so
        // each caller resets it itself.
        isBrowsing = true;
        adminTv.setText("管理");
        bottomGroup.setVisibility(View.GONE);
        checkAllBox.setChecked(false);
        titleTv.setText("推广精选");
        getData();

        // 全选
        checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.selectedAll(isChecked);
            }
        });

    }

    private void setAdapter() {
        adapter = new AdminShopAdapter(AdminShopActivity.this, mList);
        mListView.setAdapter(adapter);
    }

    private void getData() {
        // The query filters on prodFlag=1, the same field that deleteShop sets to 0.
        LoginedOkHttpUtils.get(this, "/mgt/products?prodFlag=1&prodStatus=0,1&reviewStatus=2", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // On failure or a malformed body nothing changes: the previous list and adapter
                // stay on screen.
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        mList = gson.fromJson(response.getJSONArray("data").toString(),
                                new TypeToken<List<AuctionedBean>>() {
                                }.getType());
                        // Each successful load builds a new adapter, so the selection held by the
                        // old adapter is no longer consulted.
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 逐个删除所选精选拍品
     */
    private void deleteShop(int position) {
        // Sends prodFlag=0 for deleteIds[position]. The next id goes out only after this one
        // succeeds, so the requests never overlap; a failure stops the batch there.
        JSONObject json = new JSONObject();
        try {
            json.put("prodFlag", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(this, HttpUrls.aboutPerfectShop(deleteIds.get(position)), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    // With three ids, each success moves deleteIndex to 1, 2, then 3. At 3 it
                    // equals deleteIds.size(), so the screen resets.
                    deleteIndex += 1;
                    if (deleteIndex == deleteIds.size()) {
                        ToastUtils.show(AdminShopActivity.this, "删除成功");
                        CommontUtils.dismiss();
                        // init reloads the list; isEdit is cleared after it because init does not
                        // touch the flag.
                        init();
                        AdminShopAdapter.isEdit = false;
                    } else {
                        deleteShop(deleteIndex);
                    }
                } else {
                    // A failed delete ends the batch: the dialog closes and the failure shows.
                    CommontUtils.dismiss();
                    ToastUtils.show(AdminShopActivity.this, "删除失败");
                }
            }
        });
    }

    @OnClick({R.id.admin_tv, R.id.add_group, R.id.delete_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加
            case R.id.add_group:
                // Passes the current list size as length, or 0 when the list has not loaded yet.
                startActivity(new Intent(this, ChoiceShopActiviity.class).putExtra("length", mList != null ? mList.size() : 0));
                break;
            // 删除
            case R.id.delete_tv:
                Map<Integer, String> idMap = adapter.getIdMap();
                if (idMap == null || idMap.size() == 0) {
                    ToastUtils.show(AdminShopActivity.this, "请选择要删除的精选拍品");
                    return;
                }
                // deleteIds follows the map's iteration order, so requests go out in that order,
                // not necessarily in row order.
                deleteIds = new ArrayList<>();
                for (Map.Entry<Integer, String> entry : idMap.entrySet()) {
                    deleteIds.add(entry.getValue());
                }
                CommontUtils.loadingShow(this);
                // deleteIndex must restart at 0 so that the success count in deleteShop ends
                // exactly at deleteIds.size().
                deleteIndex = 0;
                deleteShop(0);
                break;
            case R.id.admin_tv:
                // No manage mode before the list has loaded.
                if (adapter == null) {
                    break;
                }
                if (isBrowsing) {
                    isBrowsing = false;
                    adminTv.setText("取消");
                    bottomGroup.setVisibility(View.VISIBLE);
                    AdminShopAdapter.isEdit = true;
                } else {
                    isBrowsing = true;
                    adminTv.setText("管理");
                    bottomGroup.setVisibility(View.GONE);
                    AdminShopAdapter.isEdit = false;
                }
                // Redraws every row so the adapter sees the new isEdit value.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this reload happens on first launch and
        // again on each return to the screen, such as from ChoiceShopActiviity.
        init();
        // isEdit is static on AdminShopAdapter and shared by all its instances, so it is reset
        // here, after a delete batch and in onDestroy.
        AdminShopAdapter.isEdit = false;
        deleteIndex = 0;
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
