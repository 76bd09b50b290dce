/*
 * Shows one seller's shop: a profile header, the follow state and a paged grid of that seller's
 * products filtered by one of three categories. init reads the user_id extra and fires three
 * independent GET requests for review status, the first product page and the shop profile. Each
 * request's callback fills its own part of the screen. Paging state lives in page and nowState,
 * which are shared by the pull-to-refresh listener, the six category buttons and getData's
 * callback; the callback advances page only after a successful response. The profile callback
 * stores bean, which the click handlers read for sharing, chat and the shop info screen.
 */
package com.lorvara.huanyuan.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.AuctionedAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.ShopBean;
import com.lorvara.huanyuan.bean.UserBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.DateUtils;
import com.lorvara.huanyuan.utils.DisplayUtil;
import com.lorvara.huanyuan.utils.GradeUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.RulePopUtils;
import com.lorvara.huanyuan.utils.ToastUtils;
import com.lorvara.huanyuan.utils.UmengUtills;
import com.lorvara.huanyuan.widget.CustomScrollView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺页
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;

    @Bind(R.id.mGridView)
    GridView mGridView;

    @Bind(R.id.head_img)
    ImageView headImg;

    @Bind(R.id.shopname_tv)
    TextView shopnameTv;

    @Bind(R.id.grade_code_tv)
    TextView gradeCodeTv;

    @Bind(R.id.care_tv)
    TextView careTv;

    @Bind(R.id.mScrollView)
    CustomScrollView mScrollView;

    @Bind(R.id.star_img)
    ImageView starImg;

    @Bind(R.id.private_letter_tv)
    TextView letterTv;

    // 下拉刷新布局
    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;

    // 滚动后显示的顶部分类按钮
    @Bind(R.id.top_one_btn)
    RadioButton topOneBtn;

    @Bind(R.id.top_two_btn)
    RadioButton topTwoBtn;

    @Bind(R.id.top_three_top)
    RadioButton topThreeBtn;

    // 页面内的分类按钮
    @Bind(R.id.one_btn)
    RadioButton oneBtn;

    @Bind(R.id.two_btn)
    RadioButton twoBtn;

    @Bind(R.id.three_top)
    RadioButton threeBtn;

    @Bind(R.id.top_group)
    ViewGroup topGroup;

    @Bind(R.id.fans_tv)
    TextView fansTv;

    @Bind(R.id.breach_tv)
    TextView breachTv;

    @Bind(R.id.grade_img)
    ImageView gradeImg;

    /**
     * Shop profile from the last successful profile request. It stays null until that response
     * arrives, and the share, chat, QR code and shop info actions all read from it, so they do
     * nothing until then.
     */
    private ShopBean bean;

    /**
     * Replaced with a new instance each time a first page arrives. Later pages only call
     * notifyDataSetChanged on it, so it must keep wrapping the same mList object that gets
     * appended to.
     */
    private AuctionedAdapter adapter;

    /**
     * Holds the product rows of the current category. A first-page response replaces it, and later
     * pages are appended to it. onItemClick indexes into it by grid position.
     */
    private List<AuctionedBean> mList;

    /**
     * Follow state. setData seeds it from the profile, and aboutCare flips it only after the
     * server accepts the change. aboutCare also uses it to choose between unfollowing and
     * following.
     */
    private boolean isCare;

    // 页数
    private int page;

    // 第一个状态
    private static final int ONE_STATES = 0;
    // 第二个状态
    private static final int TWO_STATES = 1;
    // 第三个状态
    private static final int THREE_STATES = 2;

    // 当前状态
    private int nowState;

    // 用户Id
    private String userId;

    // 审核状态
    private int reviewStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        init();

        // Pull-down refresh resets page and reloads both the current category's first page and the
        // profile. Load-more leaves page alone, so it requests whatever page the last successful
        // response moved it to.
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Resetting to 1 makes the next successful response take the replace branch in
                // getData's callback instead of appending to the old list.
                page = 1;
                getData(nowState);
                getShopData();
            }

            @Override
            public void loadMore() {
                getData(nowState);
            }
        });

    }

    /**
     * Order matters here. page and nowState must be set before getData, because getAbsUrl reads
     * page. userId must be read from the intent before any request, since all three URLs are built
     * from it.
     */
    private void init() {
        page = 1;
        nowState = ONE_STATES;
        titleTv.setText("店铺");
        userId = getIntent().getStringExtra("user_id");
        mScrollView.smoothScrollTo(0, 20);
        getReviewData();
        getData(ONE_STATES);

        getShopData();

        setParentHeight();
    }

    /**
     * 滚动超过240dp时显示顶部分类栏
     */
    private void setParentHeight() {
        // Toggles the sticky category bar on every scroll event. The bar shows once the t offset
        // passes 240 dp, converted to pixels by DisplayUtil.dip2px, and hides again below that.
        mScrollView.setScrollViewListenner(new CustomScrollView.ScrollViewListenner() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int l, int t, int oldl, int oldt) {
                if (t > DisplayUtil.dip2px(ShopActivity.this, 240)) {
                    topGroup.setVisibility(View.VISIBLE);
                } else {
                    topGroup.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Only reached from the profile success callback, after bean has been assigned, so bean is not
     * null here.
     */
    private void setData() {
        isCare = bean.getFollowed(); // 是否关注
        shopnameTv.setText(bean.getShopName());
        HttpLoadImg.loadHead(this, bean.getAvatar(), headImg);
        gradeCodeTv.setText(bean.getGradeScore());
        fansTv.setText(bean.getFollowerCount());
        breachTv.setText(bean.getBreachScore() + "%");
        gradeImg.setImageDrawable(GradeUtils.getGrade(this, bean.getLevel()));
        if (isCare) {
            careTv.setText("已关注");
            careTv.setSelected(true);
            careTv.setCompoundDrawables(null, null, null, null);
        } else {
            careTv.setText("关注");
            careTv.setSelected(false);
            // In the not-followed state the icon sits on the left; in the followed state all
            // compound drawables are cleared instead.
            Drawable dra = getResources().getDrawable(R.mipmap.attention_icon_unclick);
            // setCompoundDrawables draws with the drawable's existing bounds. Without this
            // setBounds call the icon would have empty bounds and would not appear.
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            careTv.setCompoundDrawables(dra, null, null, null);
        }
    }

    /**
     * Builds a fresh adapter over the current mList and re-registers this activity as the item
     * listener. It runs once per first page.
     */
    private void setAdapter() {
        adapter = new AuctionedAdapter(this, mList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    /**
     * 三种不同状态Url
     *
     * @param states 状态
     * @param page   页数
     */
    private String getAbsUrl(int states, int page) {
        String url = "/products/exceptDetail";

        url += "?pageSize=20&userId=" + userId + "&page=" + page;
        switch (states) {
            case ONE_STATES:
                url += "&prodStatus=1";
                break;
            case TWO_STATES:
                url += "&prodStatus=1&issuedFrom=" + DateUtils.getToday(true);
                break;
            case THREE_STATES:
                url += "&prodStatus=1&closedTo=" + DateUtils.getTomorrow(true);
                break;
            default:
                break;
        }

        return url;
    }

    /**
     * 获取店铺信息
     */
    private void getShopData() {
        // Reads the data object of the response into bean and refreshes the header. On a failed
        // request or a JSONException, bean and the header keep their previous values.
        LoginedOkHttpUtils.get(this, "/users/" + userId + "/shop/profile", new MyCallback() {
            @Override
            public void call(boolean is_success, Object data) {
                if (is_success) {
                    try {
                        JSONObject response = new JSONObject(data.toString());
                        JSONObject object = response.getJSONObject("data");
                        Gson gson = GsonUtils.createGson();
                        bean = gson.fromJson(object.toString(), new TypeToken<ShopBean>() {
                        }.getType());
                        setData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取数据
     *
     * @param states 获取数据状态
     */
    private void getData(int states) {
        // Requests getAbsUrl(states, page). The callback distinguishes the first page from later
        // pages by the value page reaches after its increment.
        LoginedOkHttpUtils.get(this, getAbsUrl(states, page), new MyCallback() {
            @Override
            public void call(boolean is_success, Object data) {
                // Runs on every response, including failures, so the sticky bar is hidden until
                // the next scroll event brings it back.
                topGroup.setVisibility(View.INVISIBLE);
                // Both finish calls run whichever gesture started the request, so neither the
                // refresh nor the load-more indicator stays spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (is_success) {
                    // page only advances on success, so a failed load-more retries the same page
                    // next time.
                    page++;
                    try {
                        JSONObject response = new JSONObject(data.toString());
                        Gson gson = GsonUtils.createGson();
                        // After the increment, 2 means page 1 was just loaded. For example,
                        // refresh sets page 1, the response arrives and page becomes 2, so the
                        // list is replaced. The next loadMore then asks for page 2, page becomes 3
                        // and the rows are appended.
                        if (page == 2) {
                            mList = gson.fromJson(response.getJSONArray("data").toString()
                                    , new TypeToken<List<AuctionedBean>>() {
                                    }.getType());
                            setAdapter();
                        } else {
                            List<AuctionedBean> list = gson.fromJson(response.getJSONArray("data").toString()
                                    , new TypeToken<List<AuctionedBean>>() {
                                    }.getType());
                            // An empty page turns load-more off. Only the category buttons turn it
                            // back on; pull-down refresh does not. The empty list is still
                            // appended, which changes nothing.
                            if (list.size() == 0) {
                                ToastUtils.show(ShopActivity.this, "暂无更多内容");
                                refreshLayout.setCanLoadMore(false);
                            }
                            mList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取用户审核状态
     */
    private void getReviewData() {
        // Fetches the shop owner's user record only to read reviewStatus, which onClick later
        // passes to ShopInfoActivity.
        LoginedOkHttpUtils.get(this, "/users/" + userId, new MyCallback() {
            @Override
            public void call(boolean is_success, Object data) {
                if (is_success) {
                    try {
                        JSONObject response = new JSONObject(data.toString());
                        Gson gson = GsonUtils.createGson();
                        UserBean userBean = gson.fromJson(response.getJSONObject("data").toString()
                                , new TypeToken<UserBean>() {
                                }.getType());
                        reviewStatus = userBean.getReviewStatus();
                        // Only status 2 makes starImg visible. Any other status leaves it as the
                        // layout defines it.
                        if (reviewStatus == 2) {
                            starImg.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 生成二维码
     */
    private void buildQRCode(String url) {
        // The loading dialog opens before the POST, and the first line of the callback dismisses
        // it on both success and failure.
        CommontUtils.loadingShow(this);
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.post(this, "/utils/qrcode", json.toString(), new MyCallback() {
            @Override
            public void call(boolean is_success, Object data) {
                CommontUtils.dismiss();
                if (!is_success) {
                    ToastUtils.show(ShopActivity.this, "生成二维码失败");
                } else {
                    try {
                        JSONObject response = new JSONObject(data.toString());
                        JSONObject object = response.getJSONObject("data");
                        String QRCodeUrl = object.getString("url");
                        // Only reachable from the share board, which opens only while bean is
                        // non-null, so the bean reads below have a value to use.
                        Intent intent = new Intent(ShopActivity.this, CutShopPicActivity.class);
                        intent.putExtra("head_img", bean.getAvatar());
                        intent.putExtra("name", bean.getShopName());
                        intent.putExtra("content", bean.getComment());
                        intent.putExtra("grade", bean.getLevel());
                        intent.putExtra("url", QRCodeUrl);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 关注 / 取消关注
     */
    public void aboutCare(final TextView careTv) {
        // The shared static flag is held true while the follow request is outstanding and reset to
        // false in both the success and failure branches of either callback.
        PublicRequest.STATE = true;
        // When already followed, the code sends DELETE with favType=5 and the shop's userId as
        // objectId in the query string. Otherwise it sends POST with the same two values in a JSON
        // body.
        if (isCare) {
            String url = HttpUrls.ABOUT_CARE + "?favType=5&objectId=" + userId;
            LoginedOkHttpUtils.delete(this, url, new MyCallback() {
                @Override
                public void call(boolean is_success, Object data) {
                    PublicRequest.STATE = false;
                    if (!is_success) {
                        ToastUtils.show(ShopActivity.this, "取消关注失败");
                    } else {
                        ToastUtils.show(ShopActivity.this, "取消关注成功");
                        // State and label change only after the server succeeds, so a failed call
                        // leaves isCare and the button showing the old state.
                        isCare = false;
                        careTv.setText("关注");
                        careTv.setSelected(false);
                        Drawable dra = getResources().getDrawable(R.mipmap.attention_icon_unclick);
                        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                        careTv.setCompoundDrawables(dra, null, null, null);
                    }
                }
            });
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("objectId", userId);
                json.put("favType", 5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LoginedOkHttpUtils.post(this, HttpUrls.ABOUT_CARE, json.toString(), new MyCallback() {
                @Override
                public void call(boolean is_success, Object data) {
                    PublicRequest.STATE = false;
                    if (!is_success) {
                        ToastUtils.show(ShopActivity.this, "关注失败");
                    } else {
                        ToastUtils.show(ShopActivity.this, "关注成功");
                        isCare = true;
                        careTv.setText("已关注");
                        careTv.setSelected(true);
                        careTv.setCompoundDrawables(null, null, null, null);
                    }
                }
            });
        }
    }

    @Override
    public void back(View v) {
        // Simply closes this screen.
        finish();
    }

    @OnClick({R.id.head_group, R.id.share_img, R.id.care_tv, R.id.private_letter_tv, R.id.star_img
            , R.id.top_one_btn, R.id.top_two_btn, R.id.top_three_top
            , R.id.one_btn, R.id.two_btn, R.id.three_top})
    @Override
    public void onClick(View v) {
        // All eleven clickable ids arrive here through the view binder's debounced listeners.
        switch (v.getId()) {
            case R.id.share_img:
                // Share, follow and private message each send a signed-out user to
                // ChoiceLoginActivity instead of acting.
                if (!getIsLogin()) {
                    startActivity(new Intent(this, ChoiceLoginActivity.class));
                } else if (bean != null) {
                    UMImage thumb = new UMImage(ShopActivity.this, bean.getAvatar());
                    // The same shop address is built here, for the QR code and for the clipboard
                    // text. Keep the three copies in sync.
                    final UMWeb web = new UMWeb("https://m.auction-app.example/shop?userId=" + userId);
                    web.setTitle("还原-" + shopnameTv.getText().toString());
                    web.setThumb(thumb);  //缩略图
                    web.setDescription(bean.getComment());//描述
                    // Opens a share board listing four platforms plus two custom buttons. The
                    // custom buttons are told apart in the callback by the keyword strings passed
                    // to addButton.
                    new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ
                            , SHARE_MEDIA.SINA)
                            .addButton("build_qrcode", "build_qrcode", "create_code", "create_code")
                            .addButton("build_url", "build_url", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                            .setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    // A null share_media means one of the two custom buttons was
                                    // pressed, not a platform.
                                    if (share_media == null) {
                                        if (snsPlatform.mKeyword.equals("build_qrcode")) {
                                            buildQRCode("https://m.auction-app.example/shop?userId=" + userId);
                                        } else if (snsPlatform.mKeyword.equals("build_url")) {
                                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                            cm.setText("还原-" + shopnameTv.getText().toString() + '\n' + "https://m.auction-app.example/shop?userId=" + userId);
                                            ToastUtils.show(ShopActivity.this, "复制成功");
                                        }
                                    } else {
                                        // For a real platform, a second ShareAction sends the
                                        // prepared web card through that platform, using the
                                        // shared listener from UmengUtills.
                                        new ShareAction(ShopActivity.this)
                                                .setPlatform(share_media)
                                                .setCallback(UmengUtills.getListener())
                                                .withMedia(web)
                                                .share();
                                    }
                                }
                            }).open();
                }
                break;
            case R.id.head_group:
                // Without a loaded profile there is nothing to pass to ShopInfoActivity, so the
                // tap is ignored.
                if (bean == null) break;
                Intent shopInfoIntent = new Intent(this, ShopInfoActivity.class);
                shopInfoIntent.putExtra("user_id", userId);
                shopInfoIntent.putExtra("bean", bean);
                shopInfoIntent.putExtra("review", reviewStatus);
                startActivity(shopInfoIntent);
                break;
            case R.id.care_tv:
                if (!getIsLogin()) {
                    startActivity(new Intent(this, ChoiceLoginActivity.class));
                } else {
                    aboutCare(careTv);
                }
                break;
            // 私信
            case R.id.private_letter_tv:
                if (!getIsLogin()) {
                    startActivity(new Intent(this, ChoiceLoginActivity.class));
                } else if (bean != null) {
                    // If the shop's chat id equals the signed-in user's own chat id, a toast is
                    // shown and no chat opens.
                    if (getChatId().equals(bean.getChatId())) {
                        ToastUtils.show(this, "不能与自己聊天");
                    } else {
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("chat_id", bean.getChatId());
                        intent.putExtra("name", bean.getShopName());
                        intent.putExtra("head", bean.getAvatar());
                        startActivity(intent);
                    }
                }
                break;
            // 规则说明
            case R.id.star_img:
                RulePopUtils.showPop(this);
                break;
            // 顶部分类按钮，同步选中页面内的按钮
            case R.id.top_one_btn:
                // Each category button resets page and re-enables load-more, which an earlier
                // empty page may have turned off. It stores nowState before calling getData so
                // that later refresh and loadMore calls stay in this category. It also checks the
                // matching button in the other bar so both bars show the same category.
                page = 1;
                refreshLayout.setCanLoadMore(true);
                nowState = ONE_STATES;
                oneBtn.setChecked(true);
                getData(ONE_STATES);
                break;
            case R.id.top_two_btn:
                page = 1;
                refreshLayout.setCanLoadMore(true);
                nowState = TWO_STATES;
                twoBtn.setChecked(true);
                getData(TWO_STATES);
                break;
            case R.id.top_three_top:
                page = 1;
                refreshLayout.setCanLoadMore(true);
                nowState = THREE_STATES;
                threeBtn.setChecked(true);
                getData(THREE_STATES);
                break;
            // 页面内的分类按钮，同步选中顶部按钮
            case R.id.one_btn:
                // Same reset as the top buttons, but here the mirrored selection goes from the
                // in-page buttons to the sticky top bar.
                page = 1;
                refreshLayout.setCanLoadMore(true);
                nowState = ONE_STATES;
                topOneBtn.setChecked(true);
                getData(ONE_STATES);
                break;
            case R.id.two_btn:
                page = 1;
                refreshLayout.setCanLoadMore(true);
                nowState = TWO_STATES;
                topTwoBtn.setChecked(true);
                getData(TWO_STATES);
                break;
            case R.id.three_top:
                page = 1;
                refreshLayout.setCanLoadMore(true);
                nowState = THREE_STATES;
                topThreeBtn.setChecked(true);
                getData(THREE_STATES);
                break;
            default:
                break;
        }

    }

    /**
     * 打开商品详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList, the same list the adapter displays, so both must keep referring
        // to the same list.
        Intent intent = new Intent(this, AuctionedDetailsActivity.class);
        intent.putExtra("prodCode", mList.get(position).getProdCodeId());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the view binder once the activity is being
        // destroyed.
        ButterKnife.unbind(this);
    }

}
