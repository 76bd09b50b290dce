/*
 * Shows one row per moment, with its title and creation time as given. The adapter holds the
 * caller's list without copying it, so the caller changes that list and calls notifyDataSetChanged
 * to refresh the rows.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.DiscoverBean;

import java.util.List;

/**
 * 预展区 list: title and time of each preview moment. Row taps are handled by PreViewListActivity.
 */
public class PreViewListAdapter extends BaseAdapter {
    private Context mContext;
    private List<DiscoverBean> mList;

    public PreViewListAdapter(Context mContext, List<DiscoverBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never called.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_preview_list, null);
        }
        TextView titleTv = (TextView) convertView.findViewById(R.id.title_tv);
        TextView timeTv = (TextView) convertView.findViewById(R.id.time_tv);
        titleTv.setText(mList.get(position).getTitle());
        // The time is shown unchanged, without the T replacement that MyPublicAdapter makes.
        timeTv.setText(mList.get(position).getCreatedAt());
        return convertView;
    }
}
