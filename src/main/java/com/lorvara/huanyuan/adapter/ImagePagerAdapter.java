/*
 * Backs a ViewPager with a caller-supplied list of PinchImageView pages, using each page view
 * itself as the page key. When a page is instantiated, its image URL comes from the AttchedsBean
 * at the same position. Tapping a page can open a details screen, and long-pressing it offers to
 * pass the URL to a download call.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.widget.PinchImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> mList;
    private int type;
    /**
     * Indexed by the same position as mList, so it must hold at least as many entries as there are
     * page views.
     */
    private List<AttchedsBean> dataList;

    public ImagePagerAdapter(Context mContext, List<View> mList, int type, List<AttchedsBean> dataList) {
        this.mList = mList;
        this.mContext = mContext;
        this.type = type;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PinchImageView img = (PinchImageView) mList.get(position);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        HttpLoadImg.loadImg(mContext, dataList.get(position).getFileUrl(), img);
        // A tap opens AuctionedDetailsActivity only when type is not 9999. The page position is
        // sent as a string under prodCode, so page 2 sends "2".
        if (type != 9999) {
            mList.get(position).setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, AuctionedDetailsActivity.class).putExtra("prodCode", position + ""));
            });
        }

        // Returning true consumes the long press. The positive button hands the same URL to
        // HttpLoadImg.downLoadImgTwo; the negative button only dismisses the dialog.
        img.setOnLongClickListener(v -> {
            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否保存该图片").
                    setPositiveButton("保存", (dialog, which) -> HttpLoadImg.downLoadImgTwo(mContext, dataList.get(position).getFileUrl()))
                    .setNegativeButton("取消", null).create().show();
            return true;
        });
        container.addView(img);
        return img;
    }
}
