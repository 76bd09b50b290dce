/*
 * Shows a list of rounded thumbnails from newBeanList in reversed order, and loads a separate top
 * image once in the constructor. Tapping a thumbnail stores oldBeanList through SPUtils and opens
 * ShowBigImgsActivity with that list, a start position, content and type 9999. getShowUrl returns
 * the top image URL passed in.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lorvara.huanyuan.activity.ShowBigImgsActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.utils.DisplayUtil;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.SPUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ImageListAdapter extends BaseAdapter{

    private List<AttchedsBean> newBeanList,oldBeanList;
    private Context mContext;
    private ImageView topImg;
    private String headUrl,content;

    public ImageListAdapter(Context mContext,List<AttchedsBean> newBeanList,ImageView topImg,String content,String topImgUrl,List<AttchedsBean> oldBeanList){
        this.mContext = mContext;
        this.newBeanList = newBeanList;
        this.topImg = topImg;
        this.content = content;
        this.oldBeanList = oldBeanList;
        if(newBeanList != null){
            // Collections.reverse reorders the caller's list in place, so the caller sees the new
            // order too. A null list is left alone and gives zero rows.
            Collections.reverse(newBeanList);
        }
        this.headUrl = topImgUrl;
        HttpLoadImg.loadImg(mContext,headUrl,topImg);
    }
    public String getShowUrl(){
        return headUrl;
    }

    @Override
    public int getCount() {
        return newBeanList == null ? 0 : newBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is built on every call, and convertView is not reused.
        RoundedImageView img = new RoundedImageView(mContext);
        AbsListView.LayoutParams llp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        llp.height = DisplayUtil.dip2px(mContext,170);
        img.setLayoutParams(llp);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setRadius(4);
        String url = newBeanList.get(position).getThumbnailUrl();
        // Falls back to the full file URL when an entry has no thumbnail URL.
        if(TextUtils.isEmpty(url)){
            url = newBeanList.get(position).getFileUrl();
        }
        HttpLoadImg.loadImg(mContext,url,img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same list is saved under the img_data and save_big_img keys and also put in
                // the intent as the object extra.
                SPUtils.setObject(mContext,"img_data","save_big_img",oldBeanList);
                Intent intent = new Intent(mContext,ShowBigImgsActivity.class);
                // The start index is counted from the end of oldBeanList: with 5 old entries,
                // tapping row 0 passes 3 and row 1 passes 4.
                intent.putExtra("position",oldBeanList.size() + position - 2);
                intent.putExtra("object", (Serializable)oldBeanList);
                intent.putExtra("content",content);
                intent.putExtra("type" , 9999);
                mContext.startActivity(intent);
            }
        });
        return img;
    }
}
