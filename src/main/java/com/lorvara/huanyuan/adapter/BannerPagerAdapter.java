/*
 * Shows banner images in a ViewPager and turns a tap on a banner into navigation chosen from the
 * banner's link URL. instantiateItem creates an ImageView for each page, loads the entry's origin
 * image into it, adds it to the container and returns it as the page key, which is why
 * isViewFromObject compares identity and destroyItem removes that same object. The tap handler
 * tests substrings of the link in a fixed order: product detail, shop, live list, moment, live
 * stream, and otherwise an in-app web page. Moment and live-stream links first fetch a summary
 * through getPreviewData, which fills in the intent and starts the screen only after a successful
 * response.
 */
package com.lorvara.huanyuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.ChoiceLoginActivity;
import com.lorvara.huanyuan.activity.MyWebActivity;
import com.lorvara.huanyuan.activity.PreViewDetailsActivity;
import com.lorvara.huanyuan.activity.PreViewListActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.activity.VideoPlayerActivity;
import com.lorvara.huanyuan.bean.BannerBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.SPUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerPagerAdapter extends PagerAdapter {

    private Activity mContext;
    private List<BannerBean> mList;

    public BannerPagerAdapter(Activity mContext, List<BannerBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the ImageView itself, so a page belongs to a
        // key only when they are the same object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // A new ImageView is built for each page; pages are not reused across positions.
        final ImageView img = new ImageView(mContext);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both null and empty, so a banner without a link ignores
                // taps.
                if (!TextUtils.isEmpty(mList.get(position).getFileUrl())) {
                    String url = mList.get(position).getFileUrl();
                    Intent intent = new Intent();
                    // The checks run in order and the first match wins, so a URL containing
                    // several of these markers goes to the earliest branch.
                    if(url.contains("prodinfo?prodCodeId")){
                        // The value is everything after the first '=', e.g.
                        // "…/prodinfo?prodCodeId=AB12" gives "AB12"; an earlier '=' in the URL
                        // would shift the cut.
                        int index = url.indexOf("=");
                        intent.setClass(mContext, AuctionedDetailsActivity.class);
                        intent.putExtra("prodCode", url.substring(index + 1, url.length()));
                        mContext.startActivity(intent);
                    }else if(url.contains("shop?userId")) {
                        int index = url.indexOf("=");
                        intent.setClass(mContext, ShopActivity.class);
                        intent.putExtra("user_id", url.substring(index + 1, url.length()));
                        mContext.startActivity(intent);
                    }else if(url.contains("activity=liveListActivity")){
                        intent.setClass(mContext, PreViewListActivity.class);
                        mContext.startActivity(intent);
                    }else if(url.contains("activity=momentActivity")) {
                        // The id starts ten characters after the first '&', skipping the '&' plus
                        // a nine-character parameter name and its '='; it runs to the end of the
                        // URL.
                        int index = url.indexOf("&");
                        intent.setClass(mContext, PreViewDetailsActivity.class);
                        intent.putExtra("id", url.substring(index + 10, url.length()));
                        // The intent is not started here; getPreviewData starts it from its
                        // callback once the summary arrives.
                        getPreviewData(intent, url.substring(index + 10, url.length()));
                    }else if(url.contains("activity=liveActivity")){
                        // The login flag is read from shared preferences, defaulting to false, so
                        // a user with no stored flag is sent to the login chooser.
                        boolean isLogin = (boolean) SPUtils.get(mContext, "login_data", "is_login_key",
                                false);
                        if(!isLogin){
                            mContext.startActivity(new Intent(mContext, ChoiceLoginActivity.class));
                        }else{
                            int index = url.indexOf("&");
                            intent.setClass(mContext, VideoPlayerActivity.class);
                            // This path is replaced by the "videoPath" extra that getPreviewData
                            // writes from the response, because putExtra overwrites a key that
                            // already exists.
                            intent.putExtra("videoPath", url.substring(index + 10, url.length()));
                            intent.putExtra("media_type", "livestream");
                            intent.putExtra("decode_type", "software");
                            getPreviewData(intent, url.substring(index + 10, url.length()));
                        }
                    }else{
                        intent.setClass(mContext, MyWebActivity.class);
                        intent.putExtra("url",url);
                        mContext.startActivity(intent);
                    }

                }
            }
        });
        // The image shown is the origin URL, while taps use the file URL; the two fields are
        // independent.
        HttpLoadImg.loadImg(mContext, mList.get(position).getOriginUrl(), img);
        container.addView(img);
        return img;
    }

    /**
     * 获取视频简要信息
     * @param intent intent
     * @param group_id group_id
     */
    private void getPreviewData(final Intent intent, String group_id){
        // The loading indicator is shown before the request and dismissed as the first step of the
        // callback, whether the request succeeded or failed.
        CommontUtils.loadingShow(mContext);
        LoginedOkHttpUtils.get(mContext, HttpUrls.getDiscoverDetails(group_id), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                CommontUtils.dismiss();
                if (isSuccess) {
                    try {
                        // The response must hold a "data" object with "title", "address" and
                        // "keyWord"; a missing key throws JSONException, which is printed, and the
                        // screen is not opened.
                        JSONObject json = new JSONObject(obj.toString());
                        intent.putExtra("title_name",json.getJSONObject("data").getString("title"));
                        intent.putExtra("videoPath", json.getJSONObject("data").getString("address"));
                        intent.putExtra("group_id", json.getJSONObject("data").getString("keyWord"));
                        mContext.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
