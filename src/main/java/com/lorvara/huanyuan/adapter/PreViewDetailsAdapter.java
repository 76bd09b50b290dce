/*
 * Lists the medias of one moment from a list the caller owns. Each row is inflated once and then
 * reused. getView shows a picture only for entries of type image, loading it from the entry's file
 * URL through HttpLoadImg.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.Medias;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

/**
 * Media of a preview moment, one picture per row. Entries whose type is not "image" have no
 * picture to show, so their row stays empty.
 */
public class PreViewDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<Medias> mList;

    public PreViewDetailsAdapter(Context mContext, List<Medias> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever asked for.
        return mList == null ? 0 : mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_preview_details, null);
        }
        ImageView showImg = (ImageView) convertView.findViewById(R.id.show_img);
        // With the constant first, a null type does not throw; null and every type other than
        // image take the hiding branch.
        if ("image".equals(mList.get(position).getType())) {
            // Set back to VISIBLE because a reused row may have been hidden by an earlier entry
            // that was not an image.
            showImg.setVisibility(View.VISIBLE);
            HttpLoadImg.loadImg(mContext, mList.get(position).getFileUrl(), showImg);
        } else {
            showImg.setVisibility(View.GONE);
        }
        return convertView;
    }
}
