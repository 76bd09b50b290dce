/*
 * Shows refund records as list rows whose texts and button actions depend on two things: whether
 * the list is the buyer's or the seller's, and each record's refund status. getView reuses rows
 * through a ViewHolder kept in the row's tag. It fills image, name and amount for every row, then
 * picks the texts and actions in a switch on getRefundStatus. Within some cases getStatus
 * separates refund only (1) from return and refund (30). Clicks open RefundDetailsActivity,
 * RefuseRefundActivity or AdminAddsActivity with ids as extras, dial a phone number, or go back to
 * the host through OnItemChildClickListener.
 */
package com.lorvara.huanyuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AdminAddsActivity;
import com.lorvara.huanyuan.activity.RefundDetailsActivity;
import com.lorvara.huanyuan.activity.RefuseRefundActivity;
import com.lorvara.huanyuan.bean.StateBean;
import com.lorvara.huanyuan.utils.CallUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

/**
 * 作用：退款
 */
public class RefundListAdapter extends BaseAdapter {
    /**
     * Typed as Activity because the click handlers start activities from it, besides inflating
     * rows and reading resources.
     */
    private Activity mContext;
    /**
     * Read by index in getView and again inside click handlers, so a handler sees the record at
     * its position when the click happens, not when the row was drawn. getCount treats null as an
     * empty list.
     */
    private List<StateBean> mList;
    /**
     * 买家
     */
    private boolean isBuyer;

