/*
 * Shows the steps of a refund's progress from a caller-given list of ProgressBean. Each row is
 * inflated once and reused afterwards, and its three text views are overwritten with the title,
 * description and time of that step.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvara.huanyuan.R;

import java.util.List;

/**
 * 退货退款进度: one journal step per row (title, description, time).
 */
public class ProgressAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProgressBean> mList;

    public ProgressAdapter(Context mContext, List<ProgressBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of a NullPointerException.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_progress, null);
        }
        // The views are looked up on every call. All three are set each time, so a reused row
        // never keeps text from an earlier step.
        TextView titleTv = (TextView) convertView.findViewById(R.id.title_tv);
        TextView contentTv = (TextView) convertView.findViewById(R.id.content_tv);
        TextView timeTv = (TextView) convertView.findViewById(R.id.time_tv);
        titleTv.setText(mList.get(position).getTitle());
        contentTv.setText(mList.get(position).getDescription());
        timeTv.setText(mList.get(position).getCreatedAt());
        return convertView;
    }
}
