/*
 * Shows a grid of finished-auction products with a banner pager above it, switching between sort
 * tabs and paging in twenty items per request. onCreateView binds the views, fetches page 1 for
 * NOW_STATUS and the banner list, and wires pull-to-refresh to repeat both and load-more to fetch
 * page+1. getAbsUrl builds every list request from the tab, page, saved classification and login
 * hobby. getData replaces mList and rebuilds the adapter, while loadMoreData appends to mList and
 * advances page. These callbacks share NOW_STATUS, page, mList, classfiyType and isClassfiy, and
 * onActivityResult writes the last two before reloading.
 */
package com.lorvara.huanyuan.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.ChoiceLoginActivity;
import com.lorvara.huanyuan.activity.ClassifyActivity;
import com.lorvara.huanyuan.activity.ConversationActivity;
import com.lorvara.huanyuan.adapter.AuctionedAdapter;
import com.lorvara.huanyuan.adapter.BannerPagerAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.basic.BaseFragment;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.BannerBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.DateUtils;
import com.lorvara.huanyuan.utils.DisplayUtil;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.NetworkUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：已成交
 */
public class AuctionedFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener {
    @Bind(R.id.mListView)
    GridView mListView;
    @Bind(R.id.main_group)
    ViewGroup mainGroup;
    @Bind(R.id.refresh_group)
    PullToRefreshLayout refreshLayout;
    @Bind(R.id.favorit_btn)
    RadioButton favoritBtn;
    /**
     * getData replaces this list wholesale and loadMoreData grows it; onItemClick indexes it by
     * grid position, so it must stay the list the current adapter was built on.
     */
    private List<AuctionedBean> mList = new ArrayList<>();
    private AuctionedAdapter adapter;
    private static final String TAG = "AuctionedFragment";
    /**
     * Set only in getBanner's callback; onPageSelected walks it alongside tips, which getBanner
     * sizes to match it.
     */
    private List<BannerBean> bannerBeanList;

    @Bind(R.id.to_top_img)
    ImageView toTopImg;
    @Bind(R.id.msg_img)
    ImageView msgImg;
    /**
     * One indicator per banner; the array index equals the pager position it marks.
     */
    private ImageView[] tips;

    /**
     * Tab whose data is shown. It starts at 1, which equals FAVORITE_STATUS, so the first load
     * uses the invest_count sort. Only a getData response changes it.
     */
    private int NOW_STATUS = 1;
    /**
     * Last page shown for the current list. getData resets it to 1 on success and loadMore asks for
     * the page after it, incremented once that page is shown, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Both come from onActivityResult. getAbsUrl adds a prodType filter only when isClassfiy is
     * true and classfiyType is nonzero.
     */
    private int classfiyType;
    private boolean isClassfiy = false;

