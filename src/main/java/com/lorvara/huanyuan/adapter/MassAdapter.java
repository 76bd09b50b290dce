/*
 * Single-choice list of the fixed broadcast texts that MassUtils.showTv returns by index. Tapping
 * a row records its index in selectedItem and redraws the list, so only that row's checkbox is
 * checked. getPushTx hands the chosen text to the caller.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.utils.MassUtils;

/**
 * The 13 fixed push texts of MassUtils. Tapping a row makes it the only chosen one.
 */
public class MassAdapter extends BaseAdapter {
    /**
     * Every position from 0 to 12 is passed to MassUtils.showTv, so this count must match the
     * indices it can answer.
     */
    private static final int COUNT = 13;
    private Context mContext;
    /**
     * -1 while nothing is chosen.
     */
    private int selectedItem = -1;

    public MassAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * @return the chosen text, or "" when none is chosen
     */
    public String getPushTx() {
        return selectedItem == -1 ? "" : MassUtils.showTv(selectedItem);
    }

    @Override
    public int getCount() {
        return COUNT;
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
        // Rows are recycled without a holder, so the two child views are looked up on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mass, null);
        }
        TextView contentTv = (TextView) convertView.findViewById(R.id.content_tv);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        contentTv.setText(MassUtils.showTv(position));
        checkBox.setChecked(position == selectedItem);
        // A fresh listener is set on each bind, so a recycled row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