    /**
     * The list is stored by reference, not copied, so the caller changes rows by editing that list
     * and then notifying the adapter.
     */
    public RefundListAdapter(Activity mContext, List<StateBean> mList, boolean isBuyer) {
        this.mContext = mContext;
        this.mList = mList;
        this.isBuyer = isBuyer;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns null for every position; getView reads records from mList by position instead of
     * through this method.
     */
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
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored as the tag. A recycled row hands back its holder from the tag, which skips the
        // view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_state, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HttpLoadImg.loadImg(mContext, mList.get(position).getProductImage(), holder.showImg);
        if (isBuyer) { //买家视图
            holder.callTv.setText("联系卖家");
            holder.companyNameTv.setText(mList.get(position).getProductCompany());
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are sized to
            // the icon's minimum size; a 48×48 icon gets bounds (0, 0, 48, 48).
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.remaining_sum_store_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.companyNameTv.setCompoundDrawables(drawable, null, null, null);

            // The buyer's refund status picks the button text, the status line and the button
            // action. Values outside 0 to 4 match no case and leave these views as the reused row
            // last had them.
            switch (mList.get(position).getRefundStatus()) {
                case 0://发起退款，待卖家同意
                    holder.enterTv.setText("查看详情");
                    holder.enterTv.setOnClickListener(view -> {
                        // 退款详情
                        Intent detailsIntent = new Intent(mContext, RefundDetailsActivity.class);
                        detailsIntent.putExtra("refund_id", mList.get(position).getRefundId());
                        detailsIntent.putExtra("is_buyer", isBuyer);
                        mContext.startActivity(detailsIntent);
                    });
                    holder.timeTv.setText("等待卖家同意");
                    break;
                case 1:
                    holder.enterTv.setText("快递发货");
                    // Status 1 shows the refund wait and status 30 the return wait; any other
                    // value leaves timeTv unchanged.
                    if (mList.get(position).getStatus() == 1) {
                        holder.timeTv.setText("等待退款");
                    } else if (mList.get(position).getStatus() == 30) {
                        holder.timeTv.setText("等待退货");
                    }

                    // Here the host decides what the button does, receiving enterTv and the row
                    // position.
                    holder.enterTv.setOnClickListener(view -> listener.childClick(holder.enterTv, position));
                    break;
                case 2://等待卖家收款/收货
                    holder.enterTv.setText("查看详情");
                    holder.timeTv.setText("等待卖家收款/收货");
                    holder.enterTv.setOnClickListener(view -> {
                        // 退款详情
                        Intent detailsIntent = new Intent(mContext, RefundDetailsActivity.class);
                        detailsIntent.putExtra("refund_id", mList.get(position).getRefundId());
                        detailsIntent.putExtra("is_buyer", isBuyer);
                        mContext.startActivity(detailsIntent);
                    });
                    break;
                case 3://退款成功
                    holder.enterTv.setText("查看详情");
                    holder.timeTv.setText("退款成功");
                    holder.enterTv.setOnClickListener(view -> {
                        // 退款详情
                        Intent detailsIntent = new Intent(mContext, RefundDetailsActivity.class);
                        detailsIntent.putExtra("refund_id", mList.get(position).getRefundId());
                        detailsIntent.putExtra("is_buyer", isBuyer);
                        mContext.startActivity(detailsIntent);
                    });
                    break;
                case 4://退款失败
                    holder.enterTv.setText("联系客服");
                    holder.timeTv.setText("退款失败");

                    // Dials the fixed number through CallUtils instead of opening the details
                    // screen.
                    holder.enterTv.setOnClickListener(view -> {
                        CallUtils.getInstance().callPhone(mContext, "4000000000");
                    });
                    break;
            }
        } else {//卖家
            holder.callTv.setText("联系买家");
            // The second button is hidden first and shown again only in statuses 0 and 2, so a row
            // recycled from those states does not keep it visible in others.
            holder.delayTv.setVisibility(View.GONE);
            holder.companyNameTv.setText(mList.get(position).getUsername());
            // The seller sees the buyer's username with a personal icon, where the buyer sees the
            // company with a store icon.
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.remaning_sum_personal_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.companyNameTv.setCompoundDrawables(drawable, null, null, null);

            switch (mList.get(position).getRefundStatus()) {
                case 0://发起退款，待卖家同意
                    holder.delayTv.setVisibility(View.VISIBLE);
                    // For refund only, the host handles agreement through the listener. For return
                    // and refund, agreement opens a screen directly.
                    if (mList.get(position).getStatus() == 1) {//只退款
                        holder.enterTv.setText("同意退款");
                        holder.delayTv.setText("拒绝退款");
                        holder.enterTv.setOnClickListener(view -> listener.childClick(holder.enterTv, position));
                    } else if (mList.get(position).getStatus() == 30) {//退货退款
                        holder.enterTv.setText("同意退货");
                        holder.delayTv.setText("拒绝退货");
                        holder.enterTv.setOnClickListener(view -> {
                            // 同意退货
                            Intent agreeIntent = new Intent(mContext, AdminAddsActivity.class);
                            agreeIntent.putExtra("order_id", mList.get(position).getRefundId());
                            agreeIntent.putExtra("is_refund", true);
                            mContext.startActivity(agreeIntent);
                        });
                    }
                    // Declining opens RefuseRefundActivity for both sub-statuses, passing only the
                    // refund id.
                    holder.delayTv.setOnClickListener(view -> {// 拒绝退款
                        Intent refuseIntent = new Intent(mContext, RefuseRefundActivity.class);
                        refuseIntent.putExtra("refund_id", mList.get(position).getRefundId());
                        mContext.startActivity(refuseIntent);
                    });
                    holder.timeTv.setText("等待同意");
                    break;
                case 1://等待买家退货
                    holder.enterTv.setText("查看详情");
                    holder.timeTv.setText("等待买家退货");
                    holder.enterTv.setOnClickListener(view -> {
                        // 退款详情
                        Intent detailsIntent = new Intent(mContext, RefundDetailsActivity.class);
                        detailsIntent.putExtra("refund_id", mList.get(position).getRefundId());
                        detailsIntent.putExtra("is_buyer", isBuyer);
                        mContext.startActivity(detailsIntent);
                    });
                    break;
                case 2://买家已退货，待卖家确认收货
                    holder.delayTv.setVisibility(View.VISIBLE);
                    holder.timeTv.setText("等待确认收货");
                    holder.enterTv.setText("确认收货");
                    holder.delayTv.setText("联系客服");
                    // Here the second button dials the number and the main button confirms receipt
                    // through the host listener.
                    holder.delayTv.setOnClickListener(view -> CallUtils.getInstance().callPhone(mContext, "4000000000"));
                    holder.enterTv.setOnClickListener(view -> listener.childClick(holder.enterTv, position));
                    break;
                case 3://退款成功
                    holder.enterTv.setText("查看详情");
                    holder.timeTv.setText("退款成功");
                    holder.enterTv.setOnClickListener(view -> {
                        // 退款详情
                        Intent detailsIntent = new Intent(mContext, RefundDetailsActivity.class);
                        detailsIntent.putExtra("refund_id", mList.get(position).getRefundId());
                        detailsIntent.putExtra("is_buyer", isBuyer);
                        mContext.startActivity(detailsIntent);
                    });
                    break;
                case 4://退款失败
                    holder.enterTv.setText("查看详情");
                    holder.timeTv.setText("退款失败");
                    holder.enterTv.setOnClickListener(view -> {
                        // 退款详情
                        Intent detailsIntent = new Intent(mContext, RefundDetailsActivity.class);
                        detailsIntent.putExtra("refund_id", mList.get(position).getRefundId());
                        detailsIntent.putExtra("is_buyer", isBuyer);
                        mContext.startActivity(detailsIntent);
                    });
                    break;
            }
        }

        // These fields are filled the same way for both roles after the switch.
        holder.nameTv.setText(mList.get(position).getProductName());
        holder.priceTv.setText(mList.get(position).getTotal());
        holder.tishiTv.setText("退款金额");
        // Tapping the row body opens the details screen whatever the role or status, separately
        // from the button actions.
        holder.contentGroup.setOnClickListener(view -> {
            // 退款详情
            Intent detailsIntent = new Intent(mContext, RefundDetailsActivity.class);
            detailsIntent.putExtra("refund_id", mList.get(position).getRefundId());
            detailsIntent.putExtra("is_buyer", isBuyer);
            mContext.startActivity(detailsIntent);
        });
        return convertView;
    }

    /**
     * Used for the main button in buyer status 1 and in seller status 0 with refund only and
     * status 2. It must be set before such a row is clicked.
     */
    private OnItemChildClickListener listener;

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for buttons whose action is left to the host; child is the tapped view and position
     * indexes mList.
     */
    public interface OnItemChildClickListener {
        void childClick(View child, int position);
    }

    /**
     * Holds one row's views. The fields are package-visible so the binder class in this package
     * can assign them.
     */
    class ViewHolder {
        @Bind(R.id.state_tv)
        TextView stateTv;
        @Bind(R.id.enter_tv)
        TextView enterTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.price_tv)
        TextView priceTv;
        @Bind(R.id.delay_tv)
        TextView delayTv;
        @Bind(R.id.content_group)
        ViewGroup contentGroup;
        @Bind(R.id.call_tv)
        TextView callTv;
        @Bind(R.id.company_name)
        TextView companyNameTv;
        @Bind(R.id.show_img)
        ImageView showImg;
        @Bind(R.id.item_group)
        ViewGroup itemGroup;
        @Bind(R.id.tishi_tv)
        TextView tishiTv;

        /**
         * Fills every bound field from v, and fails if any id is missing from the row layout.
         */
        private ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
