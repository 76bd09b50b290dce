/*
 * Pages a ViewPager through ImageViews the caller made. instantiateItem gives the view its picture
 * and adds it to the container, and destroyItem takes it out again. Because the view itself is the
 * page key, isViewFromObject compares by identity.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvara.huanyuan.R;

import java.util.List;

/**
 * First-run guide pages. mList holds one blank ImageView per entry of R.array.splash_bg_array;
 * page n gets drawable n of that array. type (SplashActivity passes 9999) is not used.
 */
public class SplashImgAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> mList;

    public SplashImgAdapter(Context mContext, List<View> mList, int type) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = (ImageView) mList.get(position);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The array is opened for each page and recycled right after, as TypedArray requires. An
        // entry that is not a resource gives id 0.
        TypedArray ta = mContext.getResources().obtainTypedArray(R.array.splash_bg_array);
        img.setImageResource(ta.getResourceId(position, 0));
        ta.recycle();
        // The view must not already have a parent. destroyItem removes it, so the same view can be
        // added again when the user swipes back.
        container.addView(img);
        return img;
    }
}
