/*
 * Lists banks from BankBean entries as single-choice rows, each showing a name, limits, an icon
 * and a check box. The selected position is kept in selectedItem, and getView checks only the row
 * at that position. Tapping a row stores its position, redraws the list with notifyDataSetChanged
 * and then reports the position to the listener.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.BankBean;
import com.lorvara.huanyuan.utils.BankUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankAdapter extends BaseAdapter {

    private Context mContext;
    private List<BankBean> mList;
    private OnItemCheckListner listner;
    /**
     * Maps each position to the check box of the row last bound there; getView writes this entry
     * and then reads it straight back.
     */
    private Map<Integer, CheckBox> viewMap = new HashMap<>();
    /**
     * Holds the index of the selected row; the start value 9999 leaves no row checked as long as
     * the list has fewer than 10000 entries.
     */
    private int selectedItem = 9999;

    public BankAdapter(Context mContext, List<BankBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(mList.get(position).getBankName());
        // Joins the two limit getters without formatting; for example, limits 5000 and 20000 give
        // '单笔限额5000 ,今日限额20000'.
        holder.limitTv.setText("单笔限额" + mList.get(position).getOneUpperLimitOut() + " ,今日限额" + mList.get(position).getUpperLimitOut());
        // bankNo must be numeric text, or Integer.parseInt throws NumberFormatException; the
        // parsed int selects the icon in BankUtils.getBankIcon.
        holder.bankIconImg.setImageDrawable(BankUtils.getBankIcon(mContext, Integer.parseInt(mList.get(position).getBankNo())));

        viewMap.put(position, holder.checkBox);
        // Both branches set the box, because a recycled row may still be checked from its previous
        // position. For example, with selectedItem 2, position 2 is checked and positions 0, 1 and
        // 3 are unchecked.
        if (position == selectedItem) {
            viewMap.get(position).setChecked(true);
        } else {
            viewMap.get(position).setChecked(false);
        }
        holder.contentGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: store the selection first, then redraw so every visible row
                // compares its check box against it, then notify the listener.
                selectedItem = position;
                notifyDataSetChanged();
                listner.itemCheck(position);
            }
        });
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.checkbox)
        CheckBox checkBox;
        @Bind(R.id.bank_name_tv)
        TextView nameTv;
        @Bind(R.id.limit_tv)
        TextView limitTv;
        @Bind(R.id.content_group)
        ViewGroup contentGroup;
        @Bind(R.id.bank_icon_img)
        ImageView bankIconImg;

        private ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }

    }

    public void setOnItemCheckListner(OnItemCheckListner listner) {
        this.listner = listner;
    }

    /**
     * Receives the tapped row position each time a row is selected, including when the
     * already-selected row is tapped again.
     */
    public interface OnItemCheckListner {
        void itemCheck(int position);
    }
}
