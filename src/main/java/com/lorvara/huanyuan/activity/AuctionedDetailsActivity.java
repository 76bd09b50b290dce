/*
 * Shows one auction item in detail and lets the user favour, like, follow, message, bid and share
 * it. onCreate reads the item code from the intent, and getData fetches the item into bean. Its
 * success callback renders through setData and setImgAdapter, then starts the seller, review,
 * more-items and bid requests, which need bean's user id or the item code. The like list loads
 * separately from the item code alone. isLike, isCare and isCollect are loaded from bean in
 * setData and flipped only when a toggle request succeeds. Pull-to-refresh repeats the item and
 * bid requests.
 */
package com.lorvara.huanyuan.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.AuctionedAdapter;
import com.lorvara.huanyuan.adapter.ImageListAdapter;
import com.lorvara.huanyuan.adapter.LikePersonAdapter;
import com.lorvara.huanyuan.adapter.OfferAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.BidBean;
import com.lorvara.huanyuan.bean.DetailsBean;
import com.lorvara.huanyuan.bean.LikeBean;
import com.lorvara.huanyuan.bean.ShopBean;
import com.lorvara.huanyuan.bean.UserBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.Couterdown;
import com.lorvara.huanyuan.utils.DateUtils;
import com.lorvara.huanyuan.utils.DisplayUtil;
import com.lorvara.huanyuan.utils.GradeUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.MenuPopUtils;
import com.lorvara.huanyuan.utils.PopUtils;
import com.lorvara.huanyuan.utils.RulePopUtils;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;
import com.lorvara.huanyuan.utils.UmengUtills;
import com.lorvara.huanyuan.widget.CustomScrollView;
import com.lorvara.huanyuan.widget.FullGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One switch in onClick serves every bound click id. getIsLogin, getChatId and back are not
 * defined here, so they come from BaseActivity or its ancestors.
 */
