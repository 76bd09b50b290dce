/*
 * List adapter for the balance ledger, one row per BalanceBean. getView reuses the row the list
 * passes back, along with its ViewHolder tag. It fills the four labels from the bean, turning the
 * trade type into text through BalanceUtils. getItem and getItemId return null and 0, so callers
 * must read rows from the list they passed in.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.BalanceBean;
import com.lorvara.huanyuan.utils.BalanceUtils;

import java.util.List;

/**
 * 资金明细: one ledger row each (trade kind, remark, time and amount).
 */
public class BalanceDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<BalanceBean> mList;

    public BalanceDetailsAdapter(Context mContext, List<BalanceBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the row's XML root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_balance_details, null);
            holder = new ViewHolder(convertView);
            // The holder is kept on the row, so reused rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BalanceBean bean = mList.get(position);
        // judgeState gives null for an unknown code, which leaves the label empty.
        holder.stateTv.setText(BalanceUtils.judgeState(bean.getTradeType()));
        holder.contentTv.setText(bean.getTradeRemark());
        holder.timeTv.setText(bean.getCreatedAt());
        holder.moneyTv.setText(bean.getAmount());
        return convertView;
    }

    /**
     * Caches the four label views of one row; it is built once per inflated row.
     */
    private class ViewHolder {
        TextView stateTv;
        TextView contentTv;
        TextView timeTv;
        TextView moneyTv;

        private ViewHolder(View v) {
            stateTv = (TextView) v.findViewById(R.id.state_tv);
            contentTv = (TextView) v.findViewById(R.id.content_tv);
            timeTv = (TextView) v.findViewById(R.id.time_tv);
            moneyTv = (TextView) v.findViewById(R.id.money_tv);
        }
    }
}
