/*
 * Search screen for either lots (拍品) or shops (店铺), with the type chosen in the spinner. Each
 * search is saved as a keyword-plus-type string in a persisted history, which is shown newest
 * first in a grid of at most six entries. Running a search, or tapping a history entry, hides the
 * history group, shows mListView and calls getData or getShopData. Those calls fill mList or
 * shopList from the server and put a new adapter on mListView. A shop search then sends one more
 * request per shop to fill that shop's row with products. historyList is saved oldest first but
 * held newest first between user actions, so every change reverses it, edits it, saves it and
 * reverses it back.
 */
package com.lorvara.huanyuan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.AuctionedAdapter;
import com.lorvara.huanyuan.adapter.SearchShopAdapter;
import com.lorvara.huanyuan.adapter.TextAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.ShopBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 搜索页面
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Shows the results: two columns of lot cards or one column of shop rows, depending on which
     * adapter was set last.
     */
    @Bind(R.id.mListView)
    GridView mListView;
    @Bind(R.id.mGridView)
    GridView mGridView;
    @Bind(R.id.search_edt)
    EditText searchEdt;
    @Bind(R.id.search_group)
    ViewGroup  searchGroup;
    @Bind(R.id.spinner)
    MaterialSpinner spinner;

    /**
     * Page number for lot searches; it stays 1 in this class, so each request asks for the first
     * page of up to 100 lots.
     */
    private int page = 1;
    /**
     * Current lot results. getData replaces the list on each response, and onItemClick reads from
     * it by position.
     */
    private List<AuctionedBean> mList = new ArrayList<>();
    /**
     * Entries have the form keyword + "я" + type, e.g. "teaя拍品".
     */
    private List<String> historyList; // 历史数据
    private List<String> showList; //显示的list
    private TextAdapter adapter;
    /**
     * Search type, "拍品" or "店铺", taken from the text of the spinner's selected item.
     */
    private String tag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // Loads the list stored under "search_key" in the "history_data" store, which is saved
        // oldest first; when nothing is stored, history starts empty.
        historyList = (List<String>) SPUtils.getObject(this, "history_data", "search_key");
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        init();
    }
    private List<String> tagList;
    /**
     * Shop results from getShopData; setShopAdapter hands this list to SearchShopAdapter.
     */
    private List<ShopBean> shopList;
    /**
     * Most recent per-shop product list; each getShopList response overwrites it before passing it
     * to the adapter.
     */
    private List<AuctionedBean> dataList;
    // 计算控件高度
    private void setParentHeight() {
        WindowManager wm = this.getWindowManager();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams llp = mListView.getLayoutParams();
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.default_height);
        // The result grid fills the screen below a bar of height default_height; for example, a
        // 1920 px screen minus 144 px leaves 1776 px.
        llp.height = screenHeight - titleHeight;
        mListView.setLayoutParams(llp);
    }

    private SearchShopAdapter shopAdapter;
    private void init() {
        tagList = new ArrayList<>();
        // The first item starts out selected, which is why tag begins as "拍品".
        spinner.setItems("拍品","店铺");
        tag = "拍品";
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                tag = item.toString();
            }
        });

        setHistoryAdapter();  // 历史记录
    }

    //设置历史记录
    private void setHistoryAdapter() {
        // Reversing in place puts the newest entry first. The search_tv branch reverses it back
        // before appending and again after saving, so the saved order stays oldest first.
        Collections.reverse(historyList);
        // More than five entries shows the newest six; with eight, that is items 0 to 5 of the
        // reversed list. Five or fewer are all shown, and then showList and historyList are the
        // same list.
        if (historyList.size() > 5) {
            // A copy, so that later changes to historyList leave the grid's list usable.
            showList = new ArrayList<>(historyList.subList(0, 6));
        }else {
            showList = historyList;
        }
        adapter = new TextAdapter(this, showList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    private void setAdapter() {
        //打开软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is shown and then hidden at once, so it ends up closed when the results
        // appear.
        imm.showSoftInput(searchEdt, InputMethodManager.SHOW_FORCED);
        //关闭软键盘
        imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);

        mListView.setNumColumns(2);
        // A new AuctionedAdapter is built over the current mList each time, because getData
        // replaces mList instead of refilling it.
        mListView.setAdapter(new AuctionedAdapter(this, mList));
        mListView.setOnItemClickListener(this);
    }
    private void setShopAdapter() {
        //打开软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdt, InputMethodManager.SHOW_FORCED);
        //关闭软键盘
        imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
        // Shop rows take the full width. shopAdapter must exist before getShopList answers arrive,
        // since they write into it by row.
        mListView.setNumColumns(1);
        shopAdapter = new SearchShopAdapter(this, shopList);
        mListView.setAdapter(shopAdapter);
        // A shop row opens its shop from its title; the item listener reads lots by position.
        mListView.setOnItemClickListener(null);
    }
    @Override
    public void back(View v) {
        super.back(v);
        finish();
    }
    /**
     * Builds a relative path; page 1 and name "tea" give
     * "/products/exceptDetail?prodStatus=1&pageSize=100&page=1&prodName=tea". The name is appended
     * exactly as typed.
     */
    private String getAbsUrl(int page, String name) {
        return "/products/exceptDetail?prodStatus=1&pageSize=100&page=" + page + "&prodName="+ name;
    }
    // 获取拍品数据
    private void getData(String name) {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mGridView.getWindowToken(), 0); //强制隐藏键盘
        // Only a successful response changes mList; a failed call leaves the previous results on
        // screen.
        LoginedOkHttpUtils.get(this, getAbsUrl(page,name), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        // The lots are the "data" array of the response body. A body without that
                        // array throws JSONException, which is caught below, and mList keeps its
                        // old contents.
                        mList = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<AuctionedBean>>() {}.getType());
                        if (mList.size() == 0) {
                            ToastUtils.show(SearchActivity.this, "没有相关拍品/店铺");
                        }
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    setAdapter();
                }
            }
        });
    }
    // 获取店铺数据
    private void getShopData(String name) {
        // The loading dialog opens here and closes as soon as the callback runs, whether or not
        // the call succeeded.
        CommontUtils.loadingShow(this);
        LoginedOkHttpUtils.get(this, HttpUrls.searchShop(name), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                CommontUtils.dismiss();
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        shopList = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<ShopBean>>() {}.getType());
                        // One product request per shop, keyed by the shop's index in shopList so
                        // each answer fills its own row.
                        for (int i = 0; i < shopList.size(); i++) {
                            getShopList(i, shopList.get(i).getShopId());
                        }
                        if (shopList.size() == 0) {
                            ToastUtils.show(SearchActivity.this, "没有相关拍品/店铺");
                        }
                        // Runs after the loop has sent the product requests. Their callbacks use
                        // shopAdapter, so their answers must come after this line.
                        setShopAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    // 获取店铺拍品
    private void getShopList(final int position, String shopId) {
        // shopId, from getShopData, is sent as the userId filter. It fetches up to 200 products
        // with status 1, 3 or 4.
        LoginedOkHttpUtils.get(this, "/products?pageSize=200&page=1&userId="+shopId+"&prodStatus=1,3,4", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        dataList = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<AuctionedBean>>() {}.getType());
                        // position is the shop's index from getShopData, so the products land in
                        // the row of the shop they were requested for, in whatever order the
                        // answers come back.
                        shopAdapter.setDataList(position, dataList);
                        shopAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.clear_history_img, R.id.search_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_history_img: // 清除历史记录
                    // Confirming wipes both the stored history and the lists in memory; choosing 否
                    // only closes the dialog.
                    new AlertDialog.Builder(this).setTitle("提示").setMessage("是否删除所有历史记录")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SPUtils.clear(SearchActivity.this,"history_data");
                                    // showList is historyList itself or a copy of its first six
                                    showList.clear();
                                    historyList.clear();
                                    // One refresh covers both cases, because the adapter holds
                                    // showList.
                                    adapter.notifyDataSetChanged();
                                }
                            }).setNegativeButton("否", null).create().show();
                break;
            case R.id.search_tv: //开始搜索数据
                String history = searchEdt.getText().toString();
                if (!TextUtils.isEmpty(history)) {
                    Collections.reverse(historyList); //保证最近的数据在最前
                    // A keyword and type pair: "tea" under 拍品 becomes "teaя拍品", and the same word
                    // under 店铺 is a separate entry.
                    history = history + "я" + tag;
                    if (historyList == null) {
                        historyList.add(history);
                    }
                    // A repeated pair is not added again and keeps its old place in the order.
                    if (!historyList.contains(history)) {
                        historyList.add(history);
                    }
                    // Saved while oldest first, which is the order onCreate expects when it loads
                    // the list.
                    SPUtils.setObject(SearchActivity.this, "history_data", "search_key", historyList);
                    Collections.reverse(historyList); // newest first again, as shown
                    searchGroup.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // The search uses the text before the first я, which is the typed keyword, and
                    // tag picks a shop search or a lot search.
                    if (tag.equals("店铺"))
                        getShopData(history.substring(0, history.indexOf("я")));
                    else if (tag.equals("拍品"))
                        getData(history.substring(0, history.indexOf("я")));
                } else {
                    ToastUtils.show(this, "请输入搜索关键字");
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // The lot is taken from mList at the tapped position. The details screen receives its
            // prodCode, and PublicRequest records a click for it.
            case R.id.mListView: //搜索结果
                startActivity(new Intent(this, AuctionedDetailsActivity.class)
                        .putExtra("prodCode", mList.get(position).getProdCodeId()));
                PublicRequest.getInstance().addClickNum(this, mList.get(position).getProdCodeId());
                break;
            case R.id.mGridView:  //历史记录
                searchGroup.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // The type is the text after the first я; "teaя店铺" gives 店铺 and then a shop search
                // for "tea".
                String historyTag = historyList.get(position).substring(historyList.get(position).indexOf("я") + 1, historyList.get(position).length());
                if (historyTag.equals("店铺"))
                    getShopData(historyList.get(position).substring(0, historyList.get(position).indexOf("я")));
                else if (historyTag.equals("拍品"))
                    getData(historyList.get(position).substring(0, historyList.get(position).indexOf("я")));
                break;
        }
    }
}