public class AuctionedDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AuctionedDetailsActivity.class.getSimpleName();
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.title_group)
    ViewGroup titleGroup;
    @Bind(R.id.title_name_tv)
    TextView titleNameTv;
    @Bind(R.id.show_time_tv)
    TextView showTimeTv;
    @Bind(R.id.mGridView)
    GridView mGridView;
    @Bind(R.id.mScrollView)
    CustomScrollView mScrollView;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.more_gridview)
    FullGridView moreGridView;
    @Bind(R.id.agreement_btn)
    TextView agreementBtn;
    @Bind(R.id.price_edt)
    EditText priceEdt;
    @Bind(R.id.top_show_img)
    ImageView topShowImg;
    @Bind(R.id.care_tv)
    TextView careTv;
    @Bind(R.id.like_num_tv)
    TextView likeNumTv;
    @Bind(R.id.content_title_name_tv)
    TextView contentNameTv;
    @Bind(R.id.start_price_tv)
    TextView startPriceTv;
    @Bind(R.id.add_price_tv)
    TextView addPriceTv;
    @Bind(R.id.ensure_price_tv)
    TextView ensurePriceTv;
    @Bind(R.id.assess_price_tv)
    TextView assessPriceTv;
    @Bind(R.id.fixed_price_tv)
    TextView fixedPriceTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.now_price_tv)
    TextView nowPriceTv;
    @Bind(R.id.tag_tv)
    TextView tagTv;
    @Bind(R.id.collect_img)
    ImageView collectImg;
    @Bind(R.id.draw_collect_img)
    ImageView drawCollectImg;
    @Bind(R.id.top_group)
    ViewGroup topGroup;
    @Bind(R.id.fixed_price_group)
    ViewGroup fixedGroup;
    @Bind(R.id.assess_price_group)
    ViewGroup assessGroup;
    @Bind(R.id.more_title_tv)
    TextView moreTitleTv;
    @Bind(R.id.shopname_tv)
    TextView shopNameTv;
    @Bind(R.id.click_num_tv)
    TextView clickNumTv;
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.tis_tv)
    TextView tisTv;
    @Bind(R.id.bottom_group)
    ViewGroup bottomGroup;
    @Bind(R.id.show_bottom_group)
    ViewGroup showBottomGroup;
    @Bind(R.id.grade_img)
    ImageView gradeImg;
    @Bind(R.id.container)
    PullToRefreshLayout refreshLayout;
    @Bind(R.id.private_letter_tv)
    TextView letterTv;
    @Bind(R.id.express_tv)
    TextView expressTv;
    @Bind(R.id.fidelity_tv)
    TextView fidelityTv;
    @Bind(R.id.star_img)
    ImageView starImg;
    @Bind(R.id.show_img_group)
    LinearLayout showImgGroup;
    @Bind(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.show_price_edt)
    TextView showPriceEdt;
    @Bind(R.id.win_head_img)
    ImageView winHeadImg;
    @Bind(R.id.win_name_tv)
    TextView winNameTv;
    @Bind(R.id._now_price_tv)
    TextView _nowPriceTv;
    @Bind(R.id._add_price_tv)
    TextView _addPriceTv;
    @Bind(R.id._fixed_price_tv)
    TextView _fixedPriceTv;
    @Bind(R.id.draw_title_name_tv)
    TextView drawTitleNameTv;
    @Bind(R.id.win_tishi_tv)
    TextView winTishiTv;
    @Bind(R.id.fans_tv)
    TextView fansTv;

    //加载图片的list
    List<AttchedsBean> attchBean;
    private int height;
    /**
     * Whether the item is favoured. setData loads it from bean's stats and aboutCollect flips it
     * only after its request succeeds. Its current value decides whether the next toggle sends
     * DELETE or POST.
     */
    private boolean isCollect;
    /**
     * The item being shown, null until getData's first success and replaced by every later
     * success. setData, setImgAdapter, the seller requests and several onClick cases all read it.
     */
    private AuctionedBean bean;
    private ImageListAdapter adapter;
    /**
     * isLike and isCare follow the same rule as isCollect, for aboutLike and aboutCare.
     */
    private boolean isLike;
    private boolean isCare;
    /**
     * Item code from the launching intent's prodCode extra. It keys the item, like, bid and
     * favourite requests as well as the share link.
     */
    private String prodCode;
    /**
     * Replaced by each bid response, then reversed in place by setOfferAdapter. After rendering,
     * its order is the reverse of the server's order.
     */
    private List<BidBean> bidList;
    private List<LikeBean> likeList;
    /**
     * Like count text taken from the like list response and shown on likeNumTv.
     */
    private String likeNum;
    /**
     * Up to four other items from the same seller. The grid's item clicks index straight into this
     * list.
     */
    private List<AuctionedBean> mList;
    private Unregistrar mUnregistrar;
    private long recLen; //剩余时间
    /**
     * At most one exists at a time. onDestroy cancels it so no tick writes to showTimeTv after the
     * screen is gone.
     */
    private Couterdown couterdown;
    /**
     * Seller profile filled by getUserData, null until that request succeeds. The private-letter
     * click reads its chat id, name and avatar.
     */
    private ShopBean shopBean;
    private int price;

    /**
     * Binding must follow setContentView. init must run before getData and getLikeData, because
     * init reads the item code from the intent that both requests use.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auctioned_details);
        ButterKnife.bind(this);
        // Load-more is turned off, so only the pull-down path reaches this listener. Its refresh
        // callback calls refreshs, and its loadMore callback is left empty.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                refreshs();
            }

            @Override
            public void loadMore() {

            }
        });
        init();
        getData();
        getLikeData();
    }

    /**
     * Prepares layout and fixed titles before any data arrives.
     */
    private void init() {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams llp = topGroup.getLayoutParams();
        // The top area is sized to three fifths of the screen width using integer division. For
        // example, a width of 1080 gives 1080 / 5 = 216, and 216 * 3 = 648 pixels.
        llp.height = (width / 5) * 3;
        topGroup.setLayoutParams(llp);
        topShowImg.setFocusable(true);
        topShowImg.setFocusableInTouchMode(true);
        topShowImg.requestFocus();
        // A missing extra leaves prodCode null, and every request below builds its URL from this
        // value.
        prodCode = getIntent().getStringExtra("prodCode");
        titleNameTv.setText("拍品详情");
        drawTitleNameTv.setText("拍场出价");

        mScrollView.scrollTo(0, 400);
    }

    /**
     * 加载图片的数据
     */
    private void setImgAdapter() {
        // Parses bean's details JSON into entries and takes the attachment list from the entry
        // whose prodInfo equals the attachment label. If several entries match, the last one wins.
        // If none match, attchBean keeps whatever an earlier load set.
        Gson gson = GsonUtils.createGson();
        List<DetailsBean> beans = gson.fromJson(bean.getDetails(), new TypeToken<List<DetailsBean>>() {
        }.getType());
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getProdInfo().equals("项目附件")) {
                //项目附件
                attchBean = gson.fromJson(beans.get(i).getAttacheds(), new TypeToken<List<AttchedsBean>>() {
                }.getType());
            }
        }

        if (attchBean != null) {
            // A refresh (after each bid too) builds the images again, so the old ones go first.
            showImgGroup.removeAllViews();
            // With up to five attachments, each one becomes a full-width image 220 dp tall with a
            // 2 dp gap below, added to showImgGroup in list order.
            if (attchBean.size() <= 5) {
                for (int j = 0; j < attchBean.size(); j++) {
                    ImageView img = new ImageView(this);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    llp.height = DisplayUtil.dip2px(this, 220);
                    llp.setMargins(0, 0, 0, DisplayUtil.dip2px(this, 2));
                    img.setLayoutParams(llp);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    HttpLoadImg.loadImg(this, attchBean.get(j).getFileUrl(), img);
                    // The loop index is copied into a local so the lambda captures a fixed value.
                    // It becomes the starting position in the full-screen viewer.
                    int position = j;
                    img.setOnClickListener(v -> {
                        // Saves the whole list in preferences and also passes it in the intent.
                        // The viewer then opens at the tapped image, with contentTv's text as it
                        // reads at tap time.
                        SPUtils.setObject(this, "img_data", "save_big_img", attchBean);
                        Intent intent = new Intent(this, ShowBigImgsActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("object", (Serializable) attchBean);
                        intent.putExtra("content", contentTv.getText().toString());
                        intent.putExtra("type", 9999);
                        startActivity(intent);
                    });
                    showImgGroup.addView(img);
                }
                // No grid items here. The first image URL (none for an empty list) is what the
                // adapter reports as the show URL, which is later used for sharing and the QR page.
                adapter = new ImageListAdapter(this, null, topShowImg, contentTv.getText().toString(), attchBean.isEmpty() ? null : attchBean.get(0).getFileUrl(), attchBean);
            } else {
                // With more than five attachments, the first size - 2 images go inline and the
                // last two go to the grid in reverse order. For seven attachments, indexes 0 to 4
                // are inline and the grid gets 6, then 5.
                for (int j = 0; j < attchBean.size() - 2; j++) {
                    ImageView img = new ImageView(this);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    llp.height = DisplayUtil.dip2px(this, 220);
                    llp.setMargins(0, 0, 0, DisplayUtil.dip2px(this, 2));
                    img.setLayoutParams(llp);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    HttpLoadImg.loadImg(this, attchBean.get(j).getFileUrl(), img);
                    int position = j;
                    img.setOnClickListener(v -> {
                        SPUtils.setObject(this, "img_data", "save_big_img", attchBean);
                        Intent intent = new Intent(this, ShowBigImgsActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("object", (Serializable) attchBean);
                        intent.putExtra("content", contentTv.getText().toString());
                        intent.putExtra("type", 9999);
                        startActivity(intent);
                    });
                    showImgGroup.addView(img);
                }
                List<AttchedsBean> newBeanList = new ArrayList<>();
                newBeanList.add(attchBean.get(attchBean.size() - 1));
                newBeanList.add(attchBean.get(attchBean.size() - 2));
                adapter = new ImageListAdapter(this, newBeanList, topShowImg, contentTv.getText().toString(), attchBean.get(0).getFileUrl(), attchBean);
            }
            // The adapter is only set when an attachment list exists. Until then adapter stays
            // null, which share and buildQRCode check before asking it for the show URL.
            mGridView.setAdapter(adapter);
        }
    }

    /**
     * 喜欢的人
     */
    private void setLikePersonAdapter() {
        // Builds a new horizontal layout manager and adapter on each like-list load, so after a
        // like toggle the row shows the freshly fetched likeList.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置Adapter
        mRecyclerView.setAdapter(new LikePersonAdapter(this, likeList));
    }

    /**
     * 出价
     */
    private void setOfferAdapter() {

        // The first entry in server order is shown as the leading bid, with avatar, name and level
        // icon. With no bids, the name view is hidden and the placeholder texts are set instead.
        if (bidList.size() != 0) {
            HttpLoadImg.loadImg(this, bidList.get(0).getUserAvatar(), winHeadImg);
            winNameTv.setText(bidList.get(0).getUserName());
            winNameTv.setCompoundDrawables(null, null, GradeUtils.getGrade(this, bidList.get(0).getUserLevel()), null);
            winNameTv.setVisibility(View.VISIBLE);
            winTishiTv.setText("领先出价");
        } else {
            winNameTv.setVisibility(View.GONE);
            winNameTv.setText("暂无");
            winTishiTv.setText("暂无出价");
        }
        // Reversal happens after index 0 has been read, so the leader comes from server order
        // while the list below shows the reverse. For example, bids [C, B, A] show C as leader and
        // list A, B, C.
        Collections.reverse(bidList);

        // The adapter also receives bean's status and name, so bean must be set before this runs.
        mListView.setAdapter(new OfferAdapter(this, bidList, bean.getProdStatus(), bean.getProdName()));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Row 0 opens nothing. Row n opens the profile of entry n - 1 of the reversed list, so
            // row 1 maps to the first entry after reversal.
            if (position != 0) {
                startActivity(new Intent(this, PersonInfoActivity.class)
                        .putExtra("user_id", bidList.get(position - 1).getUserId()));
            }
        });
    }

    /**
     * 更多拍品
     */
    private void setMoreAdapter() {

        // A tap opens another instance of this screen for the tapped item and separately reports a
        // click on it. The current screen stays underneath.
        moreGridView.setAdapter(new AuctionedAdapter(this, mList));
        moreGridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, AuctionedDetailsActivity.class);
            intent.putExtra("prodCode", mList.get(position).getProdCodeId());
            startActivity(intent);
            //增加点击次数
            PublicRequest.getInstance().addClickNum(this, mList.get(position).getProdCodeId());
        });
    }


    /**
     * 显示拍品详情
     */
    private void setData() {
        // Each run (load, user data, refresh) replaces the countdown of the one before.
        if (couterdown != null) {
            couterdown.cancel();
        }
        // Status 1 is the only status that gets a live countdown. Any other status shows the
        // closing time, with its T separator replaced by a space, and hides both bottom groups.
        if (bean.getProdStatus() != 1) {
            tisTv.setText("结束时间:");
            showTimeTv.setText(bean.getClosedAt().replace("T", " "));
            bottomGroup.setVisibility(View.GONE);
            showBottomGroup.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(bean.getClosedAt())) {
                // Remaining milliseconds are the difference between now and the closing time,
                // reformatted with a space. An empty closing time leaves no countdown running.
                recLen = DateUtils.getDiff(DateUtils.getNowDate(), bean.getClosedAt().replace("T", " "));
                couterdown = new Couterdown(recLen, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick gives the date style to the digits before the hour marker,
                        // between the hour and minute markers, and between the minute and second
                        // markers. The marker characters themselves stay plain.
                        int one = toClock(millisUntilFinished).indexOf("时");
                        int two = toClock(millisUntilFinished).indexOf("分");
                        int three = toClock(millisUntilFinished).indexOf("秒");
                        SpannableStringBuilder sp = new SpannableStringBuilder(toClock(millisUntilFinished));
                        sp.setSpan(new TextAppearanceSpan(AuctionedDetailsActivity.this, R.style.date), 0, one, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new TextAppearanceSpan(AuctionedDetailsActivity.this, R.style.date), one + 1, two, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new TextAppearanceSpan(AuctionedDetailsActivity.this, R.style.date), two + 1, three, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        showTimeTv.setText(sp);
                    }
                };
                couterdown.start();
            }
        }

        //邮寄标签
        String tags = bean.getTags().toString();
        if (tags.contains("postagePaid")) {
            expressTv.setVisibility(View.VISIBLE);
        }
        if (tags.contains("fidelity")) {
            fidelityTv.setVisibility(View.VISIBLE);
        }

        // Amounts are compared as the exact text 0.00, so a zero written in another format keeps
        // these rows visible.
        if (bean.getMaxRaisedAmount().equals("0.00")) {
            fixedGroup.setVisibility(View.GONE);
        }

        if (bean.getMaxEvaluatedAmount().equals("0.00")) {
            assessGroup.setVisibility(View.GONE);
        }


        String[] strArray = getResources().getStringArray(R.array.type_array);
        // Types 6, 7 and 8 map to array slots 8, 6 and 7. Any other type is used directly as the
        // slot index.
        if (bean.getProdType() == 6) {
            tagTv.setText(strArray[8]);
        } else if (bean.getProdType() == 7) {
            tagTv.setText(strArray[6]);
        } else if (bean.getProdType() == 8) {
            tagTv.setText(strArray[7]);
        } else {
            tagTv.setText(strArray[bean.getProdType()]);
        }
        contentNameTv.setText(bean.getProdName());
        startPriceTv.setText(deletePoint(bean.getMinApplyAmount()));
        addPriceTv.setText(deletePoint(bean.getMinAddAmount()));
        _addPriceTv.setText(deletePoint(bean.getMinAddAmount()));
        ensurePriceTv.setText(deletePoint(bean.getBailAmount()));
        fixedPriceTv.setText(deletePoint(bean.getMaxRaisedAmount()));
        // With no top amount, _fixedPriceTv shows placeholder text in the secondary colour.
        // Otherwise it shows the formatted amount like fixedPriceTv.
        if ("0.00".equals(bean.getMaxRaisedAmount())) {
            _fixedPriceTv.setText("暂无");
            _fixedPriceTv.setTextColor(getResources().getColor(R.color.second_black));
        } else {
            _fixedPriceTv.setText(deletePoint(bean.getMaxRaisedAmount()));
        }

        assessPriceTv.setText(deletePoint(bean.getMaxEvaluatedAmount()));
        nowPriceTv.setText(deletePoint(bean.getParValue()));
        _nowPriceTv.setText(deletePoint(bean.getParValue()));
        HttpLoadImg.loadHead(this, bean.getStats().getAvatar(), headImg);

        //出价输入框的提示价格
        if (bean.getParValue().equals("0.00")) {
            priceEdt.setHint(deletePoint(String.valueOf(Double.parseDouble(bean.getMinApplyAmount()))));
            showPriceEdt.setHint(deletePoint(String.valueOf(Double.parseDouble(bean.getMinApplyAmount()))));
        }
        // The if/else that follows sets the final hint for both price inputs. With a zero current
        // price and a non-zero start price, the hint is the start price; otherwise it is the
        // current price plus the minimum increment. For example, 120.00 plus 10.00 gives 130.0,
        // which deletePoint shows as 130.
        if (bean.getParValue().equals("0.00") & bean.getMinApplyAmount().equals("0.00")) {
            priceEdt.setHint(deletePoint(String.valueOf(Double.parseDouble(bean.getParValue()) + Double.parseDouble(bean.getMinAddAmount()))));
            showPriceEdt.setHint(deletePoint(String.valueOf(Double.parseDouble(bean.getParValue()) + Double.parseDouble(bean.getMinAddAmount()))));
        } else {
            if (bean.getParValue().equals("0.00") & !bean.getMinApplyAmount().equals("0.00")) {
                priceEdt.setHint(deletePoint(String.valueOf(Double.parseDouble(bean.getParValue()) + Double.parseDouble(bean.getMinApplyAmount()))));
                showPriceEdt.setHint(deletePoint(String.valueOf(Double.parseDouble(bean.getParValue()) + Double.parseDouble(bean.getMinApplyAmount()))));
            } else {
                priceEdt.setHint(deletePoint(String.valueOf(Double.parseDouble(bean.getParValue()) + Double.parseDouble(bean.getMinAddAmount()))));
                showPriceEdt.setHint(deletePoint(String.valueOf(Double.parseDouble(bean.getParValue()) + Double.parseDouble(bean.getMinAddAmount()))));
            }
        }


        shopNameTv.setText(bean.getStats().getUserName());
        clickNumTv.setText(bean.getStats().getClickCount());
        gradeImg.setImageDrawable(GradeUtils.getGrade(this, bean.getStats().getLevel()));


        // The three flags come from bean's stats and decide which request the next toggle sends.
        // careTv gets the unfollowed icon only in the not-followed branch.
        isLike = bean.getStats().getLiked();
        isCare = bean.getStats().getFollowed();
        isCollect = bean.getStats().getFavored();
        if (isLike) {
            likeNumTv.setSelected(true);
        } else {
            likeNumTv.setSelected(false);
        }
        if (isCare) {
            careTv.setSelected(true);
            careTv.setText("已关注");
        } else {
            careTv.setSelected(false);
            careTv.setText("关注");
            Drawable dra = getResources().getDrawable(R.mipmap.attention_icon_unclick);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            careTv.setCompoundDrawables(dra, null, null, null);


        }
        if (isCollect) {
            collectImg.setSelected(true);
            drawCollectImg.setSelected(true);
        } else {
            collectImg.setSelected(false);
            drawCollectImg.setSelected(false);
        }
        // The description text is the prodDetail of the attachment entry. setImgAdapter runs after
        // setData and reads contentTv, so this order matters.
        Gson gson = GsonUtils.createGson();
        List<DetailsBean> detailsList = gson.fromJson(bean.getDetails(), new TypeToken<List<DetailsBean>>() {
        }.getType());
        //内容
        for (int i = 0; i < detailsList.size(); i++) {
            if (detailsList.get(i).getProdInfo().equals("项目附件")) {
                contentTv.setText(detailsList.get(i).getProdDetail());
            }
        }

    }

    /**
     * 获取拍品详情
     */
    private void getData() {
        LoginedOkHttpUtils.get(this, HttpUrls.getAuctionedDetail(prodCode), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // On every response, success or failure, the refresh spinner is ended one second
                // later.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
                // Only a success replaces bean. setData must fill contentTv before setImgAdapter
                // reads it, and the four requests after that build their URLs from bean's user id
                // or the item code.
                if (isSuccess) {
                    JSONObject data;
                    try {
                        data = new JSONObject(obj.toString()).getJSONObject("data");
                        bean = GsonUtils.createGson().fromJson(data.toString(), new TypeToken<AuctionedBean>() {
                        }.getType());
                        setData();
                        setImgAdapter();
                        getMoreAuction();
                        getUserData();
                        getReviewData();
                        getBidData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取喜欢的人数据
     */
    private void getLikeData() {
        // Runs from onCreate and again after each successful like toggle. It needs only the item
        // code, so it does not wait for the item request.
        LoginedOkHttpUtils.get(this, HttpUrls.getLikeList(prodCode), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        likeNum = response.getJSONObject("data").getString("likeCount");
                        JSONArray likes = response.getJSONObject("data").getJSONArray("likes");
                        Gson gson = GsonUtils.createGson();
                        likeList = gson.fromJson(likes.toString(), new TypeToken<List<LikeBean>>() {
                        }.getType());
                        setLikePersonAdapter();
                        likeNumTv.setText(likeNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取出价记录
     */
    private void getBidData() {
        // Replaces bidList and redraws the leader and the bid list from it.
        LoginedOkHttpUtils.get(this, HttpUrls.bidList(prodCode), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        bidList = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<BidBean>>() {
                        }.getType());
                        setOfferAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取店家详情
     */
    private void getUserData() {
        // The profile path is built from bean's user id, so this may only start once bean is set.
        LoginedOkHttpUtils.get(this, "/users/" + bean.getUserId() + "/shop/profile", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject data = new JSONObject(obj.toString()).getJSONObject("data");
                        Gson gson = GsonUtils.createGson();
                        shopBean = gson.fromJson(data.toString(), new TypeToken<ShopBean>() {
                        }.getType());
                        //不是自己的店铺时显示私信
                        if (!getChatId().equals(shopBean.getChatId())) {
                            letterTv.setVisibility(View.VISIBLE);
                        }


                        fansTv.setText("粉丝  " + shopBean.getFollowerCount());
                        setData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 获取店家审核状态
     */
    private void getReviewData() {
        // Shows the badge next to the seller only when the user's review status equals 2.
        LoginedOkHttpUtils.get(this, "/users/" + bean.getUserId(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        // The local name bean shadows the field, so inside this callback bean is
                        // the seller's UserBean, not the item.
                        UserBean bean = gson.fromJson(response.getJSONObject("data").toString(), new TypeToken<UserBean>() {
                        }.getType());
                        if (bean.getReviewStatus() == 2) {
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
     * 喜欢
     *
     * @param momentId
     */

    public void aboutLike(Context mContext, String momentId, TextView likeTv, String likeNum) {
        // PublicRequest.STATE is raised for the duration of the request and cleared in the
        // callback whether the request succeeds or fails.
        PublicRequest.STATE = true;
        // isLike picks the request: DELETE removes the like, and POST with an empty JSON body adds
        // it. The flag and the selected state change only on success. The like list is then
        // fetched again to update the count and faces.
        if (isLike) {
            LoginedOkHttpUtils.delete(this, HttpUrls.aboutLike(momentId), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "取消点赞失败");
                    } else {
                        ToastUtils.show(mContext, "取消点赞成功");
                        isLike = false;
                        likeTv.setSelected(false);
                        getLikeData();
                    }
                }
            });
        } else {
            JSONObject json = new JSONObject();
            LoginedOkHttpUtils.post(this, HttpUrls.aboutLike(momentId), json.toString(), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "点赞失败");
                    } else {
                        ToastUtils.show(mContext, "点赞成功");
                        isLike = true;
                        likeTv.setSelected(true);
                        getLikeData();
                    }
                }
            });
        }
    }

    /**
     * 关注店家的接口
     *
     * @param userId 店家的用户id
     */
    public void aboutCare(Context mContext, String userId, TextView careTv) {
        PublicRequest.STATE = true;
        // Unfollow sends DELETE with objectId and favType in the query string, while follow sends
        // the same two fields as a JSON body. On success, careTv's text, selected state and left
        // icon are switched together.
        if (isCare) {
            String url = HttpUrls.ABOUT_CARE + "?favType=5&objectId=" + userId;
            LoginedOkHttpUtils.delete(this, url, new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "取消关注失败");
                    } else {
                        ToastUtils.show(mContext, "取消关注成功");
                        isCare = false;
                        careTv.setText("关注");
                        careTv.setSelected(false);
                        Drawable dra = mContext.getResources().getDrawable(R.mipmap.attention_icon_unclick);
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
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "关注失败");
                    } else {
                        ToastUtils.show(mContext, "关注成功");
                        isCare = true;
                        careTv.setText("已关注");
                        careTv.setSelected(true);
                        careTv.setCompoundDrawables(null, null, null, null);
                    }
                }
            });
        }
    }

    /**
     * 收藏的接口:根据来源的相关内容(拍卖)
     *
     * @param momentId
     */
    public void aboutCollect(Context mContext, String momentId, ImageView collectImg, ImageView drawCollectImg) {
        PublicRequest.STATE = true;
        // Both collect icons are updated together on success, matching how setData sets them, so
        // the two stay in the same state.
        if (isCollect) {
            LoginedOkHttpUtils.delete(this, HttpUrls.aboutCollect(momentId), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "取消收藏失败");
                    } else {
                        ToastUtils.show(mContext, "取消收藏成功");
                        isCollect = false;
                        collectImg.setSelected(false);
                        drawCollectImg.setSelected(false);
                    }
                }
            });
        } else {
            JSONObject json = new JSONObject();
            LoginedOkHttpUtils.post(this, HttpUrls.aboutCollect(momentId), json.toString(), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "收藏失败");
                    } else {
                        ToastUtils.show(mContext, "收藏成功");
                        isCollect = true;
                        collectImg.setSelected(true);
                        drawCollectImg.setSelected(true);
                    }
                }
            });
        }
    }

    /**
     * 刷新
     */
    public void refreshs() {
        // Pull-to-refresh reloads the item, which renders it again and restarts the follow-up
        // requests, and also reloads the bid list.
        getData();
        getBidData();
    }

    /**
     * Requests the first page of four items from the seller's other items, for the item code being
     * shown.
     */
    private String getAbsoluteUrl() {
        return HttpUrls.getMoreAuction(bean.getUserId(), prodCode) + "&page=1&pageSize=4";
    }

    /**
     * 获取更多拍品
     */
    private void getMoreAuction() {
        getAbsoluteUrl();
        LoginedOkHttpUtils.get(this, getAbsoluteUrl(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    JSONArray data;
                    try {
                        data = new JSONObject(obj.toString()).getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        mList = gson.fromJson(data.toString(), new TypeToken<List<AuctionedBean>>() {
                        }.getType());
                        // An empty result hides the section title, and nothing on this screen
                        // shows it again. The adapter is still set on the grid.
                        if (mList == null || mList.size() == 0) {
                            moreTitleTv.setVisibility(View.GONE);
                        }
                        setMoreAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 生成二维码
     *
     * @param url
     */

    private void buildQRCode(String url) {
        // The loading dialog shown here is dismissed at the top of the callback, so it closes on
        // failure as well as on success.
        CommontUtils.loadingShow(this);
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        LoginedOkHttpUtils.post(this, "/utils/qrcode", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                CommontUtils.dismiss();
                if (!isSuccess) {
                    ToastUtils.show(AuctionedDetailsActivity.this, "生成二维码失败");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        String QRCodeUrl = jsonObject.getJSONObject("data").getString("url");
                        // On success, opens the picture screen with the QR image URL from the
                        // response, plus the item's title, description and current price as the
                        // views show them.
                        Intent intent = new Intent(AuctionedDetailsActivity.this, CutAuctionPicActivity.class);
                        // Reuses the image the adapter shows; none while the item images have
                        // not loaded (or there are none).
                        intent.putExtra("auction_img", adapter == null ? null : adapter.getShowUrl());
                        intent.putExtra("title", contentNameTv.getText().toString());
                        intent.putExtra("content", contentTv.getText().toString());
                        intent.putExtra("price", nowPriceTv.getText().toString());
                        intent.putExtra("url", QRCodeUrl);
                        startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void back(View v) {
        // Closes this screen after the base class has handled the back view.
        super.back(v);
        finish();
    }

    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }

    private void setCountDown(long recLen) {

        if (recLen <= 0) {
            tisTv.setText("结束时间:");
            showTimeTv.setText(bean.getClosedAt().replace("T", " "));
            bottomGroup.setVisibility(View.GONE);
            showBottomGroup.setVisibility(View.GONE);
        } else {
            String str = DateUtils.getShowStr(recLen);
            int one = str.indexOf("时");
            int two = str.indexOf("分");
            int three = str.indexOf("秒");
            SpannableStringBuilder sp = new SpannableStringBuilder(str);
            sp.setSpan(new TextAppearanceSpan(this, R.style.date), 0, one, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new TextAppearanceSpan(this, R.style.date), one + 1, two, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new TextAppearanceSpan(this, R.style.date), two + 1, three, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            showTimeTv.setText(sp);
        }

    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen = recLen - 1000;
                    setCountDown(recLen);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void changeTitleBG() {
        mScrollView.setScrollViewListenner((view, l, t, oldl, oldt) -> {
            if (t < 200) {
                titleGroup.setBackgroundColor(getResources().getColor(R.color.transf));
            } else if (t < 570 & 200 < t) {
                if (t > 350) {
                    backImg.setImageResource(R.mipmap.back);
                } else {
                    backImg.setImageResource(R.mipmap.write_back);
                }
                float scale = (float) t / (float) 570;
                float alpha = 255 * scale;
                titleGroup.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            } else {
                titleGroup.setBackgroundColor(getResources().getColor(R.color.write));
            }
        });

    }

    /**
     * Formats an amount by the part from its first dot. 12.00 becomes ¥12, 12.0 becomes 12 with no
     * currency sign, and 12.50 becomes ¥12.50. Null or empty input gives an empty string. The
     * price hints pass values through String.valueOf of a double, such as 130.0, so they take the
     * .0 branch and show 130.
     */
    public static String deletePoint(String str) {

        String s;
        String split;
        if (TextUtils.isEmpty(str)) {
            s = "";
        } else {
            split = str.substring(str.indexOf("."), str.length());
            if (split.equals(".00")) {
                s = "¥" + str.substring(0, str.indexOf("."));
            } else if (split.equals(".0")) {
                s = str.substring(0, str.indexOf("."));
            } else {
                s = "¥" + str;
            }
        }
        return s;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls PopUtils.dismiss on each return to the foreground, after the base resume.
        PopUtils.dismiss(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        height = topShowImg.getHeight();
    }

    @OnClick({R.id.agreement_btn, R.id.care_tv, R.id.like_num_tv, R.id.bid_group, R.id.collect_img,
            R.id.express_tv, R.id.star_img, R.id.head_group, R.id.draw_collect_img, R.id.private_letter_tv,
            R.id.show_bottom_group, R.id.grade_img, R.id.fidelity_tv, R.id.open_btn, R.id.draw_back_img, R.id.close_btn})
    @Override
    public void onClick(View v) {
        // Cases that change server state or open chat send a guest to the login screen first. The
        // shop head, grade, agreement, rule pops and drawer buttons act without a login check.
        switch (v.getId()) {
            //收藏
            case R.id.collect_img:
                if (!getIsLogin()) {
                    startActivity(new Intent(this, ChoiceLoginActivity.class));
                } else {
                    // Both favourite icons pass the same item code and the same two views, so
                    // either one toggles the single isCollect state.
                    aboutCollect(this, prodCode, collectImg, drawCollectImg);
                }
                break;
            case R.id.draw_collect_img:
                if (!getIsLogin()) {
                    startActivity(new Intent(this, ChoiceLoginActivity.class));
                } else {
                    aboutCollect(this, prodCode, collectImg, drawCollectImg);
                }
                break;
            case R.id.express_tv:
                RulePopUtils.showPop(this);
                break;
            case R.id.fidelity_tv:
                RulePopUtils.showPop(this);
                break;
            //关注
            case R.id.care_tv:
                if (!getIsLogin()) {
                    startActivity(new Intent(this, ChoiceLoginActivity.class));
                } else {
                    // Uses bean's user id, so the item must have loaded before this tap.
                    aboutCare(this, bean.getUserId(), careTv);
                }
                break;
            case R.id.private_letter_tv:
                if (!getIsLogin()) {
                    startActivity(new Intent(this, ChoiceLoginActivity.class));
                } else {
                    Intent intent = new Intent(this, ChatActivity.class);
                    // shopBean comes from getUserData and stays null until that request succeeds.
                    intent.putExtra("chat_id", shopBean.getChatId());
                    intent.putExtra("name", shopBean.getShopName());
                    intent.putExtra("head", shopBean.getAvatar());
                    startActivity(intent);
                }
                break;
            case R.id.head_group:
                Intent intent = new Intent(this, ShopActivity.class);
                intent.putExtra("user_id", bean.getUserId());
                startActivity(intent);
                break;
            case R.id.grade_img:
                startActivity(new Intent(this, GradeRuleActivity.class));
                break;
            case R.id.star_img:
                RulePopUtils.showPop(this);
                break;
            case R.id.like_num_tv:
                if (!getIsLogin()) {
                    startActivity(new Intent(this, ChoiceLoginActivity.class));
                } else {
                    aboutLike(this, prodCode, likeNumTv, likeNum);
                }
                break;
            case R.id.show_bottom_group:
                //展示出价
                mDrawerLayout.openDrawer(Gravity.END);
                PopUtils.showPop(this, bean, titleGroup);
                break;
            case R.id.open_btn:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.draw_back_img:
                mDrawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.bid_group:
                //加价出价
                if (!getIsLogin()) {
                    startActivity(new Intent(this, ChoiceLoginActivity.class));
                } else {
                    PopUtils.showPop(this, bean, titleGroup);
                }
                break;
            //免责协议
            case R.id.agreement_btn:
                startActivity(new Intent(this, AgreementActiivity.class));
                break;
            case R.id.close_btn:
                mDrawerLayout.closeDrawer(Gravity.END);
                break;

        }
    }

    //标题栏菜单
    public void menu(View v) {
        // A tap from a guest does nothing at all.
        if (getIsLogin()) {
            MenuPopUtils.initPop(this);
        }
    }

    //分享拍品
    public void share(View v) {
        if (!getIsLogin()) {
            startActivity(new Intent(this, ChoiceLoginActivity.class));
        } else {
            // The card has no picture while the item images have not loaded (or there are none).
            UMImage thumb = adapter == null ? null : new UMImage(this, adapter.getShowUrl());
            // The same product page link is used for the web card, the QR code request and the
            // copied text.
            UMWeb web = new UMWeb("https://m.shop.example/prodinfo?prodCodeId=" + prodCode);
            web.setTitle("还原-" + contentNameTv.getText().toString());//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(contentTv.getText().toString().trim());//描述
            // The board lists four platforms plus two custom buttons, one for the QR code and one
            // for copying the link.
            new ShareAction(this)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                    .addButton("build_qrcode", "build_qrcode", "create_code", "create_code")
                    .addButton("build_url", "build_url", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // The two custom buttons arrive with no share platform, so their
                            // keyword decides between building the QR code and copying the title
                            // and link to the clipboard. A real platform shares the card that was
                            // built before the board opened.
                            if (share_media == null) {
                                if (snsPlatform.mKeyword.equals("build_qrcode")) {
                                    buildQRCode("https://m.shop.example/prodinfo?prodCodeId=" + prodCode);
                                } else if (snsPlatform.mKeyword.equals("build_url")) {
                                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setText("还原-" + contentNameTv.getText().toString() + "\n" + "https://m.shop.example/prodinfo?prodCodeId=" + prodCode);
                                    ToastUtils.show(AuctionedDetailsActivity.this, "复制成功");
                                }
                            } else {
                                new ShareAction(AuctionedDetailsActivity.this).setPlatform(share_media)
                                        .setCallback(UmengUtills.getListener())
                                        .withMedia(web)
                                        .share();
                            }

                        }
                    })
                    .open();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open END drawer first and leaves the screen only on a later press.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * umeng 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library's API so that share outcomes reach the listener
        // passed from UmengUtills.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick touches the views after destroy.
        if (couterdown != null) {
            couterdown.cancel();
        }
    }


}
