/*
 * Home screen that loads a product list into a FullListView inside a ScrollView, and a banner
 * ViewPager with one indicator dot per banner. Product data comes from
 * "/products/batch/exceptDetail" and banners from "/utils/bulletin". Pull-to-refresh repeats both
 * requests. Each response replaces the list it feeds and rebuilds its adapter. A Handler loop
 * advances the banner every 4 seconds. It starts in onResume or when the fragment is shown, and it
 * is cancelled on stop, on hide and on view destruction. bannerBeanList and tips are rebuilt
 * together and read by both the page listener and the loop.
 */
package com.lorvara.huanyuan.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.ChoiceLoginActivity;
import com.lorvara.huanyuan.activity.ConversationActivity;
import com.lorvara.huanyuan.activity.SearchActivity;
import com.lorvara.huanyuan.adapter.BannerPagerAdapter;
import com.lorvara.huanyuan.adapter.HomeAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.basic.BaseFragment;
import com.lorvara.huanyuan.bean.BannerBean;
import com.lorvara.huanyuan.bean.HomeBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.DisplayUtil;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.NetworkUtils;
import com.lorvara.huanyuan.widget.FullListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick tells the search and message images apart by view id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "HomeFragment";
    @Bind(R.id.to_top_img)
    ImageView toTopImg;
    /**
     * Null until the first successful product response; each response replaces it whole.
     */
    private List<HomeBean> mList;
    /**
     * Starts empty rather than null, so the page listener and the auto-advance handler can read
     * its size before any banner arrives.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    /**
     * One dot per banner, indexed like bannerBeanList; recreated on every banner response.
     */
    private ImageView[] tips;
    /**
     * banner大图当前页
     */
    private int bannerPosition;

    @Bind(R.id.mListView)
    FullListView mListView;
    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;
    @Bind(R.id.top_img)
    ViewPager topImg;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.top_group)
    ViewGroup topGroup;
    @Bind(R.id.guide_ll)
    ViewGroup ll;
    @Bind(R.id.banner_group)
    ViewGroup bannerGroup;
    @Bind(R.id.msg_img)
    ImageView msgImg;

    /**
     * Screen width in pixels; sets the banner height and is passed to HomeAdapter.
     */
    private int width;
    private int screenHeight;
    private int topHeight;
    private boolean hasMeasured;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        // Binding must follow inflation and come before anything below touches refreshLayout,
        // bannerGroup, topImg or ll.
        ButterKnife.bind(this, rootView);
        /**
         * 标识banner大图集目前显示的大图是第几个
         */
        bannerPosition = 0;

        // The product request starts before the listeners and sizes are set; its callback only
        // needs views that are already bound.
        getData();
        // Only pull-to-refresh is used, so loadMore is left empty.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh reloads both products and banners. The spinner is finished only in
                // getData's path.
                getData();
                getBanner();
            }

            @Override
            public void loadMore() {

            }
        });
        mScrollView.setEnabled(false);
        WindowManager wm = getActivity().getWindowManager();
        // Both values are in pixels; screenHeight must be read before setParentHeight uses it.
        width = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams llp = bannerGroup.getLayoutParams();
        // Keeps the banner at a 2:1 ratio. For example, a 1080 px wide screen gives a 540 px tall
        // banner.
        llp.height = width / 2;
        bannerGroup.setLayoutParams(llp);
        setParentHeight();
        /**
         * banner翻页时 更新底部指示点
         */
        topImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Marks the selected page's dot and clears the others. The loop is bounded by
                // bannerBeanList.size(), which matches tips.length because getBanner sets both
                // together.
                bannerPosition = position;
                for (int i = 0; i < bannerBeanList.size(); i++) {
                    if (i == position) {
                        tips[i].setBackgroundResource(R.mipmap.banner_switch_click);
                    } else {
                        tips[i].setBackgroundResource(R.mipmap.banner_switch_unclick);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The banner request goes last; its callback builds the dots and sets the pager adapter.
        getBanner();
        return rootView;
    }

    /**
     * Sizes the refresh layout to the screen height minus the des_ dimension. For example, 1920 −
     * 150 gives 1770 px. New FrameLayout params replace whatever params the layout had.
     */
    private void setParentHeight() {
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        int titleHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.des_);
        llp.height = screenHeight - titleHeight;
        refreshLayout.setLayoutParams(llp);
    }

    /**
     * 首页加载数据
     */
    private void getData() {
        // Offline, the refresh spinner is stopped at once, but the request below still runs.
        if (!NetworkUtils.checkNetworkState(getActivity())) {
            refreshLayout.finishRefresh();
        }
        // The loading dialog can't be dismissed by touching outside it; the callback always
        // dismisses it, whether or not the request succeeded.
        CommontUtils.loadingShow(getActivity());
        CommontUtils.getLoading().setCanceledOnTouchOutside(false);

        LoginedOkHttpUtils.get(getActivity(), "/products/batch/exceptDetail?prodFlag=1&prodStatus=1&pageSize=6", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // Scrolls back near the top after each load, which also keeps the to-top button
                // hidden (y stays under 2000).
                mScrollView.smoothScrollTo(0, 1);
                // Online, the spinner is finished here; offline, it was already finished before
                // the request.
                if (CommontUtils.isNetworkAvailable(getActivity()))
                    refreshLayout.finishRefresh();
                CommontUtils.dismiss();
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        // Expects a "data" array. A JSONException is only printed, leaving mList
                        // and the list view unchanged.
                        JSONArray jsonArray = object.getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        // The anonymous TypeToken keeps the generic element type so Gson builds
                        // HomeBean objects.
                        mList = gson.fromJson(jsonArray.toString(), new TypeToken<List<HomeBean>>() {
                        }.getType());
                        setAdapter();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取banner页数据
     */
    private void getBanner() {

        LoginedOkHttpUtils.get(getActivity(), "/utils/bulletin?type=3", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        JSONArray jsonArray = object.getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        bannerBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<BannerBean>>() {
                        }.getType());
                        // Old dots are removed before the new ones are added, so repeated
                        // refreshes don't stack indicators.
                        tips = new ImageView[bannerBeanList.size()];
                        ll.removeAllViews();
//                      设置当前显示页下方点状轮播条
                        for (int i = 0; i < bannerBeanList.size(); i++) {
                            ImageView img = new ImageView(getActivity());
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            tips[i] = img;
                            // The first dot starts selected, matching page 0 of the new adapter.
                            if (i == 0) {
                                tips[i].setBackgroundResource(R.mipmap.banner_switch_click);
                            } else {
                                tips[i].setBackgroundResource(R.mipmap.banner_switch_unclick);
                            }
//                        设置tips的外边距
                            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Each dot gets a margin on both sides equal to DisplayUtil.px2dip
                            // applied to 20.
                            llp.leftMargin = DisplayUtil.px2dip(getActivity(), 20);
                            llp.rightMargin = DisplayUtil.px2dip(getActivity(), 20);
                            ll.addView(img, llp);
                        }
//                            当页面元素只有一个时，去掉底部轮播条
                        if (bannerBeanList.size() == 1) {
                            ll.removeAllViews();
                        }
                        // A new adapter is built per response from the freshly parsed list.
                        topImg.setAdapter(new BannerPagerAdapter(getActivity(), bannerBeanList));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a new HomeAdapter each time products load. On API 23 and up, it also installs the
     * scroll listener that toggles the to-top image.
     */
    private void setAdapter() {
        mListView.setAdapter(new HomeAdapter(getActivity(), mList, width));
        // View.setOnScrollChangeListener exists only from API 23; older devices get no to-top button.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int x, int y, int oldX, int oldY) {
                Log.i(TAG, y+"====="+oldY);
                // The threshold is 2000 px of vertical scroll. For example, y=2500 shows the image
                // and y=1500 hides it.
                if (y > 2000){
                    toTopImg.setVisibility(View.VISIBLE);
                }
                else {
                    toTopImg.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The auto-advance loop starts only when the network is up; onHiddenChanged starts it
        // without that check.
        if (NetworkUtils.checkNetworkState(getActivity()))
            myHandler.sendEmptyMessageDelayed(0, 4000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Message 0 is the only one the loop posts, so removing it stops the banner from
        // advancing.
        myHandler.removeMessages(0);
        topImg.setCurrentItem(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            myHandler.sendEmptyMessageDelayed(0, 4000);
            // Unread messages are refreshed only for a logged-in user, using the message image.
            if (getIsLogin())
                getNewMsg(msgImg);
        } else {
            myHandler.removeMessages(0);
        }
    }

    /**
     * banner自动切换
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Wraps from the last banner back to the first. For example, with 3 banners, page 2
            // goes to 0 and page 1 goes to 2.
            if ((topImg.getCurrentItem() + 1) == bannerBeanList.size())
                topImg.setCurrentItem(0);
            else
                topImg.setCurrentItem(topImg.getCurrentItem() + 1);
            // Re-posts itself, so the banner keeps advancing every 4000 ms until message 0 is
            // removed.
            myHandler.sendEmptyMessageDelayed(0, 4000);
            return false;
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loop reads topImg, so it is cancelled when the view is torn down.
        myHandler.removeMessages(0);
        topImg.setCurrentItem(0);
    }

    @OnClick({R.id.search_img, R.id.msg_img})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
//            搜索
            case R.id.search_img:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
//            未读消息
            case R.id.msg_img:
                if (getIsLogin()) {
                    startActivity(new Intent(getActivity(), ConversationActivity.class));
                } else {
                    // A user who isn't logged in is sent to choose a login method, started for a
                    // result with BaseActivity.LOGIN_REQUEST.
                    startActivityForResult(new Intent(getActivity(), ChoiceLoginActivity.class), BaseActivity.LOGIN_REQUEST);
                }
                break;
        }
    }
}
