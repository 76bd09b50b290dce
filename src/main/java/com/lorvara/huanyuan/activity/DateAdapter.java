/*
 * Adapts a list of strings to grid cells. It reuses the recycled cell when one is passed in and
 * writes the string at that position into its date_tv. A null list gives an empty grid, because
 * getCount reports 0.
 */
package com.lorvara.huanyuan.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvara.huanyuan.R;

import java.util.List;

/**
 * Grid cells of ChoiceDateActivity: one "HH:00" time slot each. Taps are handled by the activity's
 * onItemClick.
 */
public class DateAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public DateAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position. A click handler must
        // therefore index the list it passed in rather than read the item from the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the layout params of item_date's root, so the
            // grid applies its own.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_date, null);
        }
        TextView dateTv = (TextView) convertView.findViewById(R.id.date_tv);
        dateTv.setText(mList.get(position));
        return convertView;
    }
}
