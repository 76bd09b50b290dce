/*
 * Drives the address picker. onCreate reads the mode extras once into fields, and onResume reloads
 * the list. A tap on a row's select button chains two requests: first it makes that address the
 * default, then, depending on the mode fields, it writes the address to a refund or an order.
 * mList is shared state that childClick indexes by adapter position, so each reload replaces mList
 * and the adapter together. The screen ends in one of three ways: setResult plus finish, starting
 * MyPayActivity, or a toast followed by a fresh reload.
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.AddsAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AddsBean;
import com.lorvara.huanyuan.bean.StateBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址: lists the user's addresses. Choosing one (the adapter's selected button) makes it the
 * default and then, by mode:
 * - "is_refund": sets it as the return address of refund "order_id" and finishes;
 * - "is_default": writes it onto order "order_id" and returns name, phone, adds;
 * - "bean" (the StateBean of an unpaid order): writes it onto order "order_id" and opens
 *   MyPayActivity;
 * - no extras: only manages the list.
 */
public class AdminAddsActivity extends BaseActivity implements View.OnClickListener, AddsAdapter.OnItemChildClickListner {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;

    /**
     * Replaced as a whole on each successful load and null until the first load completes;
     * childClick reads from it by position.
     */
    private List<AddsBean> mList;
    private boolean isDefault;//选择支付订单的地址
    private boolean isRefund;//选择退货地址
    private String orderId;//订单号(退货时为退款id)
    /**
     * Only used in the bean mode, where it is passed on unchanged to MyPayActivity.
     */
    private String money;
    private StateBean bean;//待付款订单

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_adds);
        ButterKnife.bind(this);
        // Missing extras give false, false, null, null and null, which selects the plain
        // management mode.
        isDefault = getIntent().getBooleanExtra("is_default", false);
        isRefund = getIntent().getBooleanExtra("is_refund", false);
        orderId = getIntent().getStringExtra("order_id");
        money = getIntent().getStringExtra("money");
        bean = (StateBean) getIntent().getSerializableExtra("bean");
        // isRefund is checked first, so a refund intent that also carries is_default or bean is
        // still a refund; setDefault's callback uses the same order.
        if (isRefund) {
            titleTv.setText("选择退货地址");
        } else if (isDefault || bean != null) {
            titleTv.setText("选择收货地址");
        } else {
            titleTv.setText("收货地址");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so addresses added or edited in AddAddsActivity show up.
        getData();
    }

    /**
     * Parses the response's data array into AddsBean objects and builds a new AddsAdapter each
     * time, registering this activity for the row button callbacks. A failed request or a
     * JSONException leaves the previous list and adapter in place. An empty array shows an empty
     * list.
     */
    private void getData() {
        LoginedOkHttpUtils.get(this, HttpUrls.ABOUT_ADDS_DATA, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object object) {
                if (isSuccess) {
                    try {
                        // getJSONArray throws JSONException when data is missing or is not an
                        // array, and that exception is caught below.
                        JSONObject jsonObject = new JSONObject(object.toString());
                        Gson gson = GsonUtils.createGson();
                        String json = jsonObject.getJSONArray("data").toString();
                        mList = gson.fromJson(json, new TypeToken<List<AddsBean>>() {}.getType());
                        AddsAdapter adapter = new AddsAdapter(AdminAddsActivity.this, mList);
                        adapter.setOnItemChildClickListner(AdminAddsActivity.this);
                        mListView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * postion indexes mList, the same list the current adapter was built from.
     */
    @Override
    public void childClick(View v, int postion) {
        switch (v.getId()) {
            case R.id.selected_adds_tv://设为默认并选中
                setDefault(mList.get(postion));
                break;
            case R.id.delete_tv://删除
                deleteAdds(mList.get(postion));
                break;
        }
    }

    /**
     * PUT /user/contacts with defaultFlag 1, as AddAddsActivity does for an edit.
     */
    private void setDefault(AddsBean adds) {
        JSONObject json = new JSONObject();
        try {
            json.put("contactId", adds.getContactId());
            json.put("userId", adds.getUserId());
            json.put("contactName", adds.getContactName());
            json.put("contactPhone", adds.getContactPhone());
            json.put("address", adds.getAddress());
            json.put("province", adds.getProvince());
            json.put("city", adds.getCity());
            json.put("town", adds.getTown());
            // defaultFlag is sent as the string 1. The other fields are echoed unchanged from the
            // bean, so only the flag differs from the stored contact.
            json.put("defaultFlag", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(this, HttpUrls.ABOUT_ADDS_DATA, json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // The mode-specific request runs only after the default is saved. On failure
                // nothing more is sent and the activity stays open.
                if (!isSuccess) {
                    ToastUtils.show(AdminAddsActivity.this, "设置失败");
                } else if (isRefund) {
                    setRefundAdds(adds);
                } else if (isDefault || bean != null) {
                    addOrderAdds(adds);
                } else {
                    ToastUtils.show(AdminAddsActivity.this, "设置成功");
                    getData();
                }
            }
        });
    }

    private void deleteAdds(AddsBean adds) {
        // The contact id is appended as a path segment; for example, contactId 42 gives
        // ABOUT_ADDS_DATA plus /42. There is no confirmation step, and the list is refreshed only
        // on success.
        LoginedOkHttpUtils.delete(this, HttpUrls.ABOUT_ADDS_DATA + "/" + adds.getContactId(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    ToastUtils.show(AdminAddsActivity.this, "删除成功");
                    getData();
                } else {
                    ToastUtils.show(AdminAddsActivity.this, "删除失败");
                }
            }
        });
    }

    /**
     * Writes the address onto the order, as AllOrderFragment.addOrderAdds does, then returns it to
     * MyPayActivity or opens MyPayActivity.
     */
    private void addOrderAdds(AddsBean adds) {
        JSONObject json = new JSONObject();
        // Joins the region parts and the street with single spaces: province A, city B, town C and
        // address D give "A B C D". A null part appears as the text null. The same string goes to
        // the server and back to the caller.
        String addsStr = adds.getProvince() + " " + adds.getCity() + " " + adds.getTown() + " " + adds.getAddress();
        try {
            json.put("mailTo", adds.getContactName());
            json.put("cellphone", adds.getContactPhone());
            json.put("address", addsStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // In this mode orderId holds the order number from the order_id extra.
        LoginedOkHttpUtils.put(this, HttpUrls.addOrderAdds(orderId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    ToastUtils.show(AdminAddsActivity.this, "设置收货地址失败");
                } else if (isDefault) {
                    Intent intent = new Intent();
                    intent.putExtra("name", adds.getContactName());
                    intent.putExtra("phone", adds.getContactPhone());
                    intent.putExtra("adds", addsStr);
                    // Returns the three display values with RESULT_OK and closes the picker.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(AdminAddsActivity.this, MyPayActivity.class);
                    intent.putExtra("name", adds.getContactName());
                    intent.putExtra("id", orderId);
                    intent.putExtra("adds", addsStr);
                    intent.putExtra("money", money);
                    intent.putExtra("phone", adds.getContactPhone());
                    // bean is handed on as the same StateBean, so MyPayActivity receives the order
                    // it came from; finish removes this picker from the back stack.
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 设置退货地址: the fields RefundDetailBean reads back (contact, cellphone, address).
     */
    private void setRefundAdds(AddsBean adds) {
        JSONObject json = new JSONObject();
        try {
            json.put("contact", adds.getContactName());
            json.put("cellphone", adds.getContactPhone());
            // Uses the same space-joined address format as addOrderAdds.
            json.put("address", adds.getProvince() + " " + adds.getCity() + " " + adds.getTown() + " " + adds.getAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here orderId holds the refund id. Success means the return was accepted, so the screen
        // closes.
        LoginedOkHttpUtils.put(this, HttpUrls.setRefundAdds(orderId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    ToastUtils.show(AdminAddsActivity.this, "已同意退货");
                    finish();
                } else {
                    ToastUtils.show(AdminAddsActivity.this, "设置退货地址失败");
                }
            }
        });
    }

    @Override
    @OnClick({R.id.add_adds_group})
    public void onClick(View v) {
        // Only the add row is bound here. New addresses appear after returning, through the reload
        // in onResume.
        switch (v.getId()) {
            case R.id.add_adds_group://新增收货地址
                startActivity(new Intent(this, AddAddsActivity.class));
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
    }
}
