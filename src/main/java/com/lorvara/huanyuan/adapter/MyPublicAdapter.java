package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvara.huanyuan.R;

/**
 * 我发布的话题: MyPublicActivity gives this adapter no data, so the list stays empty.
 */
public class MyPublicAdapter extends BaseAdapter {
    private Context mContext;

    public MyPublicAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return 0;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mypublic, null);
        }
        return convertView;
    }
}
