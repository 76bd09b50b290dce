/*
 * Feeds bank cards to a list view, one row per card showing the bank name, the card number and an
 * icon picked by the card's bank number. Rows are recycled through a ViewHolder stored in the
 * row's tag. The edit flag set by editItem decides whether each row shows its delete label, and
 * tapping that label reports the row position to the registered delete listener. The adapter reads
 * the list it was given on every draw, so changes to that list or to the flag show up when rows
 * are next drawn.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.BankBean;
import com.lorvara.huanyuan.utils.BankUtils;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    private Context mContext;
    private List<BankBean> mList;
    private boolean isEdit;
    private OnItemDeleteListener listener;

    public BankCardAdapter(Context mContext, List<BankBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem; callers read the card from their own list by
        // position.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.cardNameTv.setText(mList.get(position).getBankName());
        holder.cardNoTv.setText(mList.get(position).getCardNo());
        // The bank number string is parsed as an int to choose the icon; a non-numeric value
        // throws NumberFormatException while drawing the row.
        holder.headImg.setImageDrawable(BankUtils.getBankIcon(mContext, Integer.parseInt(mList.get(position).getBankNo())));
        if (isEdit) {
            holder.deleteTv.setVisibility(View.VISIBLE);
        } else {
            holder.deleteTv.setVisibility(View.GONE);
        }
        // The click calls the listener without a check, so setOnItemDeleteListener must run before
        // a delete label can be tapped; the position captured is the row being drawn now, since
        // recycled rows get a fresh listener each time.
        holder.deleteTv.setOnClickListener(v -> listener.itemDelete(position));

        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.delete_tv)
        TextView deleteTv;
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.card_name_tv)
        TextView cardNameTv;
        @Bind(R.id.card_type_tv)
        TextView cardTypeTv;
        @Bind(R.id.card_no_tv)
        TextView cardNoTv;

        private ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
    /**
     * Only stores the flag; visible rows change when they are next drawn.
     */
    public void editItem(boolean isEdit){
        this.isEdit=isEdit;
    }
    public interface OnItemDeleteListener {
        void itemDelete(int position);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }
}
