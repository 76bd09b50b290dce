/*
 * Shows another user's profile for the user_id extra. onCreate starts up to three GET requests in
 * parallel: the profile, the followee list and, only when is_show is true, the shop chat profile.
 * Each callback fills its own field and views. Because responses can arrive in any order, the chat
 * entry checks that both the profile and the shop data are present before opening a chat. Clicks
 * open the grade rules, block the user (the screen closes on success) or open a chat. Tapping a
 * followee opens that user's shop.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.PersonInfoAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.CareBean;
import com.lorvara.huanyuan.bean.ShopBean;
import com.lorvara.huanyuan.bean.UserBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.divider.PersoninfoItemDecoration;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GradeUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, PersonInfoAdapter.OnItemClickListner {
    /**
     * The bound views are null until ButterKnife.bind runs in onCreate, and every callback below
     * writes into them.
     */
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.grade_img)
    ImageView gradeImg;
    @Bind(R.id.adds_tv)
    TextView addsTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.care_num_tv)
    TextView careNumTv;
    @Bind(R.id.letter_tv)
    TextView letterTv;
    // 是否显示私信入口
    private boolean isShow;
    /**
     * Taken from the intent; it forms the path of every request and the target of the block
     * request.
     */
    private String userId;
    // 聊天用的店铺资料
    private ShopBean shopBean;
    /**
     * Stays null until getData's callback parses it, and the chat click checks it for null.
     */
    private UserBean bean;
    /**
     * Filled by getList; itemClick indexes into it with positions from the adapter built on this
     * same list.
     */
    private List<CareBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        // Binding must come before the next lines, which already use letterTv.
        ButterKnife.bind(this);

        userId = getIntent().getStringExtra("user_id");
        isShow = getIntent().getBooleanExtra("is_show", false);
        // The shop profile is only requested when the message entry is shown, so otherwise
        // shopBean stays null.
        if (isShow) {
            letterTv.setVisibility(View.VISIBLE);
            getChatData();
        }
        // Both calls return at once, and the views fill in later when each callback runs.
        getData();
        getList();
    }

    // 获取用户数据
    private void getData() {
        // The body is expected to be an object whose data member holds the user. On a failed
        // request or a parse error nothing is drawn and bean stays unset.
        LoginedOkHttpUtils.get(this, "/users/" + userId, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        bean = gson.fromJson(response.getJSONObject("data").toString(), new TypeToken<UserBean>() {
                        }.getType());
                        // setData is called only here, after bean has been assigned, because it
                        // dereferences bean throughout.
                        setData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 获取聊天用户数据
    private void getChatData() {
        // The result is only stored for the chat click and is never drawn.
        LoginedOkHttpUtils.get(this, "/users/" + userId + "/shop/profile", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        shopBean = gson.fromJson(response.getJSONObject("data").toString(), new TypeToken<ShopBean>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 获取关注列表
    private void getList() {
        LoginedOkHttpUtils.get(this, "/users/" + userId + "/followees", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        // Unlike the other two endpoints, data here is an array, hence
                        // getJSONArray.
                        mList = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<CareBean>>() {
                        }.getType());
                        // The count is the list size followed by a suffix, e.g. 5 followees gives
                        // "5关注", and an empty array gives "0关注".
                        careNumTv.setText(mList.size() + "关注");
                        // The list and layout are built only once the data exists, since the
                        // adapter holds mList.
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 屏蔽该用户
    private void screenUser() {
        JSONObject json = new JSONObject();
        // The body is an empty JSON object, sent as "{}".
        LoginedOkHttpUtils.post(this, "/users/screenedUsers/" + userId, json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                try {
                    // The response is parsed before branching because the failure toast shows the
                    // server's message field.
                    JSONObject response = new JSONObject(obj.toString());
                    if (!isSuccess) {
                        ToastUtils.show(PersonInfoActivity.this, response.getString("message"));
                    } else {
                        ToastUtils.show(PersonInfoActivity.this, "已屏蔽该用户");
                        // On success the screen closes, since the profile of a blocked user is no
                        // longer shown.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setData() {
        // 头像
        HttpLoadImg.loadHead(this, bean.getAvatar(), headImg);
        // 名称
        nameTv.setText(TextUtils.isEmpty(bean.getNickName()) ? bean.getUserName() : bean.getNickName());
        // 等级
        gradeImg.setImageDrawable(GradeUtils.getGrade(this, bean.getLevel()));
        // 地址
        if (TextUtils.isEmpty(bean.getProvince())) {
            addsTv.setText("暂无");
        } else {
            addsTv.setText(bean.getProvince() + " " + bean.getCity());
        }
        // 电话，隐藏第4到第7位
        phoneTv.setText(TextUtils.isEmpty(bean.getCellphone()) ? "暂无"
                : bean.getCellphone().substring(0, 3) + "****" + bean.getCellphone().substring(7));
    }

    /**
     * Called once per successful followee response; it builds a new adapter and adds an item
     * decoration on every call.
     */
    private void setAdapter() {
        PersonInfoAdapter adapter = new PersonInfoAdapter(this, mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The followees scroll horizontally in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new PersoninfoItemDecoration(this));
        mRecyclerView.setAdapter(adapter);
        // The listener is attached after setAdapter, and item taps call back into itemClick with
        // the row position.
        adapter.setOnItemClickListner(this);
    }

    @Override
    public void back(View v) {
        finish();
    }

    @OnClick({R.id.grade_img, R.id.letter_tv, R.id.screen_tv})
    @Override
    public void onClick(View v) {
        // The ids handled here are exactly those the view binder attaches listeners to.
        switch (v.getId()) {
            case R.id.grade_img:// 等级
                startActivity(new Intent(this, GradeRuleActivity.class));
                break;
            case R.id.screen_tv:// 屏蔽该用户
                screenUser();
                break;
            case R.id.letter_tv:// 私信
                // The chat id and avatar come from shopBean but the name comes from bean, so the
                // tap does nothing until both requests have succeeded.
                if (shopBean == null || bean == null) break;
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chat_id", shopBean.getChatId());
                // The name comes from the profile's nickname with no username fallback, unlike the
                // header name.
                intent.putExtra("name",bean.getNickName());
                intent.putExtra("head",shopBean.getAvatar());
                startActivity(intent);
                break;
        }
    }

    // 关注用户的商店
    @Override
    public void itemClick(int position) {
        Intent intent = new Intent(this, ShopActivity.class);
        // The position comes from the adapter that was built over this same mList, so it indexes
        // the tapped followee.
        intent.putExtra("user_id", mList.get(position).getUserId());
        startActivity(intent);
    }
}
