/*
 * Feeds a ViewPager with up to six image pages built from imgList. Each page opens the product
 * details screen for the product at the same index in prodList. instantiateItem builds the view,
 * adds it and returns it as the page key, isViewFromObject compares against that key, and
 * destroyItem removes it.
 */
package com.lorvara.huanyuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.ProductsBean;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

public class HomeImagePagerAdapter extends PagerAdapter{

    private List<AttchedsBean> imgList;
    private Activity mContext;
    private List<ProductsBean> prodList;
    private int type;

    public HomeImagePagerAdapter(Activity mContext , List<AttchedsBean> imgList , List<ProductsBean> prodList){
        this.imgList = imgList;
        this.mContext = mContext;
        this.prodList = prodList;
    }

    @Override
    public int getCount() {
        // Caps the pages at six; a null list gives no pages.
        return imgList == null ? 0 : imgList.size() > 6 ? 6 : imgList.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.4 of the pager width, so about two and a half pages show at once.
        return 0.4f;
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
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView img = new ImageView(mContext);
        img.setFocusable(false);
        img.setFocusableInTouchMode(false);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        HttpLoadImg.loadImg(mContext,imgList.get(position).getFileUrl(),img);
        // The click handler is attached whenever type differs from 9999. A click starts the
        // details screen with the product's code and reports a click through PublicRequest.
        if(type != 9999){
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext,AuctionedDetailsActivity.class)
                            .putExtra("prodCode",prodList.get(position).getProdCodeId()));
                    PublicRequest.getInstance().addClickNum(mContext,prodList.get(position).getProdCodeId());
                }
            });
        }
        container.addView(img);
        return img;
    }
}
