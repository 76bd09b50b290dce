/*
 * Turns a list of StateBean orders into list rows for either the buyer or the seller side, chosen
 * once by the constructor flag. getView inflates or reuses a row, reads the order's status into
 * the state field, and then a status switch sets the status label, which of the two action buttons
 * (enterTv, delayTv) show, their texts and the time line. After the switch, a refund block may
 * overwrite that time line. Taps on the two action buttons are passed to the
 * OnItemChildClickListener given to setOnItemChildClickListener. The call button, the name link
 * and the row body are handled here by dialing or starting activities.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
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
import com.lorvara.huanyuan.activity.OrderDetailsActivity;
import com.lorvara.huanyuan.activity.PersonInfoActivity;
import com.lorvara.huanyuan.activity.RefundDetailsActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.bean.StateBean;
import com.lorvara.huanyuan.utils.CallUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

public class StateAdapter extends BaseAdapter {
    /**
     * Kept by reference: getCount and getView read the caller's list directly, so changes the
     * caller makes show up once the adapter is asked to redraw.
     */
    private List<StateBean> mList;
    private Context mContext;
    /**
     * Picks every side-dependent label, icon, phone number and click target in getView. It is
     * fixed at construction.
     */
    private boolean isBuyer;
    /**
     * Overwritten with the current row's status at the start of each getView, so it only holds the
     * status of the row drawn last, not of any particular position.
     */
    private int state;//0、待付款 1、待发货 3、支付过期 11、支付中 18、交易完成 30、待收货 31、待评分
    /**
     * Null until setOnItemChildClickListener runs. The button lambdas dereference it when tapped,
     * so it must be set before the user can tap an action button.
     */
    private OnItemChildClickListener listener;

    public StateAdapter(Context mContext, List<StateBean> mList, boolean isBuyer) {
        this.mContext = mContext;
        this.isBuyer = isBuyer;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are built straight from mList in getView; this returns no item, and getItemId gives
        // 0 for every row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use the row is inflated without a parent and its holder is stored as the tag. A
        // recycled convertView brings its holder back through getTag, still showing the previous
        // row's texts and visibilities, which is why each status branch sets the button
        // visibilities explicitly.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_state, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        state = mList.get(position).getStatus();
        HttpLoadImg.loadImg(mContext,mList.get(position).getProductImage(),holder.showImg);

        // Buyer side: the status picks the buyer's actions, for example paying, reminding to ship,
        // confirming receipt or rating.
        if (isBuyer) {
            holder.callTv.setText("联系卖家");
            switch (state) {
                case 0:
                    holder.stateTv.setText(R.string.paying);
                    holder.enterTv.setText("确认付款");
                    holder.enterTv.setVisibility(View.VISIBLE);
                    holder.delayTv.setVisibility(View.GONE);
                    // Every 'T' in the timestamp becomes a space, so a date and time joined by 'T'
                    // read with a space between them. A null timestamp shows the placeholder text
                    // instead.
                    holder.timeTv.setText("付款截止:" + (mList.get(position).getExpiredAt() == null ? "暂无" : mList.get(position).getExpiredAt().replace("T", " ")));
                    break;
                case 1:
                    holder.stateTv.setText(R.string.sending);
                    holder.enterTv.setText("提醒发货");
                    holder.enterTv.setVisibility(View.VISIBLE);
                    holder.delayTv.setVisibility(View.GONE);
                    holder.timeTv.setText("发货截止:" + (mList.get(position).getShippingExpiredAt() == null ? "暂无" : mList.get(position).getShippingExpiredAt().replace("T", " ")));
                    break;
                case 3:
                    holder.stateTv.setText("支付过期");
                    holder.enterTv.setVisibility(View.GONE);
                    holder.delayTv.setVisibility(View.VISIBLE);
                    holder.delayTv.setText("删除订单");
                    // The same delayTv listener is set again for every row after the switch,
                    // replacing this one with an identical call.
                    holder.delayTv.setOnClickListener(v -> listener.childClick(holder.delayTv, position));
                    holder.timeTv.setText("付款截止:" + (mList.get(position).getExpiredAt() == null ? "暂无" : mList.get(position).getExpiredAt().replace("T", " ")));
                    break;
                case 11:
                    holder.stateTv.setText("支付中");
                    holder.enterTv.setText("确认付款");
                    holder.enterTv.setVisibility(View.GONE);
                    holder.delayTv.setVisibility(View.GONE);
                    holder.timeTv.setText("付款截止:" + (mList.get(position).getExpiredAt() == null ? "暂无" : mList.get(position).getExpiredAt().replace("T", " ")));
                    break;
                case 18:
                    holder.stateTv.setText("交易完成");
                    holder.enterTv.setVisibility(View.GONE);
                    holder.delayTv.setVisibility(View.VISIBLE);
                    holder.delayTv.setText("删除订单");
                    holder.delayTv.setOnClickListener(v -> listener.childClick(holder.delayTv, position));
                    holder.timeTv.setText("收货时间:" + (mList.get(position).getDeliveredAt() == null ? "暂无" : mList.get(position).getDeliveredAt().replace("T", " ")));
                    break;
                case 30:
                    holder.stateTv.setText(R.string.getting);
                    holder.enterTv.setText("确认收货");
                    holder.enterTv.setVisibility(View.VISIBLE);
                    holder.timeTv.setText("收货截止:" + (mList.get(position).getDeliveryExpiredAt() == null ? "暂无" : mList.get(position).getDeliveryExpiredAt().replace("T", " ")));
                    // A delivery that has already been delayed hides the extend button. The
                    // offline check below runs afterwards, so an offline-paid order still shows
                    // delayTv with the refuse-offline label.
                    if (mList.get(position).getDeliveryDelayed()) {
                        holder.delayTv.setVisibility(View.GONE);
                    } else {
                        holder.delayTv.setVisibility(View.VISIBLE);
                        holder.delayTv.setText("延长收货");
                    }
                    if(mList.get(position).getPayOffline()){
                        holder.delayTv.setVisibility(View.VISIBLE);
                        holder.delayTv.setText("拒绝线下交易");
                    }
                    break;
                case 31:
                    holder.stateTv.setText(R.string.commenting);
                    holder.enterTv.setText("去评分");
                    holder.enterTv.setVisibility(View.VISIBLE);
                    holder.delayTv.setVisibility(View.GONE);
                    holder.timeTv.setText("收货时间:" + (mList.get(position).getDeliveredAt() == null ? "暂无" : mList.get(position).getDeliveredAt().replace("T", " ")));
                    break;
                // Status codes not listed hide both action buttons.
                default:
                    holder.enterTv.setVisibility(View.GONE);
                    holder.delayTv.setVisibility(View.GONE);
                    break;
            }
            // Runs after the switch so that refund progress replaces the deadline text. Refund
            // statuses 0 to 4 each get a label, and any other value keeps the deadline. Example:
            // status 30 with refundStatus 3 shows the refund-success text in timeTv, while stateTv
            // keeps the receiving label.
            if (mList.get(position).getRefundId() != null) {
                if (mList.get(position).getRefundStatus() == 0) {
                    holder.timeTv.setText("等待卖家同意");
                } else if (mList.get(position).getRefundStatus() == 1) {
                    holder.timeTv.setText("等待退货");
                } else if (mList.get(position).getRefundStatus() == 2) {
                    holder.timeTv.setText("等待卖家确认收货");
                } else if (mList.get(position).getRefundStatus() == 3) {
                    holder.timeTv.setText("退款成功");
                } else if (mList.get(position).getRefundStatus() == 4) {
                    holder.timeTv.setText("退款失败");
                }
            }
        } else {
            // Seller side: the same status codes map to the seller's actions, such as reminding
            // the buyer or confirming shipment.
            holder.callTv.setText("联系买家");
            switch (state) {
                case 0:
                    holder.stateTv.setText(R.string.paying);
                    holder.enterTv.setText("提醒付款");
                    // Only on the seller side does an unpaid order show delayTv, here as the
                    // offline-trade action, which goes to the listener like the other buttons.
                    holder.delayTv.setText("线下交易");
                    holder.enterTv.setVisibility(View.VISIBLE);
                    holder.delayTv.setVisibility(View.VISIBLE);
                    holder.timeTv.setText("付款截止:" + (mList.get(position).getExpiredAt() == null ? "暂无" : mList.get(position).getExpiredAt().replace("T", " ")));
                    break;
                case 1:
                    holder.stateTv.setText(R.string.sending);
                    holder.enterTv.setText("确认发货");
                    holder.enterTv.setVisibility(View.VISIBLE);
                    holder.delayTv.setVisibility(View.GONE);
                    holder.timeTv.setText("发货截止:" + (mList.get(position).getShippingExpiredAt() == null ? "暂无" : mList.get(position).getShippingExpiredAt().replace("T", " ")));
                    break;
                case 3:
                    holder.stateTv.setText("支付过期");
                    holder.enterTv.setVisibility(View.GONE);
                    holder.delayTv.setVisibility(View.VISIBLE);
                    holder.delayTv.setText("删除订单");
                    holder.delayTv.setOnClickListener(v -> listener.childClick(holder.delayTv, position));
                    holder.timeTv.setText("付款截止:" + (mList.get(position).getExpiredAt() == null ? "暂无" : mList.get(position).getExpiredAt().replace("T", " ")));
                    break;
                case 11:
                    holder.stateTv.setText("支付中");
                    holder.enterTv.setText("提醒付款");
                    holder.delayTv.setVisibility(View.GONE);
                    holder.enterTv.setVisibility(View.GONE);
                    holder.timeTv.setText("付款截止:" + (mList.get(position).getExpiredAt() == null ? "暂无" : mList.get(position).getExpiredAt().replace("T", " ")));
                    break;
                case 18:
                    holder.stateTv.setText("交易完成");
                    holder.enterTv.setVisibility(View.GONE);
                    holder.delayTv.setVisibility(View.VISIBLE);
                    holder.delayTv.setText("删除订单");
                    holder.delayTv.setOnClickListener(v -> listener.childClick(holder.delayTv, position));
                    holder.timeTv.setText("收货时间:" + (mList.get(position).getDeliveredAt() == null ? "暂无" : mList.get(position).getDeliveredAt().replace("T", " ")));
                    break;
                case 30:
                    holder.stateTv.setText(R.string.getting);
                    holder.enterTv.setText("提醒收货");
                    holder.enterTv.setVisibility(View.VISIBLE);
                    holder.delayTv.setVisibility(View.GONE);
                    holder.timeTv.setText("收货截止:" + (mList.get(position).getDeliveryExpiredAt() == null ? "暂无" : mList.get(position).getDeliveryExpiredAt().replace("T", " ")));
                    break;
                case 31:
                    holder.stateTv.setText(R.string.commenting);
                    holder.enterTv.setVisibility(View.GONE);
                    holder.delayTv.setVisibility(View.GONE);
                    holder.timeTv.setText("收货时间:" + (mList.get(position).getDeliveredAt() == null ? "暂无" : mList.get(position).getDeliveredAt().replace("T", " ")));
                    break;

                default:
                    holder.enterTv.setVisibility(View.GONE);
                    holder.delayTv.setVisibility(View.GONE);
                    break;
            }
            // Same override as on the buyer side, worded from the seller's point of view.
            if (mList.get(position).getRefundId() != null) {
                if (mList.get(position).getRefundStatus() == 0) {
                    holder.timeTv.setText("等待同意");
                } else if (mList.get(position).getRefundStatus() == 1) {
                    holder.timeTv.setText("等待买家退货");
                } else if (mList.get(position).getRefundStatus() == 2) {
                    holder.timeTv.setText("等待确认收货");
                } else if (mList.get(position).getRefundStatus() == 3) {
                    holder.timeTv.setText("退款成功");
                } else if (mList.get(position).getRefundStatus() == 4) {
                    holder.timeTv.setText("退款失败");
                }
            }
        }

        if (isBuyer) {
            holder.companyNameTv.setText(mList.get(position).getProductCompany());
            // setCompoundDrawables draws a drawable only inside its bounds, so the bounds are
            // first set to its minimum size; without that the icon would not appear.
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.remaining_sum_store_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.companyNameTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            // The seller sees the buyer's username with a personal icon instead of the company
            // name with a store icon.
            holder.companyNameTv.setText(mList.get(position).getUsername());
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.remaning_sum_personal_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.companyNameTv.setCompoundDrawables(drawable, null, null, null);
        }

        holder.nameTv.setText(mList.get(position).getProductName());
        holder.priceTv.setText(mList.get(position).getTotal());

        // Set for every row after the switch. childClick receives the tapped view itself, so the
        // listener tells the two buttons apart by view, and by the label the switch gave it,
        // together with the captured position.
        holder.enterTv.setOnClickListener(v -> listener.childClick(holder.enterTv, position));
        holder.delayTv.setOnClickListener(v -> listener.childClick(holder.delayTv, position));

        if (isBuyer) {
            // The buyer dials the broker's number and opens the product owner's shop. The seller
            // dials the buyer's number and opens a person page with is_show set to true.
            holder.callTv.setOnClickListener(v -> CallUtils.getInstance().callPhone(mContext, mList.get(position).getBrokerCellphone()));
            holder.companyNameTv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, ShopActivity.class).putExtra("user_id", mList.get(position).getProductUserId())));
        } else {
            holder.callTv.setOnClickListener(v -> CallUtils.getInstance().callPhone(mContext, mList.get(position).getUserCellphone()));
            holder.companyNameTv.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, PersonInfoActivity.class);
                intent.putExtra("user_id", mList.get(position).getPlatformAccountId());
                intent.putExtra("is_show", true);
                mContext.startActivity(intent);
            });
        }

        if (state == 0) {}

        // The order is looked up by position when the tap happens, not when the row was drawn.
        holder.contentGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果没有退款Id，直接跳订单详情页
                if (mList.get(position).getRefundId() == null) {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("order_id", mList.get(position).getOrderNo());
                    intent.putExtra("is_buyer", isBuyer);
                    mContext.startActivity(intent);
                }
                //退款成功时跳退款详情页
                else if (mList.get(position).getRefundStatus() == 3) {
                    Intent intent = new Intent(mContext, RefundDetailsActivity.class);
                    intent.putExtra("refund_id", mList.get(position).getRefundId());
                    intent.putExtra("is_buyer", isBuyer);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("order_id", mList.get(position).getOrderNo());
                    intent.putExtra("is_buyer", isBuyer);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Fields stay package-private so the companion binder can assign them directly.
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

        private ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Receives taps on a row's enterTv or delayTv together with the row position.
     */
    public interface OnItemChildClickListener {
        void childClick(View view, int position);
    }

    /**
     * 设置item子控件的监听
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        // Replaces any earlier listener. Rows already drawn use the new one too, because their
        // lambdas read this field on each tap.
        this.listener = listener;
    }
}