    /**
     * These values pick the branch in getAbsUrl; CLASSFIY_STATUS adds nothing to the base query.
     */
    private static final int PERSONAL_STATUS = 0;
    private static final int FAVORITE_STATUS = 1;
    private static final int NEW_PUBLIC_STATUS = 2;
    private static final int ENDING_STATUS = 3;
    private static final int CLASSFIY_STATUS = 4;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    @Bind(R.id.guide_ll)
    ViewGroup ll;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_auctioned, null);
        ButterKnife.bind(this, rootView);
        // Both requests are asynchronous, so the grid and the banner fill in later, in whichever
        // order their responses arrive.
        getData(NOW_STATUS);
        getBanner();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                getData(NOW_STATUS);
                getBanner();
            }

            @Override
            public void loadMore() {
                // page grows only after a successful load-more reaches an existing adapter, so a
                // failed request retries the same page next time.
                String url = getAbsUrl(NOW_STATUS, page + 1);
                loadMoreData(url);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the indicator at the selected position gets the highlighted background; all
                // others are reset.
                for (int i = 0; i < bannerBeanList.size(); i++) {
                    if (i == position) {
                        tips[i].setBackgroundResource(R.mipmap.banner_switch_click);
                    } else {
                        tips[i].setBackgroundResource(R.mipmap.banner_switch_unclick);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    /**
     * Sizes the refresh layout to the screen height minus the frag_refresh_height dimension, e.g.
     * 1920 - 150 = 1770 px.
     */
    private void setParentHeight() {
        WindowManager wm = getActivity().getWindowManager();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int titleHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.frag_refresh_height);
        llp.height = screenHeight - titleHeight;
        refreshLayout.setLayoutParams(llp);
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, so older devices get no to-top
     * button.
     */
    private void setAdapter() {
        // A new adapter is made on every call, so a successful getData drops any pages that
        // loadMoreData appended before it.
        adapter = new AuctionedAdapter(getActivity(), mList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        // Each call replaces the previous scroll listener, so only one is ever active.
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i(TAG, scrollY + "====2" + oldScrollY);
                // The button shows from 2000 px of scroll upward: scrollY 2400 shows it, 1999
                // hides it.
                if (scrollY >= 2000) {
                    toTopImg.setVisibility(View.VISIBLE);
                } else {
                    toTopImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a relative URL. For example, NEW_PUBLIC_STATUS, page 2, isClassfiy true and
     * classfiyType 3 give
     * "/products/exceptDetail?prodStatus=1&pageSize=20&page=2&asc=false&sort=issued_at&issuedFrom="
     * + DateUtils.getDate(-1) + "&prodType=3".
     */
    private String getAbsUrl(int status, int page) {
        String url = "/products/exceptDetail?prodStatus=1&pageSize=20&page=" + page;
        switch (status) {
            case PERSONAL_STATUS:
                // The personal tab ignores the saved classification and filters by the user's
                // hobby, and only when logged in with a non-empty hobby.
                if (getIsLogin() && !TextUtils.isEmpty(getHobby())) {
                    url += "&prodType=" + getHobby();
                }
                break;
            case FAVORITE_STATUS:
                if (classfiyType == 0 || !isClassfiy) {
                    url += "&sort=invest_count&asc=false";
                } else {
                    url += "&sort=invest_count&asc=false" + "&prodType=" + classfiyType;
                }
                break;
            case NEW_PUBLIC_STATUS:
                if (classfiyType == 0 || !isClassfiy) {
                    url += "&asc=false&sort=issued_at&issuedFrom=" + DateUtils.getDate(-1);
                } else {
                    url += "&asc=false&sort=issued_at&issuedFrom=" + DateUtils.getDate(-1) + "&prodType=" + classfiyType;
                }

                break;
            case ENDING_STATUS:
                if (classfiyType == 0 || !isClassfiy) {
                    url += "&asc=true&sort=closed_at&closedTo=" + DateUtils.getTomorrow(true);
                } else {
                    url += "&asc=true&sort=closed_at&closedTo=" + DateUtils.getTomorrow(true) + "&prodType=" + classfiyType;
                }
                break;
            case CLASSFIY_STATUS:

                break;
        }
        return url;
    }

    /**
     * Loads page 1 of the status tab behind a loading dialog that a touch outside cannot dismiss. The
     * tab switch takes effect only in the callback.
     */
    private void getData(final int status) {
        // The dialog is dismissed in the callback, so it stays up until the response arrives,
        // whatever the outcome.
        CommontUtils.loadingShow(getActivity());
        CommontUtils.getLoading().setCanceledOnTouchOutside(false);
        // When offline the refresh spinner is stopped at once, but the request is still sent.
        if (!NetworkUtils.checkNetworkState(getActivity())) {
            refreshLayout.finishRefresh();
        }
        // Re-enables load-more, which an earlier empty page may have turned off.
        refreshLayout.setCanLoadMore(true);

        LoginedOkHttpUtils.get(getActivity(), getAbsUrl(status, 1), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // The tab is committed even when the request failed, so refresh and load-more then
                // use the new tab over the old list.
                NOW_STATUS = status;
                CommontUtils.dismiss();
                if (NetworkUtils.checkNetworkState(getActivity())) {
                    refreshLayout.finishRefresh();
                }
                if (isSuccess) {
                    try {
                        // A new first page restarts paging, so the next load-more asks for page 2.
                        page = 1;
                        // The response must be a JSON object with a "data" array; a JSONException
                        // is only printed and leaves the list and adapter as they were.
                        JSONArray data = new JSONObject(obj.toString()).getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        mList = gson.fromJson(data.toString(), (new TypeToken<List<AuctionedBean>>() {
                        }.getType()));
                        // An empty first page turns off load-more for this tab until the next
                        // getData.
                        if (mList.size() == 0) {
                            refreshLayout.setCanLoadMore(false);
                        }
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    //加载更多
    private void loadMoreData(String url) {
        // When offline the load-more spinner is stopped at once, but the request is still sent.
        if (!NetworkUtils.checkNetworkState(getActivity())) {
            refreshLayout.finishLoadMore();
        }
        // Results are appended to mList and reported to adapter; before a successful getData has
        // set the adapter they are dropped.
        LoginedOkHttpUtils.get(getActivity(), url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (CommontUtils.isNetworkAvailable(getActivity())) {
                    refreshLayout.finishLoadMore();
                }
                if (isSuccess) {
                    try {
                        JSONArray data = new JSONObject(obj.toString()).getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        List<AuctionedBean> moreList = gson.fromJson(data.toString(), (new TypeToken<List<AuctionedBean>>() {
                        }.getType()));
                        // An empty page shows a toast and turns off load-more; page still advances
                        // below if an adapter exists.
                        if (moreList.size() == 0) {
                            ToastUtils.show(getActivity(), "暂无更多内容");
                            refreshLayout.setCanLoadMore(false);
                        }
                        if (adapter != null) {
                            page++;
                            mList.addAll(moreList);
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
     * Fetches the type=2 bulletin list and rebuilds both the indicator row and the banner pager
     * from it on each success.
     */
    private void getBanner() {
        LoginedOkHttpUtils.get(getActivity(), "/utils/bulletin?type=2", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONArray data = new JSONObject(obj.toString()).getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        bannerBeanList = gson.fromJson(data.toString(), (new TypeToken<List<BannerBean>>() {
                        }.getType()));
                        tips = new ImageView[bannerBeanList.size()];
                        // Clearing first stops a refresh from stacking a second set of indicators.
                        ll.removeAllViews();
                        for (int i = 0; i < bannerBeanList.size(); i++) {
                            ImageView img = new ImageView(getActivity());
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            tips[i] = img;
                            if (i == 0) {
                                tips[i].setBackgroundResource(R.mipmap.banner_switch_click);
                            } else {
                                tips[i].setBackgroundResource(R.mipmap.banner_switch_unclick);
                            }
                            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The same margin on both sides spaces the indicators evenly.
                            llp.leftMargin = DisplayUtil.px2dip(getActivity(), 20.0F);
                            llp.rightMargin = DisplayUtil.px2dip(getActivity(), 20.0F);
                            ll.addView(img, llp);
                        }
                        // With a single banner the indicator row is emptied, although tips still
                        // holds the one view.
                        if (bannerBeanList.size() == 1) {
                            ll.removeAllViews();
                        }
                        mViewPager.setAdapter(new BannerPagerAdapter(getActivity(), bannerBeanList));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Request 255 is the menu's classification screen. A missing "type" extra gives 9999, which
     * counts as a filter when "classfiy" is true. The current tab then reloads from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 255 && data != null) {
            classfiyType = data.getIntExtra("type", 9999);
            isClassfiy = data.getBooleanExtra("classfiy", false);
            getData(NOW_STATUS);
        }
    }

    /**
     * Opens the details screen for the tapped product and reports the click to the server with the
     * same product code.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), AuctionedDetailsActivity.class);
        intent.putExtra("prodCode", mList.get(position).getProdCodeId());
        startActivity(intent);
        PublicRequest.getInstance().addClickNum(getActivity(), mList.get(position).getProdCodeId());
    }

    /**
     * Tab buttons reload page 1. The menu opens classification for result 255, and the message
     * icon needs login, otherwise it opens the login screen with request LOGIN_REQUEST.
     */
    @OnClick({R.id.favorit_btn, R.id.new_btn, R.id.personal_btn, R.id.ending_btn, R.id.input_edt, R.id.menu_img,R.id.msg_img,R.id.to_top_img})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Started without a request code, so no classification result comes back from this
            // entry.
            case R.id.input_edt:
                startActivity(new Intent(getActivity(), ClassifyActivity.class));
                break;
            case R.id.favorit_btn:
                getData(FAVORITE_STATUS);
                break;
            case R.id.new_btn:
                getData(NEW_PUBLIC_STATUS);
                break;
            case R.id.personal_btn:
                getData(PERSONAL_STATUS);
                break;
            case R.id.ending_btn:
                getData(ENDING_STATUS);
                break;
            case R.id.msg_img:
                if(getIsLogin()){
                    startActivity(new Intent(getActivity(), ConversationActivity.class));
                }else{
                    startActivityForResult(new Intent(getActivity(),ChoiceLoginActivity.class),BaseActivity.LOGIN_REQUEST);
                }
                break;
            case R.id.menu_img:
                startActivityForResult(new Intent(getActivity(), ClassifyActivity.class), 255);
                break;
            case R.id.to_top_img:
                // Scrolls to y = 20, below the 2000 px threshold, so the scroll listener then
                // hides the to-top button.
                mScrollView.smoothScrollTo(0,20);
                break;
        }
    }

    //重新显示时回到顶部，已登录则检查新消息
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mScrollView.smoothScrollTo(0,20);
            if(getIsLogin()){
                getNewMsg(msgImg);
            }
        }
    }

    /**
     * Adds nothing to the base behaviour; data is loaded in onCreateView and through refresh, not
     * on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Logs under TAG so the fragment's teardown shows in the log.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "destroy");
    }
}
