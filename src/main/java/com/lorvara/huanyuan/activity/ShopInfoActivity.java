/*
 * Shows a shop's profile page from a ShopBean passed in the starting Intent, plus a horizontal
 * list of that shop's products fetched from the server. onCreate binds the views, then init fills
 * the header from the bean and wires the scroll listener that fades the title bar. Next,
 * getShopAuction requests up to six products for the user id extra. On success the parsed list is
 * kept in mList and handed to MoreAdapter, and item taps look up the product in that same list to
 * open its detail screen. Clicks on the grade, star and more views are routed through onClick.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.MoreAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.ShopBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.divider.ShopinfoItemDecoration;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GradeUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.RulePopUtils;
import com.lorvara.huanyuan.widget.CustomScrollView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfoActivity extends BaseActivity implements View.OnClickListener
        , MoreAdapter.OnItemClickListner {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mScrollView)
    CustomScrollView mScrollView;
    @Bind(R.id.title_group)
    ViewGroup titleGroup;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.star_img)
    ImageView starImg;
    @Bind(R.id.share_img)
    ImageView shareImg;
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.shopname_tv)
    TextView shopnameTv;
    @Bind(R.id.adds_tv)
    TextView addsTv;
    @Bind(R.id.grade_code_tv)
    TextView gradeCodeTv;
    @Bind(R.id.fans_tv)
    TextView fansTv;
    @Bind(R.id.breach_tv)
    TextView breachTv;
    @Bind(R.id.authed_state_tv)
    TextView authedStateTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.grade_img)
    ImageView gradeImg;

    /**
     * Comes from the "bean" extra and must be present, because init reads from it right away and a
     * missing extra fails at the first getter call.
     */
    private ShopBean bean;
    private String userId;
    /**
     * Null until the product request succeeds. itemClick indexes into it, which works because the
     * adapter is only created after mList is set.
     */
    private List<AuctionedBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopinfo);
        // Views must be bound before init, which writes to them immediately.
        ButterKnife.bind(this);

        init();
        getShopAuction();
    }

    private void init() {
        bean = (ShopBean) getIntent().getSerializableExtra("bean");
        userId = getIntent().getStringExtra("user_id");

        // When the "review" extra is absent the default 9999 is returned, which is not 2, so the
        // star icon keeps its layout visibility.
        if (getIntent().getIntExtra("review", 9999) == 2) {
            starImg.setVisibility(View.VISIBLE);
        }

        // The title bar fades in as t (the vertical offset) grows. Up to 200 it is transparent and
        // from 570 on it is fully white.
        mScrollView.setScrollViewListenner((scrollView, l, t, oldl, oldt) -> {
            if (t <= 200) {
                titleGroup.setBackgroundColor(getResources().getColor(R.color.transf));
            } else if (t < 570 && t > 200) {
                // Above 350 the bar is opaque enough that the dark back and share icons and the
                // black title replace the white set. From 201 to 350 the white set is shown.
                if (t > 350) {
                    backImg.setImageResource(R.mipmap.back);
                    shareImg.setImageResource(R.mipmap.black_share);
                    titleTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    backImg.setImageResource(R.mipmap.write_back);
                    shareImg.setImageResource(R.mipmap.share);
                    titleTv.setTextColor(ContextCompat.getColor(this, R.color.write));
                }
                // Converting to float before dividing avoids integer division, which would give 0
                // for every t below 570. For example, t = 400 gives 400 / 570 * 255 ≈ 178.9,
                // truncated to alpha 178, and t = 201 gives 89, so the bar jumps from clear to
                // about a third opaque when t crosses 200.
                float offset = t;
                int alpha = (int) ((offset / 570) * 255);
                titleGroup.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            } else {
                // At 570 and above, the bar takes the solid color instead of a computed alpha.
                titleGroup.setBackgroundColor(getResources().getColor(R.color.write));
            }
        });

        HttpLoadImg.loadHead(this, bean.getAvatar(), headImg);
        shopnameTv.setText(bean.getShopName());
        gradeImg.setImageDrawable(GradeUtils.getGrade(this, bean.getLevel()));
        addsTv.setText(bean.getProvince() + " " + bean.getCity());
        gradeCodeTv.setText(bean.getGradeScore());
        fansTv.setText(bean.getFollowerCount());
        // The percent sign is appended here, so a breach score of 2 shows as "2%".
        breachTv.setText(bean.getBreachScore() + "%");
        if (bean.getAuthed()) {
            Drawable drawable = getResources().getDrawable(R.mipmap.pass_the_authentication_icon);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first. The drawable is placed to the right of the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            authedStateTv.setCompoundDrawables(null, null, drawable, null);
            authedStateTv.setText("已通过");

        } else {
            authedStateTv.setText("未认证");
        }
        contentTv.setText(bean.getComment());
    }

    private void getShopAuction() {
        // Asks for the first page of at most six products, with prodStatus fixed to 1. userId is
        // concatenated as-is, so a missing extra puts the text null into the query.
        String url = "/products?pageSize=6&page=1&userId=" + userId + "&prodStatus=" + 1;
        LoginedOkHttpUtils.get(this, url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // On failure, or when the body is not JSON with a data array, nothing is shown and
                // mList keeps its previous value.
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        // The TypeToken carries the generic element type, so Gson builds
                        // AuctionedBean objects rather than untyped maps.
                        mList = gson.fromJson(object.getJSONArray("data").toString()
                                , new TypeToken<List<AuctionedBean>>() {
                                }.getType());
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        MoreAdapter adapter = new MoreAdapter(this, mList);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ShopinfoItemDecoration(this));
        mRecyclerView.setAdapter(adapter);

        // The listener is the activity itself, so taps arrive in itemClick with the adapter
        // position.
        adapter.setOnItemClickListner(this);
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    @OnClick({R.id.grade_img, R.id.more_tv, R.id.star_img, R.id.head_img})
    public void onClick(View v) {
        // grade_img opens the grade rule screen, star_img shows a popup, and more_tv just finishes
        // this activity.
        switch (v.getId()) {
            case R.id.grade_img:
                startActivity(new Intent(this, GradeRuleActivity.class));
                break;
            case R.id.star_img:
                RulePopUtils.showPop(this);
                break;
            case R.id.more_tv:
                finish();
                break;
        }
    }

    @Override
    public void itemClick(int position) {
        Intent intent = new Intent(this, AuctionedDetailsActivity.class);
        // position indexes mList directly, so this relies on the adapter showing the same list in
        // the same order.
        intent.putExtra("prodCode", mList.get(position).getProdCodeId());
        startActivity(intent);
    }
}
